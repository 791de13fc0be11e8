package com.sap.jam.android.group.content.ui.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Job 27: a file shared into the app is uploaded to the group picked for it. */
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
        File file = new File(app.getExternalFilesDir(null), "minutes.txt");
        Files.write(file.toPath(), "Agreed: ship on Friday".getBytes(StandardCharsets.UTF_8));
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        PostDocumentsActivity activity = Robolectric.buildActivity(PostDocumentsActivity.class, share).setup().get();

        TextView group = activity.findViewById(R.id.groupNameTextView);
        assertTrue(StubSession.onScreen(group) && group.getText().length() > 0);
        group.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("GROUP_UUID", "g1").putExtra("GROUP_NAME", "Design Team"));
        shadowOf(activity).clickMenuItem(R.id.menu_feed_upload);

        session.waitFor("the upload to be handed over", activity::isFinishing);
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(UploadMultipleFilesService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(UploadMultipleFilesService.class, upload).create().startCommand(0, 1);
        session.waitFor("the file on the server", () -> session.server.contentItems("g1", null).contains("minutes.txt"));
    }
}
