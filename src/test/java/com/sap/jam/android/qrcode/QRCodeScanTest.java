package com.sap.jam.android.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sap.jam.android.R;
import com.sap.jam.android.group.event.ui.EventsActivity;
import com.sap.jam.android.testing.StubSession;
import com.sap.jam.android.v2.home.HomeActivity;

import java.util.Arrays;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 49: the drawer's scanner opens a scanned tenant link in the app and asks before leaving it for an outside one. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeScanTest {
    private static final int FRAME = 240;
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        StubSession.waitFor("the mobile settings", () -> home.binding.getIsLoadingFinished());
        openDrawerItem(home, "QR code");
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fullscreen_fragment) instanceof QRCodeScannerFragment);

        shadowOf(home).clearNextStartedActivities();
        show(home, "https://www.example.com/some/page");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        assertEquals(home.getString(R.string.external_link_confirm_message, home.getString(R.string.app_name)),
                shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("no browser without consent", shadowOf(home).getNextStartedActivity());

        String link = "https://" + session.server.serverName() + "/groups/g1/events";
        show(home, link);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(EventsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(link, opened.getStringExtra("URL"));
    }

    private static void openDrawerItem(HomeActivity home, String title) {
        RecyclerView drawer = home.findViewById(R.id.mainNavItemsRcv);
        drawer.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 600, 5000);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            if (title.contentEquals(((TextView) drawer.getChildAt(i).findViewById(R.id.drawer_item_title)).getText())) {
                drawer.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The camera sees the code: one preview frame (NV21) of it reaches the scanner view. */
    private static void show(HomeActivity home, String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, FRAME, FRAME);
        byte[] frame = new byte[FRAME * FRAME * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < FRAME; y++) {
            for (int x = 0; x < FRAME; x++) {
                frame[y * FRAME + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(FRAME, FRAME);
        camera.setParameters(parameters);
        find(home.getWindow().getDecorView()).onPreviewFrame(frame, camera);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ZXingScannerView find(View view) {
        if (view instanceof ZXingScannerView) {
            return (ZXingScannerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ZXingScannerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
