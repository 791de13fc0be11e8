/*
 * Declares the Retrofit endpoints of the OData API. Each method maps one HTTP verb and a resource
 * path to a Call, and the path is relative to the Retrofit base URL. The reply is decoded into a
 * single model, into a paged ODataCollection, or is left as a raw ResponseBody. Callers fill
 * {placeholders} through @Path arguments and add OData query options through @QueryMap maps, such
 * as those built by ODataParamOptions. They follow server-given next-page links through the @Url
 * variants. Nothing is sent until the returned Call is executed or enqueued, and a Call can run
 * only once, so a retry needs a clone.
 */
package com.sap.jam.android.experiment.network;

import com.sap.jam.android.company.CompanyConfig;
import com.sap.jam.android.db.models.Article;
import com.sap.jam.android.db.models.ArticleMirrorLink;
import com.sap.jam.android.db.models.AutoCompleteTag;
import com.sap.jam.android.db.models.ContentItem;
import com.sap.jam.android.db.models.ContentItemVersion;
import com.sap.jam.android.db.models.ContentListItem;
import com.sap.jam.android.db.models.Discussion;
import com.sap.jam.android.db.models.Event;
import com.sap.jam.android.db.models.FeedEntry;
import com.sap.jam.android.db.models.Folder;
import com.sap.jam.android.db.models.Forum;
import com.sap.jam.android.db.models.Group;
import com.sap.jam.android.db.models.GroupMembership;
import com.sap.jam.android.db.models.Idea;
import com.sap.jam.android.db.models.Member;
import com.sap.jam.android.db.models.MemberProfile;
import com.sap.jam.android.db.models.MirrorLink;
import com.sap.jam.android.db.models.MirrorPermission;
import com.sap.jam.android.db.models.ODataCollection;
import com.sap.jam.android.db.models.QrImage;
import com.sap.jam.android.db.models.Question;
import com.sap.jam.android.db.models.SearchResult;
import com.sap.jam.android.notification.NotificationCount;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation from the annotations alone, so a method's name plays no part
 * in the request; only its annotations and argument values shape it.
 */
public interface ODataAPIService {

    /**
     * Implicitly public static final, as every interface field is. The paths below carry no
     * leading slash, so Retrofit appends them to the base URL's path; that base must end with '/'
     * or its last segment is replaced.
     */
    String API_ROOT = "/api/v1/OData/";

    // --------------------------------- Article -----------------------------------
    @GET("Articles(Id='{id}')")
    Call<Article> article(@Path("id") String id, @QueryMap Map<String, String> options);

    /**
     * Unlike article above, the key here is positional ('{id}') rather than named (Id='{id}'). For
     * example, id 12 gives GET Articles('12')/QrImage.
     */
    @GET("Articles('{id}')/QrImage")
    Call<QrImage> articleQrImage(@Path("id") String id);

    // ---------------------------------- Discussion ---------------------------------
    @GET("Discussions('{id}')")
    Call<Discussion> discussion(@Path("id") String id, @QueryMap Map<String, String> options);

    // ---------------------------------- Question ---------------------------------
    @GET("Questions('{id}')")
    Call<Question> question(@Path("id") String id, @QueryMap Map<String, String> options);

    // ---------------------------------- Idea ---------------------------------
    @GET("Ideas('{id}')")
    Call<Idea> idea(@Path("id") String id, @QueryMap Map<String, String> options);

    // ---------------------------------- Event ---------------------------------
    @GET("Events(Id='{id}')")
    Call<Event> event(@Path("id") String id, @QueryMap Map<String, String> options);

    // ---------------------------------- Group ---------------------------------
    @GET("Groups")
    Call<ODataCollection<Group>> groups(@QueryMap Map<String, String> options);

    /**
     * The id lands inside quotes in the key, so id abc requests Groups('abc'). Retrofit
     * URL-encodes the value before substituting it.
     */
    @GET("Groups('{id}')")
    Call<Group> group(@Path("id") String id, @QueryMap Map<String, String> options);

    @GET("Groups('{id}')/QrImage")
    Call<QrImage> groupQrImage(@Path("id") String id);

    /**
     * Returns only the first page of memberships. Further pages come from
     * groupMembershipsNextPage, using the next link the server returns.
     */
    @GET("Groups('{id}')/Memberships")
    Call<ODataCollection<GroupMembership>> groupMemberships(@Path("id") String groupId,
                                                            @QueryMap Map<String, String> options);

    @GET
    Call<ODataCollection<GroupMembership>> groupMembershipsNextPage(@Url String nextUrl);

