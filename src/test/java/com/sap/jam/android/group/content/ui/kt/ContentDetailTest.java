/*
 * Robolectric tests open ContentDetailActivity for a document known to the stub server, with a
 * fresh StubSession for each test. They exercise its action sheet, its bottom sheets and the
 * screens those start. open builds the activity from the item's id and waits until the loaded item
 * is set. chooseAction opens the settings menu item, finds the action sheet by tag and clicks the
 * row whose text matches a string resource. The move and permission sheets are found by type once
 * their views are bound, answers are fed back through the shadow's result queue, and the effects
 * are read from the stub server.
 */
package com.sap.jam.android.group.content.ui.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.QRCodeActivity;
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;
import com.sap.jam.android.testing.StubSession;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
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

/**
 * A content item opened from a link shows its name, counts the view and offers its actions
 * (its QR code page is the item's), and its info panel's More button opens the meta-info sheet;
 * the Move action moves it to the group picked on the move sheet, and who may mirror it is
 * saved, and the edit-permissions slider's middle is the limited level; a new version
 * uploaded from the action sheet becomes the item's newest version.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentDetailTest {
    /**
     * The session's server supplies the fixture items and is also where the tests read back the
     * effects of each action.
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
    public void openedItemShowsItsNameCountsTheViewAndOffersActions() {
        ContentDetailActivity activity = open("Notes.zip");

        assertEquals("Notes.zip", activity.getTitle().toString());
        // Element 1 of the contentItem array is read as the view count, and this single open must
        // bring it to "1".
        session.waitFor("the view to be counted", () -> "1".equals(session.server.contentItem("Notes.zip")[1]));
        // The options menu is filled only after the item loads, hence the wait on the settings
        // item.
        session.waitFor("the actions menu", () -> shadowOf(activity).getOptionsMenu().findItem(R.id.action_settings) != null);

        chooseAction(activity, R.string.title_qr_code);
        // The QR screen is built from the intent the action recorded, because the framework does
        // not launch it under Robolectric.
        QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        WebView page = ((BaseHybridFragment) qr.getSupportFragmentManager().findFragmentById(R.id.qr_frame)).getWebView();
        // Element 0 of contentItem is the item's id, which the QR page path must end with.
        assertEquals("/qr/document/" + session.server.contentItem("Notes.zip")[0], Uri.parse(shadowOf(page).getLastLoadedUrl()).getPath());
    }

    @Test
    public void itemTurnedBeforeItLoadedStillOpens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentDetailActivity.class)
                .putExtra("from_hybrid", true)
                .putExtra("CONTENT_UUID", session.server.contentItem("Notes.zip")[0])
                .putExtra("CONTENT_ITEM_TYPE", "Document");
        // Only create has run, so the item's request is still outstanding when recreate tears the
        // activity down.
        ActivityController<ContentDetailActivity> controller = Robolectric.buildActivity(ContentDetailActivity.class, intent).create();
        // the screen turns before the item has come
        controller.recreate();

        // The rebuilt activity is taken through start, resume and visible explicitly, since only
        // create had run before recreate.
        ContentDetailActivity activity = controller.start().resume().visible().get();
        // contentItem stays null until the item has arrived, so the title check is meaningful only
        // after this wait.
        session.waitFor("the item to load", () -> activity.getMContentItemVersion().contentItem != null);
        assertEquals("Notes.zip", activity.getTitle().toString());
    }

    @Test
    public void moreButtonOpensTheMetaInfoSheet() {
        ContentDetailActivity activity = open("Notes.zip");
        // The info panel appears after the item loads, so its More button is absent at first.
        session.waitFor("the info panel", () -> activity.findViewById(R.id.item_InfoPanelFrag_moreBtn) != null);
        activity.findViewById(R.id.item_InfoPanelFrag_moreBtn).performClick();

        session.waitFor("the meta-info sheet", () -> sheet(activity, "ContentDetailActivity:TAG_CONTENT_META_INFO_FRAGMENT") != null);
        assertTrue(sheet(activity, "ContentDetailActivity:TAG_CONTENT_META_INFO_FRAGMENT") instanceof ContentMetaInfoBottomSheet);
    }

    @Test
    public void metaInfoSheetComesBackWhenTheScreenIsRebuilt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentDetailActivity.class)
                .putExtra("from_hybrid", true)
                .putExtra("CONTENT_UUID", session.server.contentItem("Notes.zip")[0])
                .putExtra("CONTENT_ITEM_TYPE", "Document");
        ActivityController<ContentDetailActivity> controller = Robolectric.buildActivity(ContentDetailActivity.class, intent).setup();
        session.waitFor("the info panel", () -> controller.get().findViewById(R.id.item_InfoPanelFrag_moreBtn) != null);
        controller.get().findViewById(R.id.item_InfoPanelFrag_moreBtn).performClick();
        session.waitFor("the meta-info sheet", () -> sheet(controller.get(), "ContentDetailActivity:TAG_CONTENT_META_INFO_FRAGMENT") != null);

        // After recreate the restored sheet's child tagged TAG_MIRRORS_INFO_FRAGMENT must have a
        // view again, so the sheet comes back with its content and not as an empty shell.
        controller.recreate();
        session.waitFor("the sheet again", () -> sheet(controller.get(), "ContentDetailActivity:TAG_CONTENT_META_INFO_FRAGMENT") != null);
        assertNotNull(sheet(controller.get(), "ContentDetailActivity:TAG_CONTENT_META_INFO_FRAGMENT").getChildFragmentManager()
                .findFragmentByTag(ContentDetailActivity.TAG_MIRRORS_INFO_FRAGMENT).getView());
    }

    @Test
    public void moveActionMovesTheItemToThePickedGroup() {
        ContentDetailActivity activity = open("Notes.zip");
        chooseAction(activity, R.string.act_move);

        // moveSheet finds the sheet only once its done button is bound, so this wait also covers
        // the sheet's inflation.
        session.waitFor("the move sheet", () -> moveSheet(activity) != null);
        SelectGroupAndFolderBottomSheet sheet = moveSheet(activity);
        // the group picker's answer
        sheet.onActivityResult(213, Activity.RESULT_OK, new Intent().putExtra("GROUP_UUID", "g2").putExtra("GROUP_NAME", "Release Crew"));
        assertTrue(sheet.fsgf_doneBtn.isEnabled());
        sheet.fsgf_doneBtn.performClick();

        // After the move the activity finishes and starts a new detail screen for the same item,
        // which the lines below check.
        session.waitFor("the move to finish", activity::isFinishing);
        // contentItems with a null second argument lists item names in group g2, and the moved
        // item must be the only one there.
        assertEquals(List.of("Notes.zip"), session.server.contentItems("g2", null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(session.server.contentItem("Notes.zip")[0], next.getStringExtra("CONTENT_UUID"));
    }

    @Test
    public void mirrorPermissionsAreSavedForAllGroupMembers() {
        ContentDetailActivity activity = open("Notes.zip");
        chooseAction(activity, R.string.label_permission);

        // The permission editor is started for a result, and its intent is used to build the
        // editor as its own activity.
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        EditMirrorPermissionsActivity screen = Robolectric.buildActivity(EditMirrorPermissionsActivity.class, edit).setup().get();
        // The save item's enabled state is taken as the sign that the current mirror setting has
        // loaded.
        session.waitFor("who may mirror", () -> shadowOf(screen).getOptionsMenu().findItem(R.id.save).isEnabled());
        shadowOf(screen).clickMenuItem(R.id.save);

        session.waitFor("the save", screen::isFinishing);
        // The editor's result intent must report all_group_members as the saved type.
        assertEquals("all_group_members", shadowOf(screen).getResultIntent().getStringExtra("MIRROR_PERMISSION_TYPE"));
    }

    @Test
    public void editPermissionsSliderMiddleIsLimited() {
        ContentDetailActivity activity = open("Notes.zip");
        chooseAction(activity, R.string.act_edit_permissions);

        session.waitFor("the permission sheet", () -> permissionSheet(activity) != null);
        // The sheet is returned only once fep_permissionSeekBar is bound, so the bar is never null
        // here.
        SeekBar levels = permissionSheet(activity).fep_permissionSeekBar;
        // getMax() / 2 selects the middle level; for example, a max of 2 gives progress 1, and
        // integer division rounds down when the max is odd.
        levels.setProgress(levels.getMax() / 2);
        assertEquals(activity.getString(R.string.limited_access_file_desc),
                permissionSheet(activity).fep_permissionDescTxv.getText().toString());
    }

    @Test
    public void uploadedNewVersionOpensAsTheItemsNewestVersion() throws IOException {
        // The file is written under the app's external files directory so Uri.fromFile gives a
        // file URI the activity can open.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "notes-v2.zip");
        Files.write(file.toPath(), new byte[]{'P', 'K', 3, 4, 2});
        ContentDetailActivity activity = open("Notes.zip");
        // Element 2 of contentItem is read as the current version id and is captured before the
        // upload for comparison afterwards.
        String firstVersion = session.server.contentItem("Notes.zip")[2];
        chooseAction(activity, R.string.act_upload_a_new_version);

        // The file chooser started for a result is answered with the file's URI, as if the user
        // had picked it.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        session.waitFor("the new version to open", activity::isFinishing);
        String newest = session.server.contentItem("Notes.zip")[2];
        assertNotEquals(firstVersion, newest);
        // The screen started next must open exactly the version that is now the item's newest.
        assertEquals(newest, shadowOf(activity).getNextStartedActivity().getStringExtra("CONTENT_VERSION_UUID"));
    }

    /** Picks an action on the item's action sheet. */
    private void chooseAction(ContentDetailActivity activity, int label) {
        // The settings item exists only after the item loads, so it is awaited before the click.
        session.waitFor("the actions menu", () -> shadowOf(activity).getOptionsMenu().findItem(R.id.action_settings) != null);
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        session.waitFor("the action sheet", () -> sheet(activity, "ContentDetailActivity:TAG_CONTENT_ACTION_SHEET_FRAGMENT") != null);
        // The RecyclerView is looked up in the dialog fragment's own view, not in the activity's
        // layout.
        RecyclerView actions = sheet(activity, "ContentDetailActivity:TAG_CONTENT_ACTION_SHEET_FRAGMENT")
                .requireView().findViewById(R.id.actions_rc_view);
        String text = activity.getString(label);
        // Rows are matched by the resolved text of the label resource, so the lookup follows
        // whatever localized label the sheet shows.
        session.waitFor("the action", () -> row(actions, text) != null);
        row(actions, text).performClick();
    }

    /**
     * Builds the detail screen for the named item using the id from the stub server, and returns
     * only after the item has loaded, so callers can rely on its title and menu.
     */
    private ContentDetailActivity open(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentDetailActivity.class)
                .putExtra("from_hybrid", true)
                .putExtra("CONTENT_UUID", session.server.contentItem(name)[0])
                .putExtra("CONTENT_ITEM_TYPE", "Document");
        ContentDetailActivity activity = Robolectric.buildActivity(ContentDetailActivity.class, intent).setup().get();
        session.waitFor("the item to load", () -> activity.getMContentItemVersion().contentItem != null);
        return activity;
    }

    private static DialogFragment sheet(ContentDetailActivity activity, String tag) {
        // Returns null when no fragment has this tag; the cast expects any fragment under these
        // tags to be a DialogFragment.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static SelectGroupAndFolderBottomSheet moveSheet(ContentDetailActivity activity) {
        // Matches by type and skips any instance whose done button is not bound yet; returns null
        // if no bound sheet exists.
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectGroupAndFolderBottomSheet && ((SelectGroupAndFolderBottomSheet) f).fsgf_doneBtn != null) {
                return (SelectGroupAndFolderBottomSheet) f;
            }
        }
        return null;
    }

    private static EditPermissionBottomSheet permissionSheet(ContentDetailActivity activity) {
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            // Same approach as moveSheet: a match counts only once the seek bar exists, so callers
            // can use it right away.
            if (f instanceof EditPermissionBottomSheet && ((EditPermissionBottomSheet) f).fep_permissionSeekBar != null) {
                return (EditPermissionBottomSheet) f;
            }
        }
        return null;
    }

    /** The row of the list that shows this text, scrolled into view; null while there is none. */
    private View row(RecyclerView list, String text) {
        // The adapter is checked on every pass because the list may not have one yet; when it is
        // null the loop ends and null is returned.
        for (int position = 0; list.getAdapter() != null && position < list.getAdapter().getItemCount(); position++) {
            // findViewHolderForAdapterPosition finds only attached holders, so each position is
            // scrolled to and the looper idled before the lookup.
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null && holds((ViewGroup) holder.itemView, text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /**
     * Searches the row's view tree depth first for a TextView whose text equals the label exactly.
     */
    private static boolean holds(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())
                    || child instanceof ViewGroup && holds((ViewGroup) child, text)) {
                return true;
            }
        }
        return false;
    }
}
