/*
 * Stand-in for MediaTranscoder of android-transcoder (net.ypresto.androidtranscoder), which no
 * registry serves. Robolectric has no media codecs to transcode with, so every request that finds
 * its input reports failure to the listener at once; callers then keep their source file.
 */
package net.ypresto.androidtranscoder;

import net.ypresto.androidtranscoder.format.PresetSizeFormatStrategy;

import java.io.FileInputStream;
import java.io.IOException;

public class MediaTranscoder {

    private static final MediaTranscoder INSTANCE = new MediaTranscoder();

    public static MediaTranscoder getInstance() {
        return INSTANCE;
    }

    /**
     * @throws IOException when the input can't be opened, as the library does
     */
    public void transcodeVideo(String inPath, String outPath, PresetSizeFormatStrategy outFormatStrategy,
            Listener listener) throws IOException {
        new FileInputStream(inPath).close();
        listener.onTranscodeFailed(new UnsupportedOperationException("No media codecs to transcode " + inPath));
    }

    public interface Listener {
        void onTranscodeProgress(double progress);

        void onTranscodeCompleted();

        void onTranscodeCanceled();

        void onTranscodeFailed(Exception exception);
    }
}
