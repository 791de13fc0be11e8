/*
 * Contract for a view that draws a circular reveal. RevealInfoProperty and ScrimColorProperty
 * drive its getters and setters, and RevealAnimatorListener calls startReveal and finishReveal.
 */
package app.reveal;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * An interface for a view that supports circular reveal
 */
public interface CircularRevealView {

  void setRevealInfo(RevealInfo revealInfo);

  RevealInfo getRevealInfo();

  void setCircularRevealOverlayDrawable(Drawable drawable);

  void setCircularRevealScrimColor(int color);

  int getCircularRevealScrimColor();

  boolean isRevealing();

  void startReveal();

  void finishReveal();

  void drawReveal(Canvas canvas);
}
