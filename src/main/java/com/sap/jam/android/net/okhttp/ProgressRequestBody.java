/*
 * Request body that streams a content Uri's bytes into okhttp's sink through the app's
 * ContentResolver. Upload progress is posted to a listener on the main thread. contentLength()
 * asks the resolver for the size. writeTo() copies in 2048-byte reads, reporting each time the
 * percentage has grown by at least two points, and once more at the end with done set. The stream
 * is opened anew on each writeTo call, so a repeated write reads from the start.
 */
package com.sap.jam.android.net.okhttp;

import ioutil.IoUtils;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.sap.jam.android.common.JamApp;
import com.sap.jam.android.common.util.JamLog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {
    private static final int DEFAULT_BUFFER_SIZE = 2048;
    private static final int PROGRESS_SEGMENT = 2;
    private static final String TAG = "ProgressRequestBody";
    private final Uri mFileUri;
    private final String mContentType;
    private final ProgressListener mProgressListener;
    private InputStream mInputStream = null;
    private final ContentResolver mContentResolver;

    public ProgressRequestBody(Uri fileUri, String contentType, ProgressListener progressListener) {
        mFileUri = fileUri;
        mContentType = contentType;
        mProgressListener = progressListener;
        mContentResolver = JamApp.getAppContext().getContentResolver();
    }

    private InputStream getInputStream(Uri uri) {
        InputStream inputStream = null;
        try {
            inputStream = mContentResolver.openInputStream(uri);
        } catch (FileNotFoundException e) {
            JamLog.e(TAG, "FileNotFound", e);
        }

        return inputStream;
    }

    @Override
    public long contentLength() throws IOException {

        AssetFileDescriptor descriptor = null;
        try {
            // The size comes from the asset file descriptor. A negative length or any exception
            // yields -1, which okhttp treats as an unknown length.
            descriptor = mContentResolver.openAssetFileDescriptor(mFileUri, "r");
            if (descriptor != null) {
                long fileSize = descriptor.getLength();
                descriptor.close();
                if (fileSize >= 0) {
                    return fileSize;
                }
            }
        } catch (Exception exception) {
            //skip
        } finally {
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException e) {
                    //skip
                }
            }
        }

        return -1;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(mContentType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A Uri the resolver cannot open is logged in getInputStream, and the write then fails
        // with FileNotFoundException.
        InputStream inputStream = getInputStream(mFileUri);
        if (inputStream == null) {
            throw new FileNotFoundException("Cannot open input stream for uri: " + mFileUri);
        }
        long contentLength = contentLength();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        long uploaded = 0;
        int read;
        int percentage = 0;
        try {
            while ((read = inputStream.read(buffer)) != -1) {
                // Progress is skipped when the length is unknown (-1) or zero, leaving only the
                // final done event. The percentage uses the bytes written before the current read.
                // For example, with a 10000-byte file and full 2048-byte reads, the second read
                // posts 2048 bytes (20%) and the third 4096 (40%).
                if (mProgressListener != null && contentLength > 0) {
                    // uploaded is a long, so uploaded * 100 does not overflow int for large files.
                    int tempPercentage = (int) (uploaded * 100 / contentLength);
                    if (tempPercentage - percentage >= PROGRESS_SEGMENT) {
                        percentage = tempPercentage;
                        ThreadSwitcher.enqueueInUiThread(new ProgressRunnable(uploaded, contentLength, false));
                    }
                }
                uploaded += read;
                sink.write(buffer, 0, read);
            }
            // The final event is sent even when the length is unknown, with -1 as the total.
            if (mProgressListener != null) {
                ThreadSwitcher.enqueueInUiThread(new ProgressRunnable(uploaded, contentLength, true));
            }
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Holds one event's values as they were when posted, so the main thread sees that snapshot. It
     * is only created when a listener is present, which run() relies on.
     */
    public class ProgressRunnable implements Runnable {
        private final long mBytesRead;
        private final long mContentLength;
        private final boolean mDone;

        private ProgressRunnable(long bytesRead, long contentLength, boolean done) {
            mBytesRead = bytesRead;
            mContentLength = contentLength;
            mDone = done;
        }

        @Override
        public void run() {
            mProgressListener.update(mBytesRead, mContentLength, mDone);
        }
    }
}
