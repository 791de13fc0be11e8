/*
 * Robolectric tests drive the two post screens against a stub session that is started before each
 * test and stopped after it. One test types text and presses Done, then checks that the activity
 * finishes with RESULT_OK and that the server's FeedEntries posts hold just that text. Another
 * hands a padded PNG to the newer screen as a picker result and reads the labels of the size
 * chooser dialog that Done opens. The third removes a picked photo on the older screen and checks
 * that its Post menu item turns off; the chooser helper finds the size dialog among the support
 * fragments.
 */
package com.sap.jam.android.feed.ui.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;
import com.sap.jam.android.media.MediaSizeSelectionFragment;
import com.sap.jam.android.testing.StubSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A text update typed on the post screen reaches the home feed on the server; a picked photo shows in the preview and is offered in four sizes. */
@RunWith(RobolectricTestRunner.class)
public class PostFeedUpdateTest {
    /**
     * Set by signIn before every test and stopped by stop after it; session.server is the stub
     * whose stored posts and settings the tests read.
     */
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
    public void postedTextIsStoredAsAHomeFeedUpdate() {
        PostFeedUpdateActivityV2 activity = Robolectric.buildActivity(PostFeedUpdateActivityV2.class).setup().get();
        EditText input = activity.findViewById(R.id.feedEdtx);
        TextView mention = activity.findViewById(R.id.atMentionTxv);
        // Before typing, the input and the mention view must both be on screen, and the mention
        // view must already carry some text.
        assertTrue(StubSession.onScreen(input) && StubSession.onScreen(mention) && mention.getText().length() > 0);
        input.setText("Release notes are out");

        // Done is clicked through the activity shadow's menu item, the same path a tap on the
        // toolbar item takes.
        shadowOf(activity).clickMenuItem(R.id.actionDoneOpt);

        // The post is only known to be complete once the activity is finishing, so the result code
        // and the server are checked after this wait.
        StubSession.waitFor("the post to finish", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Comparing the whole list also shows the text was posted once, because a duplicate post
        // would make a two-element list.
        assertEquals(List.of("Release notes are out"), session.server.feedPosts("FeedEntries"));
    }

    /** The picked photo shows in the preview; the size chooser offers a quarter, a half, three quarters and all of its size. */
    @Test
    public void pickedPhotoOffersEachSize() throws IOException {
        // The photo is written into the application's cache dir, and the picker result below
        // points to it through a file Uri.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 ARGB bitmap is enough to give a decodable PNG; its pixels do not matter.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (RandomAccessFile file = new RandomAccessFile(photo, "rw")) {
            // Padding the file to 8192 bytes fixes the size the chooser reports: 8192 bytes is
            // 8.00 KB as Original, and a quarter, a half and three quarters of it give 2.00, 4.00
            // and 6.00 KB.
            file.setLength(8192);
        }
        PostFeedUpdateActivityV2 activity = Robolectric.buildActivity(PostFeedUpdateActivityV2.class).setup().get();
        // The picker's result goes directly to onActivityResult, with the photo's Uri as the
        // Intent data.
        activity.onActivityResult(115, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        StubSession.waitFor("the photo's preview", () -> activity.findViewById(R.id.media_preview_list) != null);
        // The preview list is looked up only after the wait, because it is not in the view tree
        // until the photo has been handled.
        RecyclerView preview = activity.findViewById(R.id.media_preview_list);
        // the photo and the add tile, side by side on screen
        assertTrue(StubSession.onScreen(preview) && preview.getChildCount() == 2
                && StubSession.onScreen(preview.getChildAt(0)) && StubSession.onScreen(preview.getChildAt(1)));

        // With a photo attached, Done opens the size chooser, so the activity does not finish
        // here.
        shadowOf(activity).clickMenuItem(R.id.actionDoneOpt);

        StubSession.waitFor("the size chooser", () -> chooser(activity) != null);
        List<String> sizes = new ArrayList<>();
        // The ids are read from smallest to original, so the collected labels line up with the
        // expected list.
        for (int id : new int[]{R.id.radio_btn_small, R.id.radio_btn_medium, R.id.radio_btn_large, R.id.radio_btn_original}) {
            sizes.add(((TextView) chooser(activity).findViewById(id)).getText().toString());
        }
        assertEquals(List.of("Small (2.00 KB)", "Medium (4.00 KB)", "Large (6.00 KB)", "Original (8.00 KB)"), sizes);
    }

    /** A photo picked for an update without text and then removed leaves nothing to post: Post turns off again. */
    @Test
    public void removedPhotoTurnsPostOff() throws IOException {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This test uses the older PostFeedUpdateActivity, whose preview has a remove button and
        // whose Post item is post_post rather than actionDoneOpt.
        PostFeedUpdateActivity activity = Robolectric.buildActivity(PostFeedUpdateActivity.class).setup().get();
        activity.onActivityResult(115, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Both conditions are awaited: the remove button shows the photo was handled, and the
        // enabled Post item shows the photo alone counts as something to post.
        StubSession.waitFor("the photo's preview", () -> activity.findViewById(R.id.post_image_preview_remove) != null
                && shadowOf(activity).getOptionsMenu().findItem(R.id.post_post).isEnabled());

        activity.findViewById(R.id.post_image_preview_remove).performClick();

        StubSession.waitFor("the photo to go", () -> activity.findViewById(R.id.post_image_preview_remove) == null);
        // Idling the main looper runs any queued menu work, so the Post item's state is current
        // before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.post_post).isEnabled());
    }

    /**
     * Returns the dialog of the first MediaSizeSelectionFragment that has one, or null while none
     * is showing, which lets waitFor poll it until it appears.
     */
    private static Dialog chooser(PostFeedUpdateActivityV2 activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A fragment whose dialog is still null has not shown yet, so it is skipped rather
            // than returned.
            if (f instanceof MediaSizeSelectionFragment && ((DialogFragment) f).getDialog() != null) {
                return ((DialogFragment) f).getDialog();
            }
        }
        return null;
    }
}