    /**
     * Composite key: both ids are needed. For example, groupId g1 and memberId m2 give
     * GroupMemberships(GroupId='g1',MemberId='m2').
     */
    @GET("GroupMemberships(GroupId='{groupId}',MemberId='{memberId}')")
    Call<GroupMembership> groupMembership(@Path("groupId") String groupId,
                                          @Path("memberId") String memberId,
                                          @QueryMap Map<String, String> options);

    /**
     * Deletes the same composite-key entity. The reply stays an undecoded ResponseBody, which the
     * caller must close.
     */
    @DELETE("GroupMemberships(GroupId='{groupId}',MemberId='{memberId}')")
    Call<ResponseBody> deleteGroupMembership(@Path("groupId") String groupId, @Path("memberId") String memberId);

    @POST("GroupMembership_CancelInvite")
    Call<ResponseBody> cancelInvite(@Query("GroupId") String groupId, @Query("MemberId") String memberId);

    @GET("Groups('{id}')/Forums")
    Call<ODataCollection<Forum>> groupForums(@Path("id") String groupId,
                                             @QueryMap Map<String, String> options);

    // -------------------------------- Member ---------------------------------
    @GET("Self")
    Call<Member> self(@QueryMap Map<String, String> options);

    /**
     * Unlike self, this request carries the background header. The header is fixed at declaration
     * and cannot be changed per call.
     */
    @GET("Members('{id}')")
    @Headers("com.sap.jam.android-background: true")
    Call<Member> member(@Path("id") String id, @QueryMap Map<String, String> options);

    /**
     * Adds no parameters of its own, so the search text must travel in the options map.
     */
    @GET("Members_Autocomplete")
    Call<ODataCollection<Member>> memberAutoComplete(@QueryMap Map<String, String> options);

    /**
     * Follows a paging URL exactly as given, with no extra options; it resolves the same way as
     * groupMembershipsNextPage.
     */
    @GET
    Call<ODataCollection<Member>> membersPagination(@Url String pagerUrl);

    /**
     * Despite the argument name, the first argument is a URL, absolute or relative to the base.
     * The options map is appended to it as query parameters.
     */
    @GET
    Call<ODataCollection<Member>> members(@Url String selfId, @QueryMap Map<String, String> options);

    @GET("Members('{id}')/QrImage")
    Call<QrImage> memberQrImage(@Path("id") String memberId);

    @GET("MemberProfiles('{id}')")
    Call<MemberProfile> memberProfile(@Path("id") String id, @QueryMap Map<String, String> options);

    @GET("Members('{id}')/Followers")
    Call<ODataCollection<Member>> memberFollowers(@Path("id") String id, @QueryMap Map<String, String> options);

    @GET("Members('{id}')/Following")
    Call<ODataCollection<Member>> memberFollowing(@Path("id") String id, @QueryMap Map<String, String> options);

    /**
     * Creates a link in the Following collection of the member with this id. The caller-built body
     * describes the target and is sent unchanged.
     */
    @POST("Members('{id}')/$links/Following")
    Call<ResponseBody> followMember(@Path("id") String memberId, @Body RequestBody body);

    /**
     * Removes a single link: the path names both members, so no body is needed.
     */
    @DELETE("Members('{selfId}')/$links/Following('{friendId}')")
    Call<ResponseBody> unfollowMember(@Path("selfId") String selfId, @Path("friendId") String friendId);

    // ---------------------------------- MirrorPermission --------------------------------------
    @POST("MirrorPermission_SetPermission")
    Call<ResponseBody> setContentMirrorPermission(@Query("ContentItemId") String documentId,
                                                  @Query("ContentItemType") String itemType,
                                                  @Query("PermissionType") String permissionType);

    /**
     * Overload that adds MemberIds. With the three-argument form, that parameter is simply absent
     * from the request.
     */
    @POST("MirrorPermission_SetPermission")
    Call<ResponseBody> setContentMirrorPermission(@Query("ContentItemId") String documentId,
                                                  @Query("ContentItemType") String itemType,
                                                  @Query("PermissionType") String permissionType,
                                                  @Query("MemberIds") String memberIds);

    /**
     * The item type sits in the key beside the id, so the same id with a different type names a
     * different item.
     */
    @GET("ContentItems(Id='{id}',ContentItemType='{contentItemType}')/MirrorPermissions")
    Call<ODataCollection<MirrorPermission>> contentItemMirrorPermissions(@Path("id") String documentId,
                                                                         @Path("contentItemType") String itemType,
                                                                         @QueryMap Map<String, String> parameters);

