/*
 * Receives the bytes transferred so far, the total length, and whether the transfer has finished.
 */
package com.sap.jam.android.net.okhttp;

public interface ProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
