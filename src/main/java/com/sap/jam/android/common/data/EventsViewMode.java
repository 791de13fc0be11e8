/*
 * Lists the two events display modes, calendar and list, as always-visible, icon-less list entries
 * whose only data is a display string resource.
 */
package com.sap.jam.android.common.data;

import com.sap.jam.android.R;
import com.sap.jam.android.common.interfaces.SimpleListItem;

import java.util.Arrays;
import java.util.List;

public enum EventsViewMode implements SimpleListItem {
    CALENDAR(R.string.calendar),
    LIST(R.string.list);

    private static final EventsViewMode[] ALL_EVENTS_VIEW_MODES
        = {CALENDAR, LIST};

    private int strResId;

    EventsViewMode(final int strResId) {
        this.strResId = strResId;
    }

    public static List<EventsViewMode> asList() {
        // Arrays.asList gives a fixed-size view of the shared static array, so callers can't add
        // or remove modes.
        return Arrays.asList(ALL_EVENTS_VIEW_MODES);
    }

    @Override
    public int getDisplayNameRes() {
        return strResId;
    }

    @Override
    public int getDisplayIconRes() {
        return 0;
    }
    @Override
    public int getDisplayIconColorRes() {
        return 0;
    }
    @Override
    public boolean isVisible(final Object... context) { return true; }

}
