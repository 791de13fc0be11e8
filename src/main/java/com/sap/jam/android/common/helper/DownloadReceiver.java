package com.sap.jam.android.common.helper;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.util.LongSparseArray;

import com.sap.jam.android.common.util.JamLog;
import com.sap.jam.android.experiment.network.ResponseListener;

/**
 * Receiver to get callback while media download is complete and contain a listener to get callback on that
 */
public class DownloadReceiver extends BroadcastReceiver {

    /**
     * Every registered receiver reads this one static map, so two live receivers would each call
     * the listener for the same download.
     */
    private static LongSparseArray<ResponseListener<Uri>> sListeners = new LongSparseArray<>();

    /**
     * @param downloadId unique download id
     * @param listener   ResponseListener<Uri> will be get notify once download is complete.
     *                   In case of this listener is of Activity or Fragment
     *                   please remember to call {{@link #removeListener(long)}}
     */
    public static void addListener(long downloadId, ResponseListener<Uri> listener) {
        // The first listener for an id wins; a later add for the same id is ignored until it is
        // removed.
        if (sListeners.get(downloadId) == null) {
            sListeners.put(downloadId, listener);
        }
    }

    public static void removeListener(long downloadId) {
        sListeners.remove(downloadId);
    }

    /**
     * Creates a new receiver and registers it for download completion broadcasts.
     *
     * @param context the context to register with
     * @return a {@link DownloadReceiver}
     */
    public static DownloadReceiver registerWith(Context context) {
        DownloadReceiver receiver = new DownloadReceiver();
        // Both branches listen for the same completion action; pair this with unregisterWith on
        // the same context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        return receiver;
    }

    public static void unregisterWith(Context context, DownloadReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        JamLog.d("DownloadReceiver", "onReceive: " + intent.getAction());
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            DownloadManager downloadManager = JamDownloadManger.getSystemDownloadManager(context);
            //checking if the broadcast is for our query or not
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

            // Completions for ids without a listener are ignored, including the default id 0.
            ResponseListener<Uri> downloadListener = sListeners.get(downloadId);
            if (downloadListener != null) {
                Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
                // The listener is called only when the manager returns a file URI; a failed
                // download gets no callback, and the listener stays in the map until
                // removeListener.
                if (uri != null) {
                    downloadListener.onSuccess(uri);
                }
            }
        }
    }
}
