/*
 * Holds a string resource identifier as a constant inside a nested holder class.
 */
package com.sap.jam.android.commons;

public final class AppResources {

    private AppResources() {
    }

    public static final class string {
        private string() {
        }
        public static final int app_name = 2131951679;
    }

}
