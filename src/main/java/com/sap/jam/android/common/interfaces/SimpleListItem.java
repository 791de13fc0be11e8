package com.sap.jam.android.common.interfaces;

/*
Item with a display name, an icon and an icon color resource
 */
public interface SimpleListItem {
	/**
	 * The three display getters return Android resource ids.
	 */
	public int getDisplayNameRes();

	public int getDisplayIconRes();

	public int getDisplayIconColorRes();

	/**
	 * What the arguments mean and how many there are is up to each implementation.
	 */
	public boolean isVisible(Object... args);
}
