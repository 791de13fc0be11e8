/*
 * A pager that scrolls vertically by reusing horizontal paging: each touch event has its axes
 * swapped before the base class sees it and is swapped back afterwards, and
 * VerticalPageTransformer draws the pages moving up and down.
 */
package com.sap.jam.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.chrisbanes.photoview.sample.HackyViewPager;

public final class VerticalViewPager extends HackyViewPager {
  private final void init() {
    this.setPageTransformer(true, new VerticalPageTransformer());
    // No overscroll glow appears at either end.
    this.setOverScrollMode(OVER_SCROLL_NEVER);
  }

  // Swaps the touch coordinates so horizontal paging reacts to vertical swipes.
  private final MotionEvent flipXY(MotionEvent event) {
    float width = this.getWidth();
    float height = this.getHeight();
    // Each coordinate is scaled onto the other axis; in a 1080 by 1920 view, a touch at (0, 1920)
    // becomes (1080, 0).
    float swappedX = event.getY() / height * width;
    float swappedY = event.getX() / width * height;
    event.setLocation(swappedX, swappedY);
    return event;
  }

  public VerticalViewPager(Context context) {
    this(context, null);
  }

  public VerticalViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  @Override
  @SuppressLint({"ClickableViewAccessibility"})
  public boolean onTouchEvent(MotionEvent ev) {
    boolean finalEventValue = super.onTouchEvent(this.flipXY(ev));
    // Swapping twice gives back the original point, which restores the event for any later
    // handler.
    this.flipXY(ev);
    return finalEventValue;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    boolean intercepedEventValue = super.onInterceptTouchEvent(this.flipXY(ev));
    this.flipXY(ev);
    return intercepedEventValue;
  }

  @Override
  public boolean canScrollVertically(int direction) {
    // Vertical scroll ability is reported as the pager's horizontal one, and horizontal scrolling
    // is never reported.
    return super.canScrollHorizontally(direction);
  }

  @Override
  public boolean canScrollHorizontally(int direction) {
    return false;
  }
}
