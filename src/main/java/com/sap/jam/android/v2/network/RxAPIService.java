/*
 * Declares the Retrofit endpoints the app reads as RxJava Observables: a group fetched through
 * OData, a member's membership in a group, the member's pinned groups, the mobile settings and
 * whether one group is pinned. Each declared call sends the same fixed background header, and each
 * path parameter is placed into the URL template by its @Path name.
 */
package com.sap.jam.android.v2.network;

import com.sap.jam.android.db.models.Group;
import com.sap.jam.android.db.models.GroupMembership;
import com.sap.jam.android.group.detail.data.PinStatus;
import com.sap.jam.android.group.detail.data.PinnedGroup;
import com.sap.jam.android.settings.JamSettings;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;

@SuppressWarnings("WeakerAccess")
public interface RxAPIService {

    /**
     * The OData $expand option asks the server to inline the group's SubGroups and its parent's
     * SubGroups, so a single request returns the surrounding group hierarchy.
     */
    @GET("/api/v1/OData/Groups('{id}')?$expand=SubGroups,ParentGroup/SubGroups")
    @Headers({"com.sap.jam.android-background: true"})
    Observable<Group> getODataGroup(@Path("id") String groupId);

    /**
     * The membership is addressed by a composite OData key, so both the group id and the member id
     * are required to select one record.
     */
    @GET("/api/v1/OData/GroupMemberships(GroupId='{groupId}',MemberId='{memberId}')")
    @Headers({"com.sap.jam.android-background: true"})
    Observable<GroupMembership> getGroupMembership(@Path("groupId") String groupId, @Path("memberId") String memberId);

    @GET("/api/v2/member/favorite_groups")
    @Headers({"com.sap.jam.android-background: true"})
    Observable<List<PinnedGroup>> getPinnedGroups();

    /**
     * Both tokens travel as request headers rather than in the URL; Retrofit leaves out a header
     * whose argument is null.
     */
    @GET("/api/v2/jam_mobile/settings")
    @Headers({"com.sap.jam.android-background: true"})
    Observable<JamSettings> mobileSetting(@Header("X-MDM-Token") String mdmToken, @Header("X-Authentication-Token") String authToken);

    @GET("/api/v2/group/{id}/is_favorited")
    @Headers({"com.sap.jam.android-background: true"})
    Observable<PinStatus> getGroupPinStatus(@Path("id") String groupId);
}
