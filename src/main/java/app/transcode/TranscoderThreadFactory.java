/*
 * Creates plain threads, each named MediaTranscoder-Worker, for transcode work, with other
 * settings inherited from the calling thread.
 */
package app.transcode;

import java.util.concurrent.ThreadFactory;

public final class TranscoderThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "MediaTranscoder-Worker");
    }
}
