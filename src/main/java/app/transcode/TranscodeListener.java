/*
 * Callbacks reporting transcode progress and how a transcode ended: completed, canceled or failed.
 */
package app.transcode;

public interface TranscodeListener {
    void onTranscodeProgress(double progress);

    void onTranscodeCompleted();

    void onTranscodeCanceled();

    void onTranscodeFailed(Exception exception);
}
