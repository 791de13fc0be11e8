package com.sap.jam.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Frame layout whose vertical translation can be read and set as a fraction of its height.
 */
public class YTransFrameLayout extends FrameLayout {

  private int mHeight = 0;

  public YTransFrameLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setUp();
  }

  public YTransFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setUp();
  }

  public YTransFrameLayout(Context context) {
    super(context);
    setUp();
  }

  public float getYFraction() {
    if (mHeight == 0) {
      calculateHeight();
    }

    // Returns the negated translationY divided by the cached height, e.g. -50 on a 200px view gives
    // 0.25. Returns 0 while the height is still unknown.
    return mHeight > 0 ? -this.getTranslationY() / mHeight : 0;
  }

  public void setYFraction(float yFraction) {
    if (mHeight == 0) {
      calculateHeight();
    }

    if (mHeight > 0) {
      // A fraction of 0.5 on a 200px view gives a translation of -100, moving the view up by half
      // its height.
      this.setTranslationY(-(yFraction * mHeight));
    } else {
      // Height not known yet: move the layout far out of sight
      this.setTranslationY(9999);
    }
  }

  /**
   * Caches the height after the first layout pass, then removes the listener. After that, mHeight
   * changes only through recalculateHeight or while it is still 0.
   */
  private void setUp() {
    ViewTreeObserver vto = this.getViewTreeObserver();
    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        recalculateHeight(YTransFrameLayout.this);
        YTransFrameLayout.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
    });
  }

  public static void recalculateHeight(YTransFrameLayout yTransFrameLayout) {
    yTransFrameLayout.calculateHeight();
  }

  private void calculateHeight() {
    mHeight = getHeight();
  }
}
