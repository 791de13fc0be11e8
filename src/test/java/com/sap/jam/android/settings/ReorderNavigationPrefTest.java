/*
 * Checks the navigation reorder screen. Moving the first item down one place and saving must
 * change the order that DrawerItem.filteredAndSortedList returns. The reset confirmation dialog
 * must survive the screen being rebuilt. The drawer order is cached statically, so the test resets
 * the cache before reading the order and again after saving, forcing a fresh read; stop resets it
 * too.
 */
package com.sap.jam.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.dialog.ConfirmDialog;
import com.sap.jam.android.home.DrawerItem;
import com.sap.jam.android.testing.StubSession;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.android.controller.ActivityController;

/** An item moved on the reorder screen and saved comes in its new place in the drawer's order. */
@RunWith(RobolectricTestRunner.class)
public class ReorderNavigationPrefTest {
    private ActivityController<ReorderNavigationPrefActivity> controller;
    private StubSession session;

    /** Closes the screen and forgets the drawer's cached order, which is static. */
    @After
    public void stop() {
        if (controller != null) {
            controller.close();
        }
        if (session != null) {
            session.stop();
        }
        DrawerItem.resetFilteredAndSortedList();
    }

    @Test
    public void movedItemKeepsItsPlaceInTheDrawer() throws Exception {
        session = StubSession.start();
        // Resetting first makes before reflect the stored order, not a list cached by an earlier
        // test.
        DrawerItem.resetFilteredAndSortedList();
        List<DrawerItem> before = new ArrayList<>(DrawerItem.filteredAndSortedList());
        controller = Robolectric.buildActivity(ReorderNavigationPrefActivity.class).setup();
        ReorderNavigationPrefActivity screen = controller.get();

        // the first item dragged one place down, as the drag helper reports the step
        RecyclerView list = screen.findViewById(R.id.navigation_rcv);
        // The reorder list shows one item fewer than the drawer's list.
        assertEquals(before.size() - 1, list.getAdapter().getItemCount());
        ((ReorderNavigationPrefActivity.NavigationAdapter) list.getAdapter()).onItemMove(0, 1);
        // The save menu item must be handled and must finish the screen.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_save));
        assertTrue(screen.isFinishing());

        DrawerItem.resetFilteredAndSortedList();
        List<DrawerItem> after = DrawerItem.filteredAndSortedList();
        // The first two drawer items trade places, and everything from index 2 on stays as it was.
        assertEquals(before.get(1), after.get(0));
        assertEquals(before.get(0), after.get(1));
        assertEquals(before.subList(2, before.size()), after.subList(2, after.size()));
    }

    @Test
    public void resetConfirmationOutlivesARotation() throws Exception {
        session = StubSession.start();
        controller = Robolectric.buildActivity(ReorderNavigationPrefActivity.class).setup();
        // The reset menu item opens the confirmation, and idling the looper commits the dialog
        // fragment.
        assertTrue(shadowOf(controller.get()).clickMenuItem(R.id.action_reset_order));
        ShadowLooper.idleMainLooper();

        // the screen is rebuilt, as on a rotation, while the confirmation is open
        controller.recreate();
        ShadowLooper.idleMainLooper();
        ConfirmDialog confirm = null;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ConfirmDialog) {
                confirm = (ConfirmDialog) f;
            }
        }
        assertTrue("the confirmation again", confirm != null);
        // The message is read from the restored fragment's own AlertDialog.
        TextView message = ((AlertDialog) confirm.getDialog()).findViewById(android.R.id.message);
        assertEquals(controller.get().getString(R.string.p3_message_group_navigation_reset_default), message.getText().toString());
    }
}
