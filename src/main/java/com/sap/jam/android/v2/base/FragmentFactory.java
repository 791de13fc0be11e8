/*
 * Empty abstract marker type taken as the factory argument of FragmentFactoryKt.create.
 */
package com.sap.jam.android.v2.base;

public abstract class FragmentFactory {}
