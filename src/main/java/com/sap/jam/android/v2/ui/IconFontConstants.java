/*
 * Three string constants plus one shared instance; the private constructor stops any further
 * instance from being created.
 */
package com.sap.jam.android.v2.ui;

public final class IconFontConstants {

    public static final IconFontConstants INSTANCE = new IconFontConstants();
    public static final String ACTIONS_IC = "&#xe05d;";
    public static final String INVITE_IC = "&#xe063;";
    public static final String NAV_IC = "&#xe1de;";

    private IconFontConstants() {
    }
}
