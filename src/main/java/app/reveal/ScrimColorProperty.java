/*
 * Exposes a CircularRevealView's scrim color as an Integer Property named
 * circularRevealScrimColor, letting an animator read and write it through the view's getter and
 * setter.
 */
package app.reveal;

import android.util.Property;

public final class ScrimColorProperty extends Property {

  public static final ScrimColorProperty SCRIM_COLOR = new ScrimColorProperty(Integer.class, "circularRevealScrimColor");

  public ScrimColorProperty(Class type, String name) {
    super(type, name);
  }

  @Override
  public final Object get(Object object) {
    // The int from the getter is boxed to Integer here.
    return ((CircularRevealView) object).getCircularRevealScrimColor();
  }

  @Override
  public final void set(Object object, Object value) {
    ((CircularRevealView) object).setCircularRevealScrimColor((Integer) value);
  }

}
