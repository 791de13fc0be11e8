/*
 * Opens a private internal group's member list as its admin and waits for three members to appear.
 * It then checks a member's name and the pending role label, long-clicks that member and makes
 * them admin. The result is read from the stub server's record of the member's type, not from the
 * screen.
 */
package com.sap.jam.android.group.member.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.experiment.data.JamDataContract;
import com.sap.jam.android.group.detail.ui.GroupDetailTest;
import com.sap.jam.android.group.member.data.RoleMembershipAction;
import com.sap.jam.android.testing.StubSession;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A group admin sees the members with their roles and makes a member admin. */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest {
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
    public void adminMakesAMemberAdmin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMembersActivity.class)
                .putExtra("GROUP_UUID", "g2")
                .putExtra("group_type", "private_internal")
                .putExtra("internal_role", "admin");
        GroupMembersActivity activity = Robolectric.buildActivity(GroupMembersActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.member_list);
        GroupDetailTest.notifyWhenStored(JamDataContract.GroupMembershipEntry.membershipsWithGroupId("g2"));
        // The adapter's count includes footer views, so the wait is for three members plus however
        // many footers the list carries.
        StubSession.waitFor("the three members", () -> list.getAdapter().getCount() == 3 + list.getFooterViewsCount());
        assertTrue(StubSession.onScreen(list));

        // sorted by name: Alex Doe (admin, the user), Blake Lee (member), Drew Park (invited)
        View blake = list.getAdapter().getView(1, null, list);
        // getView with a null convertView inflates a fresh row, here for position 1, the second
        // member in name order.
        assertEquals("Blake Lee", ((TextView) blake.findViewById(R.id.member_name)).getText().toString());
        View drew = list.getAdapter().getView(2, null, list);
        // Drew Park's row shows the pending role string, not a raw member type.
        assertEquals(activity.getString(R.string.group_membership_role_pending),
                ((TextView) drew.findViewById(R.id.member_type)).getText().toString());

        // The long click fills the role adapter, whose first action for this member must be
        // MAKE_GROUP_ADMIN. makeGroupAdmin is then called directly.
        blake.performLongClick();
        assertEquals(RoleMembershipAction.MAKE_GROUP_ADMIN, activity.mRoleMembershipManageAdapter.getItem(0));
        activity.makeGroupAdmin();

        // Waits until the server records member m1002 of g2 as "admin".
        StubSession.waitFor("the new admin to be stored", () -> "admin".equals(session.server.groupMemberType("g2", "m1002")));
    }
}
