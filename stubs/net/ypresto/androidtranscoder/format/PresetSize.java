/*
 * Stand-in for android-transcoder's PresetSize (net.ypresto.androidtranscoder.format), which no
 * registry serves: the output video sizes the app asks for, by their short side.
 */
package net.ypresto.androidtranscoder.format;

public enum PresetSize {
    S480P,
    S720P,
    S1080P
}
