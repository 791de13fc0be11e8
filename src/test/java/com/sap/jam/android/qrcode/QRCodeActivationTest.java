/*
 * Checks that a QR code seen by the camera leads from the login screen, through the instruction
 * and scanner screens, to sign-in with the code's server, company and token. It also checks that a
 * code that is not an activation link is refused with a toast. show builds a real QR image with
 * ZXing, packs it into an NV21 preview frame, and feeds it to the ZXingScannerView found in the
 * activity's view tree, then idles the main looper so the decoded result is handled. Each screen
 * is built on its own, so results are handed to the login screen by hand with receiveResult.
 */
package com.sap.jam.android.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sap.jam.android.R;
import com.sap.jam.android.common.util.Intents;
import com.sap.jam.android.eula.EulaActivity;
import com.sap.jam.android.welcome.AuthenticateActivity;
import com.sap.jam.android.welcome.LoginActivity;

import java.util.Arrays;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Activation by a QR code scanned with the camera. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeActivationTest {
    /**
     * Width and height in pixels of both the QR image and the preview frame, so one image pixel
     * maps to one luminance byte.
     */
    private static final int FRAME = 240;

    @Before
    public void grantCamera() {
        // Runs before each test: it marks the EULA accepted and grants the camera permission the
        // scanner needs to open its camera.
        EulaActivity.markEulaAccepted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void scannedActivationCodeOpensTheSignIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen's camera button starts the instruction screen.
        login.findViewById(R.id.login_activate_camera).performClick();
        Intent instructions = shadowOf(login).getNextStartedActivity();
        assertEquals(QRCodeInstructionActivity.class.getName(), instructions.getComponent().getClassName());

        QRCodeInstructionActivity instruction = Robolectric.buildActivity(QRCodeInstructionActivity.class, instructions)
                .setup().get();
        assertEquals(instruction.getString(R.string.title_qr_code), barTitle(instruction));
        // The next button finishes the instruction screen with RESULT_OK, and handing that result
        // to login makes it start the scanner.
        instruction.findViewById(R.id.next_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(instruction).getResultCode());
        shadowOf(login).receiveResult(instructions, Activity.RESULT_OK, null);

        Intent scan = shadowOf(login).getNextStartedActivity();
        QRCodeScannerActivity scanner = Robolectric.buildActivity(QRCodeScannerActivity.class, scan).setup().get();
        assertEquals(scanner.getString(R.string.title_qr_code), barTitle(scanner));
        // A link carrying server, company and token query parameters, which login passes on as the
        // three extras checked below.
        show(scanner, "sapjam://launch?server=localhost:3000&company=acme&token=t0k3n");

        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The scanner's result intent goes to login, which starts the authenticate screen.
        shadowOf(login).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        Intent authenticate = shadowOf(login).getNextStartedActivity();
        assertEquals(AuthenticateActivity.class.getName(), authenticate.getComponent().getClassName());
        assertEquals("localhost:3000", authenticate.getStringExtra(Intents.EXTRA_SERVER));
        assertEquals("acme", authenticate.getStringExtra(Intents.EXTRA_COMPANY));
        assertEquals("t0k3n", authenticate.getStringExtra(Intents.EXTRA_SINGLE_USE_TOKEN));
    }

    @Test
    public void codeThatIsNoActivationLinkIsRefused() throws Exception {
        // The scanner is built directly, with an extra listing the accepted schemes, so an https
        // link falls outside that list.
        QRCodeScannerActivity scanner = Robolectric.buildActivity(QRCodeScannerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QRCodeScannerActivity.class)
                        .putExtra("EXTRA_VALID_SCHEMES", new String[]{"sapjam"})).setup().get();
        show(scanner, "https://www.example.com/some/page");

        // A refused code leaves the scanner open and shows the invalid-code toast.
        assertFalse(scanner.isFinishing());
        assertEquals(scanner.getString(R.string.qrcode_invalid), latestToast());
    }

    /** The camera sees the code: one preview frame (NV21) of it reaches the scanner view. */
    static void show(Activity activity, String text) throws Exception {
        // The matrix is FRAME by FRAME, and a true cell marks a dark module.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, FRAME, FRAME);
        // An NV21 frame is a full-resolution Y plane (width × height bytes) followed by
        // interleaved V/U samples at quarter resolution (width × height / 2 bytes). Here that is
        // 240 × 240 × 3 / 2 = 86400 bytes.
        byte[] frame = new byte[FRAME * FRAME * 3 / 2];
        // A value of 128 is neutral chroma, so the colour plane stays grey; the Y plane is
        // overwritten below.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < FRAME; y++) {
            for (int x = 0; x < FRAME; x++) {
                // The luminance is row-major at y × FRAME + x, with 0 for a dark module and 255
                // for a light one.
                frame[y * FRAME + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        // The camera carries the preview size that the scanner view reads to interpret the frame.
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(FRAME, FRAME);
        camera.setParameters(parameters);
        find(activity.getWindow().getDecorView()).onPreviewFrame(frame, camera);
        // Idling the looper runs the handling that the decode posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A depth-first search that returns the first ZXingScannerView in the tree, or null if there
     * is none.
     */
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

    /** The text of the app's own toast view. */
    private static String latestToast() {
        // Reads the text view with id R.id.text from the app's custom toast layout.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /** The title the screen's app bar shows. */
    private static String barTitle(Activity screen) {
        // String.valueOf turns a null title into "null" instead of throwing.
        return String.valueOf(((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
    }
}