    // -------------------------------- Forum-----------------------------
    @POST("Forums('{forumId}')/{forumType}")
    Call<ResponseBody> createForumItem(@Path("forumId") String forumId, @Path("forumType") String forumType, @Body RequestBody body);

    // --------------------------------- Folder -----------------------------
    @GET
    Call<ODataCollection<Folder>> folders(@Url String url, @QueryMap Map<String, String> parameters);

    /**
     * folderType is part of the key, so an id alone does not identify a folder.
     */
    @GET("Folders(Id='{id}',FolderType='{folderType}')")
    Call<Folder> folder(@Path("id") String id, @Path("folderType") String folderType,
                        @QueryMap Map<String, String> parameters);

    /**
     * The caller's URL picks the collection the folder is created in, and the created Folder is
     * decoded from the reply.
     */
    @POST
    Call<Folder> createFolder(@Url String url, @Body RequestBody body);

    // --------------------------ContentItem-----------------------------
    @GET
    Call<ODataCollection<ContentListItem>> contentListItems(@Url String url,
                                                            @QueryMap Map<String, String> parameters);

    @GET("ContentItemVersions(Id='{id}',ContentItemType='{contentItemType}')")
    Call<ContentItemVersion> contentItemVersion(@Path("id") String versionId,
                                                @Path("contentItemType") String itemType,
                                                @QueryMap Map<String, String> parameters);

    @GET("ContentItems(Id='{id}',ContentItemType='{contentItemType}')")
    Call<ContentItem> contentItem(@Path("id") String id,
                                  @Path("contentItemType") String itemType, @QueryMap Map<String, String> parameters);

    @GET("ContentItems(Id='{id}',ContentItemType='{contentItemType}')/QrImage")
    Call<QrImage> contentItemQrImage(@Path("id") String id,
                                     @Path("contentItemType") String itemType);

    @GET
    Call<ODataCollection<MirrorLink>> contentItemMirrorListItems(@Url String url,
                                                                 @QueryMap Map<String, String> parameters);

    @GET("ContentItems(Id='{id}',ContentItemType='{contentItemType}')/Versions")
    Call<ODataCollection<ContentItemVersion>> contentVersionListItems(@Path("id") String id,
                                                                      @Path("contentItemType") String itemType,
                                                                      @QueryMap Map<String, String> parameters);

    /**
     * Slug and Content-Type come from the arguments rather than from the body, so the caller must
     * set them to match the bytes sent. A null header value is left out of the request.
     */
    @PATCH
    Call<ResponseBody> uploadNewVersion(@Url String url, @Header("Slug") String slug,
                                        @Header("Content-Type") String contentType,
                                        @Body RequestBody body);

    /**
     * Identifies the item by Id plus ContentItemType and decodes the resulting ContentItem from
     * the reply. The move and mirror operations below differ only in their target: a folder needs
     * FolderId and FolderType, while a group needs only GroupId.
     */
    @POST("ContentItem_MoveToFolder")
    Call<ContentItem> contentItemMoveToFolder(@Query("Id") String id,
                                              @Query("ContentItemType") String type,
                                              @Query("FolderId") String folderId,
                                              @Query("FolderType") String folderType);

    @POST("ContentItem_MoveToGroup")
    Call<ContentItem> contentItemMoveToGroup(@Query("Id") String id,
                                             @Query("ContentItemType") String type,
                                             @Query("GroupId") String groupId);

    @POST("ContentItem_MirrorToFolder")
    Call<ContentItem> contentItemMirrorToFolder(@Query("Id") String id,
                                                @Query("ContentItemType") String type,
                                                @Query("FolderId") String folderId,
                                                @Query("FolderType") String folderType);

    @POST("ContentItem_MirrorToGroup")
    Call<ContentItem> contentItemMirrorToGroup(@Query("Id") String id,
                                               @Query("ContentItemType") String type,
                                               @Query("GroupId") String groupId);

    /**
     * The counter operations return the raw body, which the caller must close to release the
     * connection.
     */
    @POST("ContentItem_IncrementDownloads")
    Call<ResponseBody> contentItemIncreaseDownloadsCount(@Query("Id") String id,
                                                         @Query("ContentItemType") String type);

    @POST("ContentItem_IncrementViews")
    Call<ResponseBody> contentItemIncreaseViewsCount(@Query("Id") String id,
                                                     @Query("ContentItemType") String type);

    // ----------------------------------ArticleMirrorListItems ------------------------------
    @GET
    Call<ODataCollection<ArticleMirrorLink>> articleMirrorListItems(@Url String url,
                                                                    @QueryMap Map<String, String> parameters);

