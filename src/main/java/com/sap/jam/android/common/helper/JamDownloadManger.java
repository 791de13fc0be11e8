/*
 * Builds an authenticated GET download for a server API path and hands it to the system
 * DownloadManager, optionally registering a completion listener with DownloadReceiver. The source
 * URL is the authenticator's root URI, then "/api/v1/OData/", then the caller's path. An
 * Authorization header is computed for that exact URL, and the file is saved under fileName in the
 * public Downloads directory. The id returned by enqueue is the key DownloadReceiver uses to find
 * the listener.
 */
package com.sap.jam.android.common.helper;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.sap.jam.android.common.util.JamLog;
import com.sap.jam.android.experiment.network.ResponseListener;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.net.auth.Authenticator;

public class JamDownloadManger {
    private static final String TAG = JamDownloadManger.class.getSimpleName();

    /**
     * Same as the five-argument overload with a null listener, so no completion callback is
     * registered.
     */
    public static long download(Context context, @NonNull String url, @NonNull String fileName, @NonNull String mimeType) {
        return download(context, url, fileName, mimeType, null);
    }

    public static DownloadManager getSystemDownloadManager(Context context) {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static long download(Context context, @NonNull String url, @NonNull String fileName, @NonNull String mimeType, ResponseListener<Uri> listener) {
        DownloadManager downloadManager = getSystemDownloadManager(context);
        Authenticator authenticator = ServiceLocator.getService(Authenticator.class);


        // For example, a root R and url "Files('7')" give "R/api/v1/OData/Files('7')"; url is
        // appended as given, with nothing escaped.
        StringBuilder sb = new StringBuilder(authenticator.getRootUri().toString());
        sb.append("/api/v1/OData/");
        sb.append(url);
        String uri = sb.toString();

        // The header is built from the full URI string and the "GET" method, so it matches the
        // request that DownloadManager will send.
        String authHeader = authenticator.buildAuthorizationHeader(uri, "GET");

        Uri source = Uri.parse(uri);
        DownloadManager.Request request = new DownloadManager.Request(source)
                .addRequestHeader("Authorization", authHeader)
                .setMimeType(mimeType)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.allowScanningByMediaScanner();
        // enqueue returns the id at once, and the transfer runs asynchronously in the system
        // service.
        long downloadId = downloadManager.enqueue(request);
        JamLog.d(TAG, "Start Download: " + uri);

        // The listener can only be registered after enqueue, because the id does not exist before
        // then. DownloadReceiver.addListener keeps the first listener for an id and ignores later
        // ones.
        if (listener != null) {
            DownloadReceiver.addListener(downloadId, listener);
        }
        return downloadId;
    }
}
