package com.sap.jam.android.welcome;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.sap.jam.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 11: the screens shown instead of the app on a rooted or debugged device. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTipsTest {

    @Test
    public void rootedTipTellsWhy() {
        Activity tip = Robolectric.buildActivity(RootedTip.class).setup().get();
        assertEquals(tip.getString(R.string.rooted_tip_message),
                ((TextView) tip.findViewById(R.id.rooted_tip_text)).getText().toString());
    }

    @Test
    public void debuggerTipTellsWhy() {
        Activity tip = Robolectric.buildActivity(DebuggerTip.class).setup().get();
        assertEquals(tip.getString(R.string.debugger_tip_message),
                ((TextView) tip.findViewById(R.id.debugger_tip_text)).getText().toString());
    }
}
