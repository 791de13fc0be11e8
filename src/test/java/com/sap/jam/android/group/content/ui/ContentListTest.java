/*
 * Robolectric tests open ContentListActivity for group g1 and compare the names of the visible
 * rows in the top fragment's content list with the expected content: Specs and Notes.zip at the
 * root, and Release plan.txt inside Specs. One test opens the folder and leaves it with the
 * navigate-up button. The other recreates the activity inside the folder and leaves it with back.
 * Both check the folder bar's visibility and name each time, and the list and rows helpers read
 * whatever fragment currently sits in contentListPlaceHolder.
 */
package com.sap.jam.android.group.content.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;
import com.sap.jam.android.testing.StubSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A group's content list shows its folders and files; a folder opens, and back leaves it. */
@RunWith(RobolectricTestRunner.class)
public class ContentListTest {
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
    public void folderOpensAndBackReturnsToTheGroupRoot() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentListActivity.class)
                .putExtra("GROUP_UUID", "g1").putExtra("GROUP_NAME", "Design Team");
        ContentListActivity activity = Robolectric.buildActivity(ContentListActivity.class, intent).setup().get();

        // Waiting for equality with the full list also rules out partly loaded lists and extra
        // rows.
        session.waitFor("the group's content", () -> rows(activity).equals(List.of("Specs", "Notes.zip")));
        // Clicking content_item in the first row, Specs, opens that folder.
        list(activity).getChildAt(0).findViewById(R.id.content_item).performClick();

        session.waitFor("the folder's content", () -> rows(activity).equals(List.of("Release plan.txt")));
        // The folder bar shows, with the folder's name, only while inside a folder.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.folder_name_bar).getVisibility());
        assertEquals("Specs", ((TextView) activity.findViewById(R.id.current_folder_txv)).getText().toString());

        activity.findViewById(R.id.navigate_up).performClick();
        session.waitFor("the group's content again", () -> rows(activity).equals(List.of("Specs", "Notes.zip")));
        assertEquals(View.GONE, activity.findViewById(R.id.folder_name_bar).getVisibility());
        // Navigating up only leaves the folder; the activity stays open.
        assertTrue(!activity.isFinishing());
    }

    /** A turn of the device in a folder keeps its bar, and back then leaves the folder. */
    @Test
    public void folderKeepsItsBarAcrossATurnAndBackLeavesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentListActivity.class)
                .putExtra("GROUP_UUID", "g1").putExtra("GROUP_NAME", "Design Team");
        ActivityController<ContentListActivity> controller = Robolectric.buildActivity(ContentListActivity.class, intent).setup();
        session.waitFor("the group's content", () -> rows(controller.get()).equals(List.of("Specs", "Notes.zip")));
        list(controller.get()).getChildAt(0).findViewById(R.id.content_item).performClick();
        session.waitFor("the folder's content", () -> rows(controller.get()).equals(List.of("Release plan.txt")));

        // recreate destroys and rebuilds the activity as a device turn would, so the open folder
        // has to come back from saved state.
        ContentListActivity turned = controller.recreate().get();
        session.waitFor("the folder's content after the turn", () -> rows(turned).equals(List.of("Release plan.txt")));
        assertEquals(View.VISIBLE, turned.findViewById(R.id.folder_name_bar).getVisibility());
        assertEquals("Specs", ((TextView) turned.findViewById(R.id.current_folder_txv)).getText().toString());

        // Back inside a folder leaves the folder, not the activity.
        turned.onBackPressed();
        session.waitFor("the group's content again", () -> rows(turned).equals(List.of("Specs", "Notes.zip")));
        assertEquals(View.GONE, turned.findViewById(R.id.folder_name_bar).getVisibility());
    }

    /** The list of the folder on top. */
    private static RecyclerView list(ContentListActivity activity) {
        View top = activity.getSupportFragmentManager().findFragmentById(R.id.contentListPlaceHolder).getView();
        // The fragment's view is null while it has none, and a null list then reads as no rows.
        return top == null ? null : top.findViewById(R.id.content_list);
    }

    /** The names of the rows on screen. */
    private static List<String> rows(ContentListActivity activity) {
        List<String> names = new ArrayList<>();
        RecyclerView list = list(activity);
        // The null check in the loop condition turns a missing list into an empty result.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            // Only rows whose name view is shown are counted, so a row with a hidden name adds
            // nothing.
            if (name.isShown()) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }
}
