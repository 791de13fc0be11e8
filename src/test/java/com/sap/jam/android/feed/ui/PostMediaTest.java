/*
 * Checks two parts of uploading a photo. In the first, choosing upload reads the photo's size on
 * another thread and then shows a size choice; if the user leaves meanwhile, the choice is still
 * added and shows once the activity resumes. In the second, two photos are sent to the compressing
 * service, one of them backed by a named pipe so that its compression blocks. The test checks that
 * the service does not stop itself after the quick photo is handed on, and does stop once the slow
 * one's bytes arrive.
 */
package com.sap.jam.android.feed.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.sap.jam.android.R;
import com.sap.jam.android.common.service.CompressFileBeforeUploadService;
import com.sap.jam.android.media.MediaSizeSelectionFragment;
import com.sap.jam.android.testing.StubSession;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/** Uploading a photo first asks for its size; the photo is compressed to it, then uploaded. */
@RunWith(RobolectricTestRunner.class)
public class PostMediaTest {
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
    public void sizeChoiceWaitsForTheUserToComeBack() throws IOException {
        // Writes a real 64 by 64 PNG into the cache folder so that the activity has a file to
        // size.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostMediaActivity.class).setData(Uri.fromFile(photo));
        ActivityController<PostMediaActivity> controller = Robolectric.buildActivity(PostMediaActivity.class, intent).setup();
        // Choosing upload starts reading the photo's size.
        shadowOf(controller.get()).clickMenuItem(R.id.action_upload);
        // the user leaves the app while the photo's size is read
        controller.pause().stop();

        // the size is read on another thread, and the choice shows a quarter second later
        StubSession.waitFor("the size choice", () -> {
            // Each poll advances the main looper's clock by 50 ms, so delayed posts, including the
            // quarter-second delay, run while the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return chooser(controller.get()) != null;
        });
        // Returning to the activity must leave the dialog showing, so the choice made while paused
        // is not lost.
        controller.start().resume();
        assertTrue(chooser(controller.get()).getDialog().isShowing());
    }

    /** Two photos sent close together: the compressing service stays until both are handed on. */
    @Test
    public void compressionServiceStaysUntilBothUploadsAreHandedOn() throws Exception {
        File slow = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slow.png");
        // a pipe: its compression waits until the photo's bytes are written into it
        assertEquals(0, new ProcessBuilder("mkfifo", slow.getPath()).start().waitFor());
        File quick = new File(RuntimeEnvironment.getApplication().getCacheDir(), "quick.png");
        // The PNG bytes are kept so that the same image can later be written into the pipe.
        byte[] png;
        try (FileOutputStream out = new FileOutputStream(quick)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
            png = bytes.toByteArray();
            out.write(png);
        }
        // One service instance receives both start commands, the slow photo first.
        ServiceController<CompressFileBeforeUploadService> service = Robolectric.buildService(CompressFileBeforeUploadService.class).create();
        for (File photo : new File[]{slow, quick}) {
            // Each command gives the photo's file URI, its type and an upload address.
            service.withIntent(new Intent().putExtra("FILE_URI", Uri.fromFile(photo).toString())
                    .putExtra("MIME_TYPE", "image/png").putExtra("API_URL", "https://example/upload")).startCommand(0, 0);
        }
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The first service recorded as started on the application marks the quick photo's
        // hand-on, while the slow photo is still blocked on the pipe.
        StubSession.waitFor("the quick photo's upload", () -> app.peekNextStartedService() != null);
        // Running the main looper's pending tasks lets any stop that was posted there happen
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(service.get()).isStoppedBySelf());

        // Opening the pipe for writing and writing the PNG unblocks the slow compression, after
        // which the service should stop itself.
        try (FileOutputStream out = new FileOutputStream(slow)) {
            out.write(png);
        }
        StubSession.waitFor("the service to stop", () -> shadowOf(service.get()).isStoppedBySelf());
    }

    /**
     * Returns the size choice dialog if the activity has added it, or null otherwise.
     */
    private static DialogFragment chooser(PostMediaActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MediaSizeSelectionFragment) {
                return (DialogFragment) f;
            }
        }
        return null;
    }
}
