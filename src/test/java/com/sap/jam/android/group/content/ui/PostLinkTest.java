/*
 * Robolectric tests drive the web-link sharing flow against a StubSession that is started before
 * each test and stopped after it. The first test checks which of the app's activities accept a
 * text share and which accept an image share. It then builds PostLinkActivity, answers its
 * group-picker and folder-picker requests through the shadow's result queue, and checks the URLs
 * that the hosted web form loads. The second test rebuilds the folder picker while it is inside a
 * subfolder. The targets helper sorts the resolved activity names, so comparisons do not depend on
 * the order the package manager returns them in.
 */
package com.sap.jam.android.group.content.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;
import com.sap.jam.android.group.ui.kt.GroupPickerActivity;
import com.sap.jam.android.testing.StubSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** A web link shared to the app from another app goes through the group and folder pickers to the link form. */
@RunWith(RobolectricTestRunner.class)
public class PostLinkTest {
    private StubSession session;
    /**
     * Only the first test sets this field; the other test keeps its own local controller, so stop
     * must check for null before closing.
     */
    private ActivityController<PostLinkActivity> controller;

    @Before
    public void signIn() throws IOException {
        session = StubSession.start();
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.close();
        }
        session.stop();
    }

    @Test
    public void sharedLinkOpensTheLinkFormOfThePickedGroup() {
        // another app's share: the link flow is a target for text, the documents flow stays the one for files
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://www.example.com/spec");
        // targets sorts the names, so this order is alphabetical by class name. A text share must
        // resolve to both activities, while a PNG share resolves only to the documents redirect.
        assertEquals(List.of(PostDocumentsRedirectActivity.class.getName(), PostLinkActivity.class.getName()), targets(share));
        assertEquals(List.of(PostDocumentsRedirectActivity.class.getName()), targets(new Intent(Intent.ACTION_SEND).setType("image/png")));
        // setClass makes the share an explicit intent for PostLinkActivity but keeps its action,
        // type and EXTRA_TEXT, so the activity receives what another app's share would carry.
        controller = Robolectric.buildActivity(PostLinkActivity.class, share.setClass(RuntimeEnvironment.getApplication(), PostLinkActivity.class));
        PostLinkActivity activity = controller.setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // getNextStartedActivityForResult removes the request from the shadow's queue, so the
        // later call returns the folder picker and not this group picker again.
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(GroupPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker's own intent is passed back so the activity's request code matches; the
        // answer carries only GROUP_UUID g1.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("GROUP_UUID", "g1"));

        ShadowActivity.IntentForResult folders = shadow.getNextStartedActivityForResult();
        assertEquals(FolderPickerListActivity.class.getName(), folders.intent.getComponent().getClassName());
        // The group chosen in the previous step must be forwarded to the folder picker.
        assertEquals("g1", folders.intent.getStringExtra("GROUP_UUID"));
        // the picker's folder rows lie on its screen, and a tapped folder opens under its name
        FolderPickerListActivity folderPicker = Robolectric.buildActivity(FolderPickerListActivity.class, folders.intent).setup().get();
        ListView list = folderPicker.findViewById(R.id.folder_list_view);
        // Rows arrive later from the stub server, so the first row is clicked only once the list
        // has children.
        StubSession.waitFor("the group's folders", () -> list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Idling the main looper runs the work the click posted, so the current-folder header is
        // visible before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(folderPicker.findViewById(R.id.curr_folder_name).isShown());
        assertEquals("Specs", ((TextView) folderPicker.findViewById(R.id.curr_folder_name)).getText().toString());
        folderPicker.finish();
        // The returned extras hold uuid g1 and type Folder but no folder id, which is why the form
        // URL is expected to have no folder_id.
        shadow.receiveResult(folders.intent, Activity.RESULT_OK,
                new Intent().putExtra("uuid", "g1").putExtra("folder_type", "Folder"));
        // Idling again lets the fragment transaction that hosts the form commit before the
        // fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        WebView form = ((BaseHybridFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container)).getWebView();
        // getLastLoadedUrl gives the most recent URL passed to the shadow WebView, which here is
        // the form page.
        Uri page = Uri.parse(shadowOf(form).getLastLoadedUrl());
        assertEquals("/documents/new", page.getPath());
        assertEquals("link", page.getQueryParameter("action_type"));
        assertEquals("g1", page.getQueryParameter("group_id"));
        assertEquals("true", page.getQueryParameter("is_extern_doc"));
        assertNull("the group's root, not a folder", page.getQueryParameter("folder_id"));

        // the loaded form gets the shared link; once posted, the page moves on to the new link document
        shadowOf(form).getWebViewClient().onPageStarted(form, form.getUrl(), null);
        shadowOf(form).getWebViewClient().onPageFinished(form, form.getUrl());
        // The shared URL arrives inside a JavaScript string with each slash written as
        // backslash-slash.
        assertEquals("javascript:$('#postbox-status').trigger('postbox:init', 'https:\\/\\/www.example.com\\/spec');",
                shadowOf(form).getLastLoadedUrl());
        // A navigation to a documents path after posting is what ends the activity with RESULT_OK.
        shadowOf(form).getWebViewClient().shouldOverrideUrlLoading(form, "https://localhost:3000/profile/m1001/documents/d9");
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void folderPickerTurnedInASubfolderGoesBackFromTheGroupRoot() {
        // The picker is opened on its own with only GROUP_UUID, without going through the link
        // flow.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), FolderPickerListActivity.class).putExtra("GROUP_UUID", "g1");
        ActivityController<FolderPickerListActivity> picker = Robolectric.buildActivity(FolderPickerListActivity.class, pick).setup();
        ListView list = picker.get().findViewById(R.id.folder_list_view);
        StubSession.waitFor("the group's folders", () -> list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.get().findViewById(R.id.curr_folder_name).isShown());

        // the screen turns in the subfolder: the picker starts again at the group's root, and back leaves it
        picker.recreate();
        assertFalse(picker.get().findViewById(R.id.curr_folder_name).isShown());
        // Because the picker is back at the root, one back press finishes it instead of moving up
        // a folder level.
        picker.get().onBackPressed();
        assertTrue(picker.get().isFinishing());
    }

    /** The app's activities that a share of this intent lists, sorted by name. */
    private static List<String> targets(Intent share) {
        // Collects the activity class name from each ResolveInfo that the package manager matches
        // with flags 0.
        List<String> names = new ArrayList<>();
        for (ResolveInfo target : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(share, 0)) {
            names.add(target.activityInfo.name);
        }
        Collections.sort(names);
        return names;
    }
}
