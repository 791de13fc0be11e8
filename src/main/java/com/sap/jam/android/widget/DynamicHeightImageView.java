/*
 * An image view whose height is derived from its measured width and a width-to-height ratio. The
 * ratio comes from the dhi_ratio attribute, defaults to 1.5 and can be changed at runtime.
 */
package com.sap.jam.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.sap.jam.android.AppResources;

public class DynamicHeightImageView extends AppCompatImageView {

    private float mAspectRatio;

    public DynamicHeightImageView(Context context) {
        this(context, null);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0 /* defStyle */);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, AppResources.styleable.DynamicHeightImageView, defStyle, 0);

        try {
            mAspectRatio = a.getFloat(AppResources.styleable.DynamicHeightImageView_dhi_ratio, 1.5f);
        } finally {
            // Recycled in finally so the TypedArray goes back to the pool even if reading the
            // attribute throws.
            a.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Width is divided by the ratio and truncated, and the parent's height spec is ignored;
        // for example, width 301 with ratio 1.5 gives 200.
        int height = (int) (width / mAspectRatio);
        setMeasuredDimension(width, height);
    }

    public void setAspectRatio(float aspectRatio) {
        mAspectRatio = aspectRatio;
        // requestLayout makes onMeasure run again so the new ratio takes effect.
        requestLayout();
    }
}
