/*
 * A plain Fragment that adds one static Companion, a FragmentFactory subclass created once when
 * the class loads; the marker constructor only delegates to the private one.
 */
package com.sap.jam.android.common.ui.fragment;

import androidx.fragment.app.Fragment;

import com.sap.jam.android.v2.base.FragmentFactory;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class BaseFragmentKt extends Fragment
{
    public static final Companion Companion;
    
    static {
        Companion = new Companion(null);
    }
    
    public static final class Companion extends FragmentFactory
    {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
