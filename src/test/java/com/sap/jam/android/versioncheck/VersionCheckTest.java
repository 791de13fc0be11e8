/*
 * Checks the app's version check against the stub tenant server. VersionCheckManager should start
 * VersionCheckActivity when the server reports a newer Android version, and start nothing when the
 * server reports the installed one. The activity's update dialog should open the store and keep
 * its buttons when the activity is recreated. signIn sets the installed version name through the
 * package manager shadow before the session starts, and builds a LoginActivity as the host that
 * records started activities.
 */
package com.sap.jam.android.versioncheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.sap.jam.android.R;
import com.sap.jam.android.testing.StubSession;
import com.sap.jam.android.welcome.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stubserver.TenantServer;

/** The version check asks for an update when the server says so. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
    private StubSession session;
    private TenantServer server;
    private LoginActivity host;

    @Before
    public void signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets 1.24.18 as the installed version; the server versions below are compared with this
        // baseline.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.24.18";
        session = StubSession.start();
        server = session.server;
        host = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        session.stop();
    }

    @Test
    public void olderAppIsAskedToUpdate() {
        server.setLatestVersion("Android", "1.24.18", "https://store.example/app");
        new VersionCheckManager().performCheck(host);
        StubSession.waitFor("the version check", () -> server.requests().stream()
                .anyMatch(r -> r.startsWith("GET /api/v2/jam_mobile/version_check")));
        // The absence of a result cannot be waited on, so once the request is seen the test lets
        // 500 ms pass for any answer before asserting that nothing started.
        long settled = System.currentTimeMillis() + 500;
        StubSession.waitFor("its answer", () -> System.currentTimeMillis() > settled);
        assertNull("no update, no question", shadowOf(host).getNextStartedActivity());

        // 1.25.0 is newer than the installed 1.24.18, so this check is expected to start
        // VersionCheckActivity.
        server.setLatestVersion("Android", "1.25.0", "https://store.example/app");
        new VersionCheckManager().performCheck(host);
        StubSession.waitFor("the second version check", () -> shadowOf(host).peekNextStartedActivity() != null);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(VersionCheckActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric does not launch the recorded activity, so it is built from the intent. Its
        // dialog is then taken as the latest AlertDialog shown.
        VersionCheckActivity activity = Robolectric.buildActivity(VersionCheckActivity.class, started).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update available", shadowOf(dialog).getTitle().toString());
        Button update = dialog.findViewById(R.id.button_1);
        assertEquals("Update", update.getText().toString());

        update.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent's data is compared with the VersionCheckActivity.URL_GOOGLE_PLAY_STORE
        // constant, not with the link passed to setLatestVersion.
        assertEquals(VersionCheckActivity.URL_GOOGLE_PLAY_STORE, store.getDataString());
    }

    @Test
    public void updateQuestionKeepsItsButtonsWhenTheScreenIsRebuilt() {
        server.setLatestVersion("Android", "1.25.0", "https://store.example/app");
        new VersionCheckManager().performCheck(host);
        StubSession.waitFor("the version check", () -> shadowOf(host).peekNextStartedActivity() != null);
        ActivityController<VersionCheckActivity> controller = Robolectric.buildActivity(
                VersionCheckActivity.class, shadowOf(host).getNextStartedActivity()).setup();

        // recreate() destroys the activity and builds it again. Idling the main looper lets the
        // restored fragments settle before they are counted.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> dialogs = controller.get().getSupportFragmentManager().getFragments();
        // Exactly one fragment may exist after the rebuild, and its dialog must still label
        // button_1 "Update".
        assertEquals("one question, not an empty one beside it", 1, dialogs.size());
        Button update = ((DialogFragment) dialogs.get(0)).getDialog().findViewById(R.id.button_1);
        assertEquals("Update", update.getText().toString());
    }
}
