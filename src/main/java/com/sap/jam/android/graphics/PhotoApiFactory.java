/*
 * Builds absolute image-view URLs for group and member photos; each method fetches the
 * Authenticator from the service locator at call time and appends a formatted query path to its
 * root URI.
 */
package com.sap.jam.android.graphics;

import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.net.auth.Authenticator;

import java.util.Locale;

public class PhotoApiFactory {

    public static String groupPhotoApi(String groupId, int maxX, int maxY) {
        Authenticator authenticator = ServiceLocator.getService(Authenticator.class);
        String serverUrl = authenticator.getRootUri().toString();
        // Locale.US keeps the numbers in ASCII digits; e.g. ("g1", 100, 200) yields root +
        // "/api/v2/image/view?group_id=g1&max_x=100&max_y=200".
        return serverUrl + String.format(Locale.US, "/api/v2/image/view?group_id=%s&max_x=%d&max_y=%d", groupId, maxX, maxY);
    }

    public static String memberPhotoApi(String memberId, int maxX, int maxY) {
        Authenticator authenticator = ServiceLocator.getService(Authenticator.class);
        String serverUrl = authenticator.getRootUri().toString();
        return serverUrl + String.format(Locale.US, "/api/v2/image/view?op=cr&opg=c&member_id=%s&max_x=%d&max_y=%d", memberId, maxX, maxY);
    }
}
