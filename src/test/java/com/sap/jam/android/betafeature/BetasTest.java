/*
 * Starts a stub session with its server and checks that the beta flags follow the server's
 * answers. Betas.sendBetasRequest answers asynchronously, so each check waits for a flag to change
 * before the other flags are asserted. @After reloads Betas and stops the server.
 */
package com.sap.jam.android.betafeature;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.jam.android.testing.StubSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The release-state betas follow the flags the server answers with; "ga" ones are always on. */
@RunWith(RobolectricTestRunner.class)
public class BetasTest {
    private StubSession session;

    @After
    public void stop() {
        Betas.reload(); // back to this test's (cleared) cache, so the flags stay off for later tests
        if (session != null) {
            session.stop();
        }
    }

    @Test
    public void releaseBetasFollowTheServersFlags() throws Exception {
        session = StubSession.start();
        // Before any request the flag is off, so the later wait shows the change comes from the
        // server's answer.
        assertFalse(Betas.FACETED_SEARCH_ANDROID_BB6_1902.isEnabled());
        session.server.setBeta("faceted_search_android_bb6_1902", true);
        session.server.setBeta("group_quick_link_android_clob_1809", true);

        Betas.sendBetasRequest(RuntimeEnvironment.getApplication());
        // Polls until the requested flag turns on; the other flags are asserted only after that,
        // when the whole answer is stored.
        StubSession.waitFor("the betas", Betas.FACETED_SEARCH_ANDROID_BB6_1902::isEnabled);
        assertTrue(Betas.GROUP_QUICK_LINK_ANDROID_CLOB_1809.isEnabled());
        assertFalse(Betas.RATING_REMINDER_ANDROID_CLOB_1807.isEnabled());
        // This flag is never set on the server, yet it is expected on.
        assertTrue(Betas.COMPANY_FEED_ANDROID_CLOB_1806.isEnabled());

        // A second request with the flag now false must turn it off, so each answer replaces the
        // stored flags rather than only adding to them; the flag left true stays on.
        session.server.setBeta("faceted_search_android_bb6_1902", false);
        Betas.sendBetasRequest(RuntimeEnvironment.getApplication());
        StubSession.waitFor("the beta turned off", () -> !Betas.FACETED_SEARCH_ANDROID_BB6_1902.isEnabled());
        assertTrue(Betas.GROUP_QUICK_LINK_ANDROID_CLOB_1809.isEnabled());
    }
}
