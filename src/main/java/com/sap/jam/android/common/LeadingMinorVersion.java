/*
 * Derives the major.minor prefix of AppConfig.versionName. It splits the name on dots, keeps the
 * parts at indexes 0 and 1, and joins them with dots, so "1.24.18" becomes "1.24".
 */
package com.sap.jam.android.common;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class LeadingMinorVersion {
    public static final LeadingMinorVersion INSTANCE = new LeadingMinorVersion();

    // keeps the first two dot-separated parts of the version name
    public final String invoke() {
        // The limit of -1 keeps trailing empty parts. A name with a single part, such as "2",
        // returns just "2".
        List<String> parts = Arrays.asList(AppConfig.versionName().split("\\.", -1));
        ArrayList<String> leadingParts = new ArrayList<>();
        int i = 0;
        for (String part : parts) {
            int next = i + 1;
            if (i < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            if (i == 0 || i == 1) {
                leadingParts.add(part);
            }
            i = next;
        }
        return TextUtils.join(".", leadingParts);
    }
}
