/*
 * A pull-to-refresh layout tinted with the app's accent color. An optional callback can take over
 * the check of whether the child can still scroll up, which decides whether a downward pull starts
 * a refresh.
 */
package com.sap.jam.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sap.jam.android.common.util.GuiUtility;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Null until set, in which case the superclass's own scroll check is used.
     */
    private CanChildScrollUpCallback canChildScrollUpCallback;

    public CustomSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setColorSchemeColors(GuiUtility.getAccentColor(context));
    }

    @Override
    public boolean canChildScrollUp() {
        if (canChildScrollUpCallback != null) {
            return canChildScrollUpCallback.canSwipeRefreshChildScrollUp();
        }
        return super.canChildScrollUp();
    }

    public void setCanChildScrollUpCallback(CanChildScrollUpCallback canChildScrollUpCallback) {
        this.canChildScrollUpCallback = canChildScrollUpCallback;
    }

    public interface CanChildScrollUpCallback {
        boolean canSwipeRefreshChildScrollUp();
    }
}
