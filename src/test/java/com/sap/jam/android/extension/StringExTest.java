package com.sap.jam.android.extension;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Checks StringEx.equalsAsUrl on pairs of links. With both flags set, an http link and an https
 * link match if they have the same host and path and the same parameter values, even with the
 * parameters in a different order, a trailing slash, or an extra show_item_only parameter.
 */
@RunWith(RobolectricTestRunner.class)
public class StringExTest {

    @Test
    public void urlsMatchIgnoringSchemeParamOrderTrailingSlashAndShowItemOnly() {
        String url = "http://localhost:3000/groups/g1/forums?b=2&a=1&show_item_only=true";
        assertTrue(StringEx.equalsAsUrl(url, "https://localhost:3000/groups/g1/forums/?a=1&b=2", true, true));
        // With either flag cleared, pairs that differ in these ways no longer match.
        assertFalse(StringEx.equalsAsUrl(url, "https://localhost:3000/groups/g1/forums/?a=1&b=2", true, false));
        assertFalse(StringEx.equalsAsUrl(url, "http://localhost:3000/groups/g1/forums?a=1&b=2", false, true));
        // A different path segment (g2) or a different parameter value (b=3) fails even with both
        // flags set.
        assertFalse(StringEx.equalsAsUrl(url, "http://localhost:3000/groups/g2/forums?a=1&b=2", true, true));
        assertFalse(StringEx.equalsAsUrl(url, "http://localhost:3000/groups/g1/forums?a=1&b=3", true, true));
        // only web links are compared
        assertFalse(StringEx.equalsAsUrl(url, "sapjam://localhost:3000/groups/g1/forums?a=1&b=2", true, true));
    }
}
