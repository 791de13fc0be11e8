package com.sap.jam.android.experiment.network;

import com.sap.jam.android.db.models.JamBrandingSetting;
import com.sap.jam.android.db.models.MemberR;
import com.sap.jam.android.experiment.SingleUseToken;
import com.sap.jam.android.firebase.fcm.RegistrationInfo;
import com.sap.jam.android.firebase.fcm.RegistrationStatus;
import com.sap.jam.android.group.content.data.ContentExtra;
import com.sap.jam.android.group.detail.data.PinStatus;
import com.sap.jam.android.versioncheck.DialogModel;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * OAuth 1.0a token calls and the REST v2 calls. Paths are absolute, so they resolve against the
 * server root whatever the base URL's path. A call given an Authorization header keeps it; the
 * others are signed by OkHttpExecutor.
 */
public interface RestAPIService {

    // ---------------------------------- OAuth 1.0a ----------------------------------
    /**
     * The form-encoded answer holds oauth_token, oauth_token_secret and oauth_callback_confirmed.
     */
    @POST("/oauth/request_token")
    Call<ResponseBody> requestToken(@Header("Authorization") String authorization);

    /**
     * The form-encoded answer holds oauth_token and oauth_token_secret.
     */
    @POST("/oauth/access_token")
    Call<ResponseBody> accessToken(@Header("Authorization") String authorization);

    @POST("/oauth/revoke_token")
    Call<ResponseBody> revokeToken(@Header("Authorization") String authorization);

    /**
     * The only XML answer; SingleUseToken is read by the SimpleXML converter.
     */
    @POST("/api/v2/single_use_tokens")
    @Headers("Accept: application/xml")
    Call<SingleUseToken> singleUseToken();

    // ---------------------------------- Mobile app ----------------------------------
    @GET("/api/v2/jam_mobile/version_check")
    Call<DialogModel> versionCheck(@Query("os_type") String osType, @Query("os_version") int osVersion,
                                   @Query("app_version") String appVersion);

    @POST("/api/v2/jam_mobile/version_check/skip")
    Call<ResponseBody> skipVersionCheck(@Body RequestBody body);

    /**
     * Answers a JSON object that maps each asked beta name to true or false.
     */
    @GET("/api/v2/jam_mobile/betas")
    Call<ResponseBody> betaFeature(@Query("names[]") List<String> names);

    @GET("/api/v2/jam_mobile/branding")
    @Headers("com.sap.jam.android-background: true")
    Call<JamBrandingSetting> branding();

    @POST("/api/v2/jam_mobile/devices")
    @Headers("com.sap.jam.android-background: true")
    Call<RegistrationStatus> registerDevice(@Body RegistrationInfo registrationInfo);

    @PUT("/api/v2/jam_mobile/devices")
    @Headers("com.sap.jam.android-background: true")
    Call<RegistrationStatus> updateDevice(@Body RegistrationInfo registrationInfo);

    // ---------------------------------- Member ----------------------------------
    @GET("/api/v2/members/{id}")
    Call<MemberR> member(@Path("id") String id);

    // ---------------------------------- Group ----------------------------------
    @POST("/api/v2/member/favorite_groups/{id}")
    Call<ResponseBody> markGroupFavorite(@Path("id") String groupId);

    @DELETE("/api/v2/member/favorite_groups/{id}")
    Call<ResponseBody> unmarkGroupFavorite(@Path("id") String groupId);

    @GET("/api/v2/group/{id}/is_favorited")
    Call<PinStatus> isGroupPinned(@Path("id") String groupId);

    /**
     * Answers a JSON object that maps each initial letter to the groups starting with it.
     */
    @GET("/api/v2/groups/directory")
    Call<ResponseBody> groupsDirectory();

    // ---------------------------------- Content ----------------------------------
    /**
     * The actions the user may take on a content item (or on one version of it, when versionId is
     * not null), with the page count of its preview.
     */
    @GET("/api/v2/content_items/{type}/{id}/abilities")
    Call<ContentExtra> contentExtra(@Path("id") String id, @Path("type") String contentItemType,
                                            @Query("version_id") String versionId);

    // ---------------------------------- Calendar ----------------------------------
    @DELETE("/api/v2/ical")
    Call<ResponseBody> deleteIcal(@Header("Authorization") String authorization);

    /**
     * GET of any URL, relative to the server root or absolute, with the given signature.
     */
    @GET
    Call<ResponseBody> rawCall(@Url String url, @Header("Authorization") String authorization);
}
