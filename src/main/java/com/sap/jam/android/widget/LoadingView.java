/*
 * Shows either an accent-tinted indeterminate spinner or a clickable reload message, chosen by
 * setLoadState, and starts in the loading state once its layout is inflated. A click on the
 * message goes only to the listener given to setReloadOnClickListener, because this view never
 * changes state on its own.
 */
package com.sap.jam.android.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.util.GuiUtility;

/**
 * {@link LoadingView} helps to handle both loading state and failed state.
 */
public class LoadingView extends LinearLayout {

    /**
     * State codes accepted by setLoadState; in either state exactly one of the spinner and the
     * reload message is visible.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_RELOAD = 1;

    private ProgressBar loadingProgress;
    private TextView reloadMsgTxv;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.loading_view, this, true);

        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
        int color = GuiUtility.getAccentColor(getContext());
        // SRC_IN paints the accent color only where the spinner's drawable is opaque, so its shape
        // is kept and only its color changes.
        loadingProgress.getIndeterminateDrawable().setColorFilter(
                color, PorterDuff.Mode.SRC_IN);
        reloadMsgTxv = (TextView) findViewById(R.id.reload_msg_txv);
        reloadMsgTxv.setClickable(true);
        setLoadState(STATE_LOADING);
    }

    public void setLoadState(int state) {
        switch (state) {
            case STATE_LOADING:
                loadingProgress.setVisibility(VISIBLE);
                reloadMsgTxv.setVisibility(GONE);
                break;
            case STATE_RELOAD:
                loadingProgress.setVisibility(GONE);
                reloadMsgTxv.setVisibility(VISIBLE);
                break;
            // Any other value is ignored and leaves both children as they were.
            default:
                break;
        }
    }

    public void setReloadOnClickListener(View.OnClickListener listener) {
        reloadMsgTxv.setOnClickListener(listener);
    }

}
