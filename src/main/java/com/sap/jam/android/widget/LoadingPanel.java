package com.sap.jam.android.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.sap.jam.android.R;
import com.sap.jam.android.common.util.GuiUtility;

/**
 * <p/>
 * A LoadingPanel is able to show 2 kinds of loading states - Progress and Loading.
 * Call setLoadingProgress(int) to set the progress of the progress bar.
 * <p/>
 * Call startLoading() to reset the layout and show the panel.
 * Call success() to make the default success state, which is LoadingPanel to be GONE,
 * or successWithHint(CharSequence) if you want LoadingPanel to show a hint instead of the loading states.
 * When failed to load, call fail() to show the reload message; tapping it switches back to the loading state.
 *
 * <p/>
 * By default, LoadingPanel shows both loading states. Call setLayoutOption(int) to control the visibility of these states.
 * Call reset() to reset the layout with specified layout option.
 */
public class LoadingPanel extends RelativeLayout implements View.OnClickListener {

    /**
     * Layout options for setLayoutOption. Any other value leaves both loading views as they are
     * and only hides the hint.
     */
    public static final int LAYOUT_DEFAULT = 0;
    public static final int LAYOUT_PROGRESS_ONLY = 1;
    public static final int LAYOUT_LOADING_ONLY = 2;
    private ProgressBar progressBar;
    private LoadingView loadingView;
    private TextView hintTextView;
    private OnReloadListener reloadListener;
    private int layoutOption;

    public interface OnReloadListener {
        void onReload();
    }

    public LoadingPanel(Context context) {
        this(context, null);
    }

    public LoadingPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this panel and the
     * findViewById calls below can reach them.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.loading_panel, this, true);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        int accentColor = GuiUtility.getAccentColor(getContext());
        progressBar.setProgressTintList(ColorStateList.valueOf(accentColor));
        progressBar.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
        // The 4 dp elevation is converted to pixels before it is applied to the progress bar.
        float elevation = GuiUtility.dpToPx(getContext(), 4);
        ViewCompat.setElevation(progressBar, elevation);

        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setReloadOnClickListener(this);

        hintTextView = (TextView) findViewById(R.id.hint_txv);
        // The panel stays hidden until startLoading() is called.
        setVisibility(GONE);
    }

    public void fail() {
        loadingView.setLoadState(LoadingView.STATE_RELOAD);
    }

    @Override
    public void onClick(View v) {
        // Only taps on the reload message count. Without a listener the tap is ignored and the
        // reload message stays up.
        if (R.id.reload_msg_txv == v.getId()) {
            if (null == reloadListener) {
                return;
            }
            // Switch to the loading state before notifying, so a fail() called synchronously from
            // onReload() is not overwritten.
            loadingView.setLoadState(LoadingView.STATE_LOADING);
            reloadListener.onReload();
        }
    }

    /**
     * Reapplies the stored layout option and hides the hint. The LoadingView load state is left as
     * it is.
     */
    public void reset() {
        setLayoutOption(layoutOption);
    }

    public LoadingPanel setLayoutOption(int layoutOption) {
        this.layoutOption = layoutOption;
        switch (layoutOption) {
            case LAYOUT_PROGRESS_ONLY:
                progressBar.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                break;
            case LAYOUT_LOADING_ONLY:
                progressBar.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
                break;
            case LAYOUT_DEFAULT:
                progressBar.setVisibility(VISIBLE);
                loadingView.setVisibility(VISIBLE);
                break;
        }
        // Always hidden here, so a hint from successWithHint() does not survive reset() or
        // startLoading().
        hintTextView.setVisibility(GONE);
        return this;
    }

    public void setLoadingProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setOnReloadListener(OnReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    /**
     * Reset first so a previous hint is not shown when the panel becomes visible.
     */
    public void startLoading() {
        reset();
        setVisibility(VISIBLE);
    }

    /**
     * Only hides the panel. Child visibilities are restored by the next startLoading().
     */
    public void success() {
        setVisibility(GONE);
    }

    /**
     * Does not change the panel's own visibility, so the hint only shows if the panel is already
     * visible.
     */
    public void successWithHint(CharSequence hint) {
        progressBar.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        hintTextView.setVisibility(VISIBLE);
        hintTextView.setText(hint);
    }

    /**
     * The hint here is a string resource id.
     */
    public void successWithHint(int hint) {
        successWithHint(getContext().getResources().getText(hint));
    }

}
