/*
 * Checks the group email frequency screen, which starts from "weekly" passed in the intent and
 * lists three frequency rows. Picking a row saves the frequency on the stub server and sets it as
 * the activity's result. Turning the switch off saves "off". After a recreate, the saved choice is
 * still the result and its row still shows the check mark.
 */
package com.sap.jam.android.group.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sap.jam.android.R;

import com.sap.jam.android.testing.StubSession;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Picking another email frequency stores it for the group and hands it back. */
@RunWith(RobolectricTestRunner.class)
public class MyGroupSettingsTest {
    private StubSession session;

    @Before
    public void signIn() throws IOException {
        session = StubSession.start();
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void pickingDailyStoresIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyGroupSettingsActivity.class)
                .putExtra("GROUP_UUID", "g1")
                .putExtra("GROUP_EMAIL_FREQUENCY", "weekly");
        MyGroupSettingsActivity activity = Robolectric.buildActivity(MyGroupSettingsActivity.class, intent).setup().get();
        // Rows exist only once the RecyclerView has laid out its children; a child count of 3
        // means every frequency row is bound.
        StubSession.waitFor("the frequency rows", () -> activity.mEmailFrequencyRv.getChildCount() == 3);

        // Position 1, the second row, is the one both tests expect to mean "daily".
        activity.mEmailFrequencyRv.findViewHolderForAdapterPosition(1).itemView.performClick();

        // The result code turning OK marks the save as done; the server and the result intent must
        // then both hold "daily".
        StubSession.waitFor("the saved frequency as the result", () -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);
        assertEquals("daily", session.server.groupEmailFrequency("g1"));
        assertEquals("daily", shadowOf(activity).getResultIntent().getStringExtra("GROUP_EMAIL_FREQUENCY"));

        // Unchecking the switch is a separate save, which moves the server's value from "daily" to
        // "off".
        activity.mEmailFrequencySwitch.setChecked(false);
        StubSession.waitFor("the emails to be turned off", () -> "off".equals(session.server.groupEmailFrequency("g1")));
    }

    @Test
    public void aSavedFrequencyOutlivesARotation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyGroupSettingsActivity.class)
                .putExtra("GROUP_UUID", "g1")
                .putExtra("GROUP_EMAIL_FREQUENCY", "weekly");
        ActivityController<MyGroupSettingsActivity> controller = Robolectric.buildActivity(MyGroupSettingsActivity.class, intent).setup();
        MyGroupSettingsActivity activity = controller.get();
        StubSession.waitFor("the frequency rows", () -> activity.mEmailFrequencyRv.getChildCount() == 3);
        activity.mEmailFrequencyRv.findViewHolderForAdapterPosition(1).itemView.performClick();
        StubSession.waitFor("the saved frequency as the result", () -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);

        // recreate destroys the activity and builds a new instance as a configuration change
        // would, passing saved state between them; only the new instance is used from here on.
        MyGroupSettingsActivity rotated = controller.recreate().get();
        StubSession.waitFor("the frequency rows again", () -> rotated.mEmailFrequencyRv.getChildCount() == 3);

        // The result and check mark must come from the restored choice, not from the "weekly"
        // still in the intent.
        assertEquals(Activity.RESULT_OK, shadowOf(rotated).getResultCode());
        assertEquals("daily", shadowOf(rotated).getResultIntent().getStringExtra("GROUP_EMAIL_FREQUENCY"));
        assertEquals(View.VISIBLE, rotated.mEmailFrequencyRv.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.email_frequency_check_mark).getVisibility());
    }
}
