/*
 * Exposes a CircularRevealView's RevealInfo as an animatable Property named circularReveal, so an
 * animator paired with RevealInfoEvaluator can drive it through the view's getter and setter.
 */
package app.reveal;

import android.util.Property;

public final class RevealInfoProperty extends Property {

  public static final RevealInfoProperty REVEAL_INFO = new RevealInfoProperty(RevealInfo.class, "circularReveal");

  public RevealInfoProperty(Class type, String name) {
    super(type, name);
  }

  @Override
  public final Object get(Object object) {
    return ((CircularRevealView) object).getRevealInfo();
  }

  @Override
  public final void set(Object object, Object value) {
    ((CircularRevealView) object).setRevealInfo((RevealInfo) value);
  }

}
