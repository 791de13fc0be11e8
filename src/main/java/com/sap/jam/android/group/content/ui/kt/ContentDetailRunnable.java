/*
 * Runs one of six steps that show or hide the app bar or page number indicator on
 * ContentDetailActivity, chosen by kind_. Each step is wrapped as a Runnable, so it can be handed
 * to any API that takes one.
 */
package com.sap.jam.android.group.content.ui.kt;

public final class ContentDetailRunnable implements Runnable {
    public final ContentDetailActivity activity;
    /**
     * 0 to 4 map to the first five cases in order. Any other value shows the page number indicator
     * on leaving fullscreen.
     */
    public final int kind_;

    public ContentDetailRunnable(ContentDetailActivity contentDetailActivity, int kind) {
        this.kind_ = kind;
        this.activity = contentDetailActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind_) {
            case 0:
                ContentDetailActivity.hideAppBarOnFullscreenEnter(this.activity);
                break;
            case 1:
                ContentDetailActivity.hideAppBarOnFullscreenExit(this.activity);
                break;
            case 2:
                ContentDetailActivity.hidePageNumberIndicatorOnFullscreen(this.activity);
                break;
            case 3:
                ContentDetailActivity.showAppBarOnFullscreenExit(this.activity);
                break;
            case 4:
                ContentDetailActivity.showAppBarOnFullscreenStart(this.activity);
                break;
            default:
                ContentDetailActivity.showPageNumberIndicatorOnFullscreenExit(this.activity);
                break;
        }
    }
}
