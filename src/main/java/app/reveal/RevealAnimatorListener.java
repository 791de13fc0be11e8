/*
 * Ties an Animator's start and end to a CircularRevealView, with mode choosing between two
 * behaviours.
 */
package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RevealAnimatorListener extends AnimatorListenerAdapter {
  // 0: start and finish the reveal; otherwise: open the radius fully at the end
  public final int mode;
  public final CircularRevealView view;

  public RevealAnimatorListener(CircularRevealView view, int mode) {
    super();
    this.mode = mode;
    this.view = view;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    switch (mode) {
      case 0:
        view.startReveal();
        return;
      default:
        // Non-zero modes take no action when the animation starts.
        super.onAnimationStart(animation);
        return;
    }
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    switch (mode) {
      case 0:
        view.finishReveal();
        return;
      default:
        {
          RevealInfo revealInfo = view.getRevealInfo();
          // Float.MAX_VALUE is larger than any view's extent, so the whole view ends up shown;
          // setRevealInfo then applies the changed info.
          revealInfo.radius = Float.MAX_VALUE;
          view.setRevealInfo(revealInfo);
          return;
        }
    }
  }
}
