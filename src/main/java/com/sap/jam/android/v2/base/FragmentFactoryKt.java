package com.sap.jam.android.v2.base;

import androidx.fragment.app.Fragment;

import kotlin.Pair;

public final class FragmentFactoryKt {
    // Only usable when inlined with a reified fragment type; a direct call throws.
    public static final <T extends Fragment> T create(FragmentFactory factory, Pair... pairs) {
        // Throwing null raises a NullPointerException on any direct call.
        throw null;
    }
}
