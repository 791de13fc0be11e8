/*
 * Interpolates centre and radius linearly, each on its own, between two RevealInfo values for an
 * animator.
 */
package app.reveal;

import android.animation.TypeEvaluator;

public final class RevealInfoEvaluator implements TypeEvaluator {

  public static final RevealInfoEvaluator INSTANCE = new RevealInfoEvaluator();

  /**
   * One RevealInfo is returned from every evaluate call, shared across animations through
   * INSTANCE, so a caller must copy it before keeping it.
   */
  public final RevealInfo reusableInfo = new RevealInfo();

  @Override
  public final Object evaluate(float fraction, Object startValue, Object endValue) {
    RevealInfo startRevealInfo = (RevealInfo) startValue;
    RevealInfo endRevealInfo = (RevealInfo) endValue;
    // Example: at fraction 0.25, a radius going from 0 to 100 gives 0*0.75 + 100*0.25 = 25.
    float revealCenterX = startRevealInfo.centerX * (1 - fraction) + endRevealInfo.centerX * fraction;
    float revealCenterY = startRevealInfo.centerY * (1 - fraction) + endRevealInfo.centerY * fraction;
    float revealRadius = startRevealInfo.radius * (1 - fraction) + endRevealInfo.radius * fraction;
    reusableInfo.centerX = revealCenterX;
    reusableInfo.centerY = revealCenterY;
    reusableInfo.radius = revealRadius;
    return reusableInfo;
  }

}
