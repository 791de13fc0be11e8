package com.sap.jam.android.v2.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

/** Job 19: the new group detail shows the group; its navigation opens the subgroups list. */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailV2Test {
    private final List<ActivityController<?>> started = new ArrayList<>();
    private StubSession session;

    @Before
    public void signIn() throws IOException {
        session = StubSession.start();
    }

    @After
    public void stop() {
        started.forEach(ActivityController::close);
        session.stop();
    }

    @Test
    public void groupShowsItsNameAndSubgroups() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivityV2.class)
                .putExtra("GROUP_UUID", "g1");
        ActivityController<GroupDetailActivityV2> detail = Robolectric.buildActivity(GroupDetailActivityV2.class, intent);
        started.add(detail);
        GroupDetailActivityV2 activity = detail.setup().get();
        StubSession.waitFor("the group's name",
                () -> "Design Team".contentEquals(activity.binding.groupNameTxv.getText()));

        activity.binding.navigateToBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GroupNavigationFragment navigation = (GroupNavigationFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(GroupDetailActivityV2.TAG_GROUP_NAVIGATION_FRAGMENT);
        RecyclerView entries = laidOut(navigation.getDialog().findViewById(R.id.groupNavList));
        View subgroups = null;
        for (int i = 0; i < entries.getChildCount(); i++) {
            TextView title = entries.getChildAt(i).findViewById(R.id.item_name_txv);
            if (title != null && activity.getString(R.string.subgroups).contentEquals(title.getText())) {
                subgroups = entries.getChildAt(i);
            }
        }
        assertTrue("a subgroups entry", subgroups != null);
        subgroups.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubgroupsActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<SubgroupsActivity> list = Robolectric.buildActivity(SubgroupsActivity.class, next);
        started.add(list);
        RecyclerView groups = list.setup().get().findViewById(R.id.group_list_rcv);
        StubSession.waitFor("the subgroups", () -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);
        laidOut(groups);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < groups.getChildCount(); i++) {
            names.add(((TextView) groups.getChildAt(i).findViewById(R.id.group_name_txv)).getText().toString());
        }
        assertEquals(List.of("Design Team", "Icon Studio"), names);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 3000);
        return list;
    }
}
