/*
 * Callback that receives a boolean telling whether fullscreen is on.
 */
package com.sap.jam.android.group.content.ui;

public interface ToggleFullscreenListener {
    void onToggleFullscreen(boolean isFullscreen);
}