    // ------------------------------------ Notification -----------------------------------------
    @GET("Notifications_UnreadCount")
    Call<NotificationCount> notificationsUnreadCount();

    @GET("MessageThreads_UnreadCount")
    Call<NotificationCount> messageThreadsUnreadCount();

    // ----------------------- FeedEntry -----------------------------
    @Headers("com.sap.jam.android-background: true")
    @POST("FeedEntries")
    Call<FeedEntry> addHomeFeedEntry(@Body RequestBody body);

    /**
     * Like addHomeFeedEntry, but it posts into the FeedEntries collection of the group with this
     * id.
     */
    @Headers("com.sap.jam.android-background: true")
    @POST("Groups('{id}')/FeedEntries")
    Call<FeedEntry> addGroupFeedEntry(@Path("id") String id, @Body RequestBody body);

    /**
     * The FeedEntry model is serialized through the registered request converter, for example
     * GsonRequestBodyConverter, before it is sent.
     */
    @Headers("com.sap.jam.android-background: true")
    @POST
    Call<FeedEntry> addFeedEntry(@Url String url, @Body FeedEntry feedEntry);

    /**
     * Raw-body overload: Retrofit sends a RequestBody argument unchanged, without running any
     * converter.
     */
    @Headers("com.sap.jam.android-background: true")
    @POST
    Call<FeedEntry> addFeedEntry(@Url String url, @Body RequestBody body);

    /**
     * Questions, discussions and ideas share one shape: a caller-chosen collection URL plus query
     * options, decoded as a collection.
     */
    @GET
    Call<ODataCollection<Question>> questions(@Url String url,
                                              @QueryMap Map<String, String> parameterMap);

    @GET
    Call<ODataCollection<Discussion>> discussions(@Url String url,
                                                  @QueryMap Map<String, String> parameterMap);

    @GET
    Call<ODataCollection<Idea>> ideas(@Url String url,
                                      @QueryMap Map<String, String> parameterMap);

    @GET("Search")
    Call<ODataCollection<SearchResult>> searchResults(@QueryMap Map<String, String> parameterMap);

    @GET("FacetedQuickSearch")
    Call<ODataCollection<SearchResult>> facetedSearchResults(@QueryMap Map<String, String> parameterMap);

    /**
     * Generic calls: the caller supplies the full URL and the body or query. The ResponseBody
     * comes back undecoded and must be closed by the caller.
     */
    @POST
    Call<ResponseBody> post(@Url String url, @Body RequestBody body);

    @PATCH
    Call<ResponseBody> patchItem(@Url String path, @Body RequestBody patchItem);

    @GET("Tags_Autocomplete")
    Call<AutoCompleteTag> tagsAutoComplete(@QueryMap Map<String, String> parameterMap);

    @DELETE
    Call<ResponseBody> deleteItem(@Url String url);

    /**
     * The group actions from here on pass their ids in the query string and return only the raw
     * body.
     */
    @POST("Group_AcceptTermsOfUse")
    Call<ResponseBody> acceptGroupTOU(@Query("Id") String groupId);

    @POST("Group_Invite")
    Call<ResponseBody> groupInvite(@QueryMap Map<String, String> parameterMap);

    @POST("GroupMembership_MakeAdmin")
    Call<ResponseBody> makeGroupAdmin(@Query("GroupId") String groupId, @Query("MemberId") String memberId);

    @POST("GroupMembership_RemoveAdmin")
    Call<ResponseBody> removeGroupAdmin(@Query("GroupId") String groupId, @Query("MemberId") String memberId);

    @POST("GroupMembership_RemoveFromGroup")
    Call<ResponseBody> removeFromGroup(@Query("GroupId") String groupId, @Query("MemberId") String memberId);

    @POST("Group_Join")
    Call<ResponseBody> joinGroup(@Query("Id") String groupId);

    /**
     * Same decoding as the path-based contentVersionListItems above, but the caller gives the
     * collection URL whole, for example a next-page link.
     */
    @GET
    Call<ODataCollection<ContentItemVersion>> contentVersionListItems(@Url String url, @QueryMap Map<String, String> parameterMap);

    @PATCH
    Call<ResponseBody> toggleLike(@Url String url, @Body RequestBody body);

    @GET
    Call<ResponseBody> get(@Url String url, @QueryMap Map<String, String> map);

    @GET("Company")
    Call<CompanyConfig> company();

    /**
     * Holder that re-exports API_ROOT; the private constructor keeps it from being instantiated.
     */
    final class Companion {
        private Companion() {

        }

        public static final String API_ROOT = ODataAPIService.API_ROOT;
    }
}
