/*
 * Stand-in for android-transcoder's output format strategy for a PresetSize and a video bitrate
 * (net.ypresto.androidtranscoder.format), which no registry serves. It only carries the two values
 * to the stand-in MediaTranscoder.
 */
package net.ypresto.androidtranscoder.format;

public class PresetSizeFormatStrategy {

    public final PresetSize size;
    public final int bitrate;

    public PresetSizeFormatStrategy(PresetSize size, int bitrate) {
        this.size = size;
        this.bitrate = bitrate;
    }
}
