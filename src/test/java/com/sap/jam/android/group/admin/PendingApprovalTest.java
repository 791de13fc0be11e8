/*
 * A Robolectric test opens PendingApprovalActivity with the sub URL and fragment name extras, the
 * way the group's navigation does, and waits for its fragment's web view to load the pending list.
 * It then loads a profile page and presses back twice. The first back must bring the pending list
 * back without finishing the activity, and the second must finish it.
 */
package com.sap.jam.android.group.admin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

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

/** Back on the pending-approval screen returns to the pending list, and from there closes it. */
@RunWith(RobolectricTestRunner.class)
public class PendingApprovalTest {
    private StubSession session;
    private ActivityController<PendingApprovalActivity> controller;

    @Before
    public void signIn() throws IOException {
        session = StubSession.start();
    }

    @After
    public void stop() {
        controller.close();
        session.stop();
    }

    @Test
    public void backReloadsThePendingListThenCloses() {
        // as the group's navigation opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PendingApprovalActivity.class)
                .putExtra("SUB_URL", "/groups/g1/pending")
                .putExtra("FRAGMENT_NAME", PendingApprovalFragment.class.getName());
        controller = Robolectric.buildActivity(PendingApprovalActivity.class, intent);
        PendingApprovalActivity activity = controller.setup().get();
        // The fragment in content_frame is the PendingApprovalFragment named in the intent, and
        // its web view is the page under test.
        WebView page = ((PendingApprovalFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.content_frame)).getWebView();
        StubSession.waitFor("the pending list", () -> page.getUrl() != null && page.getUrl().contains("/groups/g1/pending"));

        // Loading a different page first gives the first back something to return from.
        page.loadUrl("https://" + session.server.serverName() + "/profile/wall/m1002");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // A back press from another page reloads the pending list instead of closing the screen.
        assertTrue(page.getUrl().contains("/groups/g1/pending"));

        activity.onBackPressed();
        // Once the pending list is showing, back closes the activity.
        assertTrue(activity.isFinishing());
    }
}
