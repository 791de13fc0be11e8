/*
 * Writes a 64-by-64 PNG into the cache directory and hands its file URI to PostMediaActivity with
 * the "action_upload_avatar" extra. UpdateAvatarActivity is built only to check that its gallery
 * and camera choices are on screen. One case confirms the photo and checks that the server now
 * holds a profile photo for the user. The other case leaves the preview and checks that the file
 * is kept.
 */
package com.sap.jam.android.member.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.sap.jam.android.R;
import com.sap.jam.android.feed.ui.PostMediaActivity;
import com.sap.jam.android.testing.StubSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A chosen photo, confirmed on the preview, becomes the user's profile photo on the server. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAvatarTest {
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
    public void confirmedPhotoIsUploadedAsProfilePhoto() throws IOException {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Any valid image works here; compressing the bitmap as PNG at quality 100 gives the
            // screen a real file to decode.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostMediaActivity.class)
                .setData(Uri.fromFile(photo))
                .putExtra("action", "action_upload_avatar");
        UpdateAvatarActivity choice = Robolectric.buildActivity(UpdateAvatarActivity.class).setup().get();
        assertTrue(StubSession.onScreen(choice.findViewById(R.id.pick_from_gallery)) && StubSession.onScreen(choice.findViewById(R.id.take_from_camera)));
        // The gallery and camera pickers are skipped by starting the preview directly with the
        // file, as the pickers would.
        PostMediaActivity activity = Robolectric.buildActivity(PostMediaActivity.class, intent).setup().get();

        shadowOf(activity).clickMenuItem(R.id.action_upload);

        // The upload runs asynchronously, and the preview finishes itself once it is done.
        StubSession.waitFor("the upload to finish", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Only the presence of a photo on the server is checked, not its bytes.
        assertNotNull(session.server.profilePhoto(session.server.userId()));
    }

    @Test
    public void photoLeftOnThePreviewIsKept() throws IOException {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "kept.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostMediaActivity.class)
                .setData(Uri.fromFile(photo))
                .putExtra("action", "action_upload_avatar");
        // Runs the whole lifecycle through destroy without tapping upload, as leaving the screen
        // does.
        Robolectric.buildActivity(PostMediaActivity.class, intent).setup().pause().stop().destroy();
        // Leaving the preview must not delete the photo file that was chosen.
        assertTrue(photo.exists());
    }
}
