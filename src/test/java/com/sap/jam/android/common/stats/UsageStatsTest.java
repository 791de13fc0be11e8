/*
 * Checks that opening the home screen against a stub server starts a usage session, and that the
 * first events the server receives for the signed-in user are a session start and then an app
 * open. The stub session is started and configured before the activity is built, and the test
 * polls the server until that user's batch is non-empty.
 */
package com.sap.jam.android.common.stats;

import static org.junit.Assert.assertEquals;

import com.sap.jam.android.testing.StubSession;
import com.sap.jam.android.v2.home.HomeActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Opening the app starts a usage session, whose events reach the server in a batch. */
@RunWith(RobolectricTestRunner.class)
public class UsageStatsTest {
    private ActivityController<HomeActivity> controller;
    private StubSession session;

    @After
    public void stop() {
        // Closes the activity before stopping the stub session; both fields are assigned inside
        // the test.
        controller.close();
        session.stop();
    }

    @Test
    public void openingTheAppReportsTheSessionStart() throws Exception {
        session = StubSession.start();
        session.server.setPasscodePolicy(false, true);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();

        String self = session.server.userId();
        // waitFor polls until the server holds at least one event for this user, so the assertion
        // after it requires exactly these two events, in this order, with nothing extra.
        StubSession.waitFor("the usage batch", () -> !session.server.usageEvents(self).isEmpty());
        assertEquals(List.of("SESSION_START", "OPEN_APP"), session.server.usageEvents(self));
    }
}
