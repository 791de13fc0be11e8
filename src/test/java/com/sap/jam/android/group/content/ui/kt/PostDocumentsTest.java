/*
 * Robolectric tests share files into PostDocumentsActivity, pick a group through a simulated
 * picker result, and then run the upload service by hand from the intent the activity started.
 * uploadTo performs the shared steps of picking a group and tapping upload, and returns that
 * service intent. The first test checks that the file reaches the stub server. The second checks
 * that failed uploads leave one retry notification per file, each carrying that file's own name
 * and URI.
 */
package com.sap.jam.android.group.content.ui.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.service.UploadMultipleFilesService;
import com.sap.jam.android.testing.StubSession;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A file shared into the app is uploaded to the group picked for it. */
@RunWith(RobolectricTestRunner.class)
public class PostDocumentsTest {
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
    public void sharedFileIsUploadedToThePickedGroup() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // The file lives under the external files directory so that Uri.fromFile yields a URI the
        // activity can read.
        File file = new File(app.getExternalFilesDir(null), "minutes.txt");
        Files.write(file.toPath(), "Agreed: ship on Friday".getBytes(StandardCharsets.UTF_8));
        // The file travels as EXTRA_STREAM with type text/plain, so it is a file share and not a
        // text share.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        PostDocumentsActivity activity = Robolectric.buildActivity(PostDocumentsActivity.class, share).setup().get();

        Intent upload = uploadTo(activity, "g1", "Design Team");
        assertEquals(UploadMultipleFilesService.class.getName(), upload.getComponent().getClassName());
        // Robolectric does not run the recorded service intent, so the service is built and given
        // one start command with flags 0 and start id 1.
        Robolectric.buildService(UploadMultipleFilesService.class, upload).create().startCommand(0, 1);
        session.waitFor("the file on the server", () -> session.server.contentItems("g1", null).contains("minutes.txt"));
    }

    @Test
    public void eachFailedFileIsRetriedWithItsOwnFile() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<Uri> files = new ArrayList<>();
        // Each file has a distinct name, so each retry notification can be matched to exactly one
        // file.
        for (String name : new String[] {"minutes.txt", "agenda.txt"}) {
            File file = new File(app.getExternalFilesDir(null), name);
            Files.write(file.toPath(), ("Notes in " + name).getBytes(StandardCharsets.UTF_8));
            files.add(Uri.fromFile(file));
        }
        // ACTION_SEND_MULTIPLE carries all the URIs as a parcelable list under EXTRA_STREAM.
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("text/plain").putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        PostDocumentsActivity activity = Robolectric.buildActivity(PostDocumentsActivity.class, share).setup().get();

        // the picked group is gone from the server, so both uploads fail
        Intent upload = uploadTo(activity, "gone", "Old Team");
        Robolectric.buildService(UploadMultipleFilesService.class, upload).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> retries = new ArrayList<>();
        // The list is cleared on every check so repeated checks never count a notification twice;
        // only notifications whose content intent starts a service count as retries.
        session.waitFor("a retry for each file", () -> {
            retries.clear();
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                if (n.contentIntent != null && shadowOf(n.contentIntent).isServiceIntent()) {
                    retries.add(n);
                }
            }
            return retries.size() == 2;
        });
        // Each retry's title is taken as the file name, and its saved intent must carry the same
        // name and a URI ending in /name, so no retry points at the other file.
        for (Notification retry : retries) {
            String name = shadowOf(retry).getContentTitle().toString();
            Intent again = shadowOf(retry.contentIntent).getSavedIntent();
            assertEquals(name, again.getStringExtra("FILE_NAME"));
            assertTrue(again.getStringExtra("FILE_URI").endsWith("/" + name));
        }
    }

    /** Picks the group on the share screen, taps upload and returns the upload service it starts. */
    private Intent uploadTo(PostDocumentsActivity activity, String groupId, String groupName) {
        TextView group = activity.findViewById(R.id.groupNameTextView);
        // The group field must be on screen and show a non-empty name before it is tapped.
        assertTrue(StubSession.onScreen(group) && group.getText().length() > 0);
        group.performClick();
        // The picker request is taken off the queue and answered with the given group id and name.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("GROUP_UUID", groupId).putExtra("GROUP_NAME", groupName));
        shadowOf(activity).clickMenuItem(R.id.menu_feed_upload);
        // The activity finishes once it has handed the upload over; the service intent is then
        // read from the application's queue of started services.
        session.waitFor("the upload to be handed over", activity::isFinishing);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }
}
