/*
 * Holds three constant int arrays as static fields; any lookup by index depends on the order in
 * which the values are listed.
 */
package app.styles;

public abstract class StyleableIds {

  public static final int[] FirstAttrs = {
    16843173,
    16843551,
    16844359,
    2130968623,
    2130969189
  };

  public static final int[] SecondAttrs = {
    2130969026,
    2130969027,
    2130969028,
    2130969029,
    2130969030,
    2130969031,
    2130969032
  };

  public static final int[] ThirdAttrs = {
    16844082,
    16844083,
    16844095,
    16844143,
    16844144,
    2130969024,
    2130969033,
    2130969034,
    2130969035,
    2130969770
  };
}
