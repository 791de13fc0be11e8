package com.sap.jam.android.widget;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Shows a page's full-screen video in the activity's video container, in place of the rest of the
 * activity's layout. Built without views, it leaves full-screen video to the default behaviour.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    private View mActivityNonVideoView;
    private ViewGroup mActivityVideoView;
    private View mLoadingView;
    private View mVideoView;
    private CustomViewCallback mVideoViewCallback;

    public VideoEnabledWebChromeClient() {
    }

    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView, VideoEnabledWebView webView) {
        mActivityNonVideoView = activityNonVideoView;
        mActivityVideoView = activityVideoView;
        mLoadingView = loadingView;
    }

    public boolean isEnabledVideoFullscreen() {
        return mActivityNonVideoView != null && mActivityVideoView != null;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (!isEnabledVideoFullscreen() || mVideoView != null) {
            callback.onCustomViewHidden();
            return;
        }
        mVideoView = view;
        mVideoViewCallback = callback;
        mActivityNonVideoView.setVisibility(View.INVISIBLE);
        mActivityVideoView.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mActivityVideoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideCustomView() {
        if (mVideoView == null) {
            return;
        }
        mActivityVideoView.removeView(mVideoView);
        mActivityVideoView.setVisibility(View.INVISIBLE);
        mActivityNonVideoView.setVisibility(View.VISIBLE);
        mVideoViewCallback.onCustomViewHidden();
        mVideoView = null;
        mVideoViewCallback = null;
    }

    @Override
    public View getVideoLoadingProgressView() {
        return mLoadingView != null ? mLoadingView : super.getVideoLoadingProgressView();
    }

    /**
     * Leaves full-screen video if it is showing.
     *
     * @return true when the back press was used for that
     */
    public boolean onBackPressed() {
        if (mVideoView == null) {
            return false;
        }
        onHideCustomView();
        return true;
    }
}
