/*
 * Makes horizontally paged views look as if they slide vertically: the page one position away is
 * moved back across and down by its own size, and pages farther away are made transparent.
 */
package com.sap.jam.android.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class VerticalPageTransformer implements ViewPager.PageTransformer {
  @Override
  public void transformPage(View view, float position) {
    if (position < -1.0F) {
      view.setAlpha(0.0F);
    } else if (position <= 1.0F) {
      view.setAlpha(1.0F);
      // At position 0.5, X is shifted by minus half the width, which cancels the pager's own
      // slide, and Y by half the height.
      view.setTranslationX(view.getWidth() * -position);
      view.setTranslationY(view.getHeight() * position);
    } else {
      view.setAlpha(0.0F);
    }

  }
}
