/*
 * Types "cas" into the picker's search field and waits for the result list. Only one member
 * matches, Casey Kim. Tapping that row finishes the picker with RESULT_OK and returns the member
 * as a parcelable extra.
 */
package com.sap.jam.android.member.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.sap.jam.android.R;
import com.sap.jam.android.db.models.Member;
import com.sap.jam.android.testing.StubSession;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Typing part of a name lists the matching members, and picking one returns them. */
@RunWith(RobolectricTestRunner.class)
public class MemberPickerTest {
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
    public void searchListsMatchesAndPickingReturnsTheMember() {
        MemberPickerActivity activity = Robolectric.buildActivity(MemberPickerActivity.class).setup().get();
        // The search runs asynchronously, so the list is only read inside the wait below.
        ListView list = activity.findViewById(R.id.activity_invite_member_names_lstv);
        ((EditText) activity.findViewById(R.id.invite_member_names_edtx)).setText("cas");

        // A count of exactly one shows that the search narrowed the list, and not that it merely
        // filled it.
        StubSession.waitFor("the search results", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Casey Kim", ((Member) list.getAdapter().getItem(0)).fullName);

        // The view argument is null because the picker uses only the position to choose the
        // member.
        list.performItemClick(null, 0, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Member picked = shadowOf(activity).getResultIntent().getParcelableExtra("PARCELABLE_MEMBER");
        // The returned member is identified by id m1003, not only by name.
        assertEquals("m1003", picked.id);
    }
}
