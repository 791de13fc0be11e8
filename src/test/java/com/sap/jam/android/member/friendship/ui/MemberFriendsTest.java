package com.sap.jam.android.member.friendship.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;
import com.sap.jam.android.experiment.data.JamDataContract;
import com.sap.jam.android.testing.StubSession;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The followers list shows who follows the member, as the server has it. */
@RunWith(RobolectricTestRunner.class)
public class MemberFriendsTest {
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
    public void followersListShowsTheFollower() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberFriendsActivity.class)
                .putExtra("FRIENDSHIP_TYPE", "FRIENDSHIP_FOLLOWER")
                .putExtra("member_uuid", session.server.userId());
        MemberFriendsActivity activity = Robolectric.buildActivity(MemberFriendsActivity.class, intent).setup().get();
        StubSession.awaitRows(JamDataContract.MemberFriendshipEntry.followersOf(session.server.userId()));
        RecyclerView list = activity.findViewById(R.id.rcv_member_friends);

        StubSession.waitFor("the followers", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView name = list.getChildAt(0).findViewById(R.id.txv_full_name);
        assertEquals("Blake Lee", name.getText().toString());
    }
}
