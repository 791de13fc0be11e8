/*
 * A Robolectric test enables the rating reminder beta on the stub server, marks the app as
 * installed from the Play Store and reports twenty fast feed page loads. It then counts actions
 * through RRCounterDelegate and checks that the reminder activity starts on the twentieth count
 * but not on the nineteenth. Finally it opens RatingReminderActivity, presses the dialog's
 * positive button and expects a VIEW intent to the app's store page, with the activity finishing.
 * count waits for the stored counts by queuing a marker task on DbOpsThread, startedNames drains
 * the started-activity queue, and start records every controller so stop can close them.
 */
package com.sap.jam.android.googleplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sap.jam.android.R;
import com.sap.jam.android.betafeature.Betas;
import com.sap.jam.android.experiment.data.DbOpsThread;
import com.sap.jam.android.testing.StubSession;
import com.sap.jam.android.v2.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** After 20 counted actions, with pages loading fast, a Play Store install asks for a rating. */
@RunWith(RobolectricTestRunner.class)
public class RatingReminderTest {
    private final List<ActivityController<?>> started = new ArrayList<>();
    private StubSession session;

    @After
    public void stop() {
        // Every controller is closed before the session stops, and Betas.reload is called because
        // this test turned a beta on.
        started.forEach(ActivityController::close);
        Betas.reload();
        session.stop();
    }

    @Test
    public void twentiethCountShowsTheReminder() throws Exception {
        session = StubSession.start();
        session.server.setPasscodePolicy(false, true);
        session.server.setBeta("rating_reminder_android_clob_1807", true);
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // Setting the installer to com.android.vending makes the app look installed from the Play
        // Store.
        RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName(app, "com.android.vending");
        HomeActivity home = start(HomeActivity.class, null);
        // The betas arrive after the home screen starts, so the test waits for the flag before
        // counting.
        StubSession.waitFor("the betas", Betas.RATING_REMINDER_ANDROID_CLOB_1807::isEnabled);
        // Resetting the count keeps earlier activity from pushing it past nineteen too soon.
        RRCounterDelegate.resetCount();
        // the feed page loads fast, as its web view reports
        WebView feed = home.findViewById(R.id.sivWebView);
        // Twenty start and finish pairs are reported on the feed web view's client, one right
        // after the other, so every load counts as fast.
        for (int i = 0; i < 20; i++) {
            shadowOf(feed).getWebViewClient().onPageStarted(feed, feed.getUrl(), null);
            shadowOf(feed).getWebViewClient().onPageFinished(feed, feed.getUrl());
        }

        // Nineteen counts must not be enough; startedNames also drains the queue, so the wait
        // below only sees activities started after this point.
        count(19);
        assertFalse(startedNames(home).contains(RatingReminderActivity.class.getName()));
        count(1);
        // Room hands the new count to the home screen's observer from its own thread
        StubSession.waitFor("the reminder", () -> startedNames(home).contains(RatingReminderActivity.class.getName()));

        // The reminder is built directly rather than from the drained intent, and start records it
        // so it gets closed.
        RatingReminderActivity reminder = start(RatingReminderActivity.class, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(reminder.getString(R.string.rating_reminder_title),
                ((TextView) dialog.findViewById(R.id.rating_title_txv)).getText().toString());
        // The positive button should send the user to the store and finish the reminder.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(reminder).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The expected URL is the store details page for this app's own package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + app, store.getDataString());
        assertTrue(reminder.isFinishing());
    }

    /** Counts actions as the app's screens do after a post or an upload, and waits until they are stored. */
    private static void count(int times) {
        for (int i = 0; i < times; i++) {
            RRCounterDelegate.increaseCount();
        }
        // The marker task is queued on DbOpsThread behind the increments, and waiting for its flag
        // is how count waits for them.
        AtomicBoolean stored = new AtomicBoolean();
        DbOpsThread.execute(() -> stored.set(true));
        StubSession.waitFor("the counts", stored::get);
        // Idling the main looper then delivers whatever was posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> startedNames(Activity activity) {
        List<String> names = new ArrayList<>();
        // Each getNextStartedActivity call removes the intent from the shadow's queue, so a later
        // call returns only newer starts.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Intents without a component are named by their action instead.
            names.add(next.getComponent() == null ? next.getAction() : next.getComponent().getClassName());
        }
        return names;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // The controller is recorded before setup, so stop closes it even if setup throws.
        started.add(controller);
        return controller.setup().get();
    }
}
