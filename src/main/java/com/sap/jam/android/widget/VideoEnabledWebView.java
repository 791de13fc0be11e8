package com.sap.jam.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that records whether its chrome client can show HTML5 video full screen.
 */
public class VideoEnabledWebView extends WebView {

    private boolean mEnabledVideoFullscreen;

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEnabledVideoFullscreen(boolean enabled) {
        mEnabledVideoFullscreen = enabled;
    }
}
