/*
 * Builds the network request that uploads the image at a given URI as the signed-in member's
 * profile photo. The image content is sent with JPEG headers to the Members ProfilePhoto OData
 * path, using the id from JamMobileConfig.getSelfId.
 */
package com.sap.jam.android.member.self;

import android.net.Uri;

import com.sap.jam.android.common.JamMobileConfig;
import com.sap.jam.android.net.okhttp.JRequest;
import com.sap.jam.android.net.okhttp.RequestBodyFactory;

import okhttp3.RequestBody;

public class UploadAvatarRequest {

    /**
     * The %s receives the member id, so an id of abc yields
     * /api/v1/OData/Members('abc')/ProfilePhoto.
     */
    public static final String API_UPLOAD_AVATAR = "/api/v1/OData/Members('%s')/ProfilePhoto";

    private UploadAvatarRequest() {
        // empty private constructor
    }

    public static JRequest create(Uri profilePhotoUri) {
        String url = String.format(API_UPLOAD_AVATAR, JamMobileConfig.getSelfId());
        RequestBody content = RequestBodyFactory.createFromUri(profilePhotoUri);
        return new JRequest.Builder()
                .subUrl(url)
                .requestBody(content)
                .header("Content-Type", "image/jpg")
                .header("Slug", "profilePhoto.jpg")
                .build();
    }
}
