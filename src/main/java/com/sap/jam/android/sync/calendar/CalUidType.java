/*
 * Event kinds whose type string is looked for inside stored event UIDs.
 */
package com.sap.jam.android.sync.calendar;

public enum CalUidType {
	GROUP_EVENTS("groups"), TASKS("tasks"), ALL("");

	public final String type;

	private CalUidType(String type) {
		this.type = type;
	}
}
