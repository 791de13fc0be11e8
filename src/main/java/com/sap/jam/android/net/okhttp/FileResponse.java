package com.sap.jam.android.net.okhttp;

import java.io.File;

public abstract class FileResponse extends JResponse<File> {
    /**
     * You can get the progress of bytes downloaded from Web Server
     * Unregister current FileResponse if all the bytes are downloaded
     */
    public void onProgressUpdate(long bytesRead, long contentLength, boolean done) {
        // Stops the shared executor from notifying this instance; an override that skips super
        // stays registered.
        if (done) {
            OkHttpExecutor.getInstance().unregisterProgressWatcher(this);
        }
    }
}
