/*
 * Runnable that delivers one progress value to the transcode task's listener; owner.owner must be
 * a TranscodeTask, or run() throws ClassCastException.
 */
package app.transcode;

public final class ProgressNotifier implements Runnable {
    public final CacheHolder owner;
    public final double progress;

    public ProgressNotifier(CacheHolder owner, double progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public final void run() {
        ((TranscodeTask) owner.owner).listener.onTranscodeProgress(progress);
    }
}
