/*
 * Stand-in for HackyViewPager from PhotoView's sample app (not part of the published library): a
 * ViewPager that swallows the IllegalArgumentException that ViewPager can throw on multi-touch
 * zoom gestures inside its pages.
 */
package com.github.chrisbanes.photoview.sample;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
