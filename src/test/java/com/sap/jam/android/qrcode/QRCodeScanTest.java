/*
 * Starts the home screen against a stub session, opens the drawer's QR code row, and feeds scanned
 * links to the scanner fragment with QRCodeActivationTest.show. An outside link must raise a
 * confirmation dialog and start nothing when it is declined. A link on the session's own server
 * must open EventsActivity with the link as its URL extra.
 */
package com.sap.jam.android.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;


import com.sap.jam.android.R;
import com.sap.jam.android.group.event.ui.EventsActivity;
import com.sap.jam.android.testing.StubSession;
import com.sap.jam.android.v2.home.HomeActivity;



import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The drawer's scanner opens a scanned tenant link in the app and asks before leaving it for an outside one. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeScanTest {
    private StubSession session;
    private ActivityController<HomeActivity> controller;

    @After
    public void stop() {
        controller.close();
        session.stop();
    }

    @Test
    public void scannedLinksOpenInTheAppOrAfterConfirmation() throws Exception {
        session = StubSession.start();
        session.server.setPasscodePolicy(false, true);
        // The camera permission lets the scanner fragment open the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // The drawer rows are read only after home reports its mobile settings loaded.
        StubSession.waitFor("the mobile settings", () -> home.binding.getIsLoadingFinished());
        StubSession.drawerRows(home).get("QR code").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The scanner shows as a full-screen fragment inside home rather than as its own activity,
        // so show is given home.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fullscreen_fragment) instanceof QRCodeScannerFragment);
        assertEquals("QR code", home.getTitle().toString());

        // Earlier starts are cleared so the null check below sees only what the scan itself
        // started.
        shadowOf(home).clearNextStartedActivities();
        QRCodeActivationTest.show(home, "https://www.example.com/some/page");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        // The expected message is formatted with the app's name.
        assertEquals(home.getString(R.string.external_link_confirm_message, home.getString(R.string.app_name)),
                shadowOf(confirm).getMessage().toString());
        // Declining the dialog must not open a browser.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("no browser without consent", shadowOf(home).getNextStartedActivity());

        // A link on the stub server's own host, pointing at a group's events page.
        String link = "https://" + session.server.serverName() + "/groups/g1/events";
        QRCodeActivationTest.show(home, link);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(EventsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(link, opened.getStringExtra("URL"));
    }
}
