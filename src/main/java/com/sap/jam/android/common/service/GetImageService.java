/*
 * Downloads one image over HTTP through the shared OkHttp client and saves it to a file. The
 * target directory comes from an optional extra and defaults to the image cache. After a
 * successful write it publishes a completion event on IntentEventBus.
 */
package com.sap.jam.android.common.service;

import ioutil.IoUtils;

import android.app.IntentService;
import android.content.Intent;

import logging.Logger;

import com.sap.jam.android.common.util.FileUtility;
import com.sap.jam.android.common.util.Intents;
import com.sap.jam.android.net.okhttp.OkHttpExecutor;
import com.sap.jam.android.v2.util.IntentEventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public class GetImageService extends IntentService {

    private static final String TAG = "GetImageService";
    public static final String IMG_URL = "IMG_URL";
    public static final String IMG_FILENAME = "IMG_FILENAME";
    public static final String IMG_DIR = "IMG_DIR";

    public GetImageService() {
        super("GetImageService");
    }

    /**
     * IMG_URL and IMG_FILENAME are required; IMG_DIR is optional, and an intent missing either
     * required extra is silently ignored.
     */
    private boolean checkIntent(Intent intent) {
        return intent != null && intent.hasExtra(IMG_URL)
                && intent.hasExtra(IMG_FILENAME);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (!checkIntent(intent)) {
            return;
        }

        FileOutputStream fos = null;
        // The response is kept in a separate variable so the finally block closes it even when the
        // file copy throws.
        Response closeRespBody = null;
        try {
            Request request = new Request.Builder().get()
                    .url(intent.getStringExtra(IMG_URL))
                    .tag(OkHttpExecutor.TAG_BACKGROUND)
                    .build();

            Response response = OkHttpExecutor.getInstance()
                    .getSharedClient().newCall(request).execute();
            closeRespBody = response;
            // On a non-successful status no file is written and no event is published; the
            // response is still closed.
            if (response.isSuccessful()) {
                String dirPath = intent.getStringExtra(IMG_DIR);
                if (dirPath == null) {
                    dirPath = FileUtility.getImageCacheDir().getAbsolutePath();
                }
                // The file name is joined to the directory as given, and an existing file with
                // that name is truncated and overwritten.
                File imgFile = new File(dirPath,
                        intent.getStringExtra(IMG_FILENAME));
                fos = new FileOutputStream(imgFile);
                IoUtils.copy(response.body().byteStream(), fos);
                // The event carries the file name and a URI for the file, so listeners can tell
                // which download finished.
                IntentEventBus.publish(new Intent(
                        Intents.Events.EVENT_IMAGE_DOWNLOAD_COMPLETE)
                        .putExtra(IMG_FILENAME,
                                intent.getStringExtra(IMG_FILENAME))
                        .setData(FileUtility.getUriForFile(imgFile)));
            }
        } catch (IOException e) {
            // Only IOException is caught; other exceptions propagate after the finally block has
            // closed both streams.
            Logger.forTag(TAG).error(e);
        } finally {
            IoUtils.closeQuietly(fos);
            IoUtils.closeQuietly(closeRespBody);
        }
    }
}
