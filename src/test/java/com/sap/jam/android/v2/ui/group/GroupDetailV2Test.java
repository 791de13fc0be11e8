/*
 * Drives the new group detail screen under Robolectric against a stub session. One test opens
 * group g1, reads its header, opens the info sheet through the actions sheet, and follows the
 * navigation entry to the subgroups list; that list shows the same two names when opened from g3.
 * The other test follows g3's terms-of-use page to the groups dashboard link and expects the group
 * screen to finish. Every activity controller built is kept in started so the @After hook can
 * close it. Lists are measured and laid out by hand with laidOut before their rows are read.
 */
package com.sap.jam.android.v2.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;
import com.sap.jam.android.group.accessinfo.AccessInfoActivity;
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

/** The new group detail shows the group and its info sheet; its navigation opens the subgroups list, which a subgroup shares. */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailV2Test {
    /**
     * Every controller built in a test is added here, so stop() closes them even when an assertion
     * fails partway through.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private StubSession session;

    @Before
    public void signIn() throws IOException {
        session = StubSession.start();
    }

    @After
    public void stop() {
        // Activities are closed first and the session second, so no activity is still live when
        // the stub session stops.
        started.forEach(ActivityController::close);
        session.stop();
    }

    @Test
    public void groupShowsItsNameAndSubgroups() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivityV2.class)
                .putExtra("GROUP_UUID", "g1");
        ActivityController<GroupDetailActivityV2> detail = Robolectric.buildActivity(GroupDetailActivityV2.class, intent);
        started.add(detail);
        // setup() takes the activity through create, start and resume. The group's name is not
        // checked until waitFor's condition holds, so data that arrives after setup is still seen.
        GroupDetailActivityV2 activity = detail.setup().get();
        StubSession.waitFor("the group's name",
                () -> "Design Team".contentEquals(activity.binding.groupNameTxv.getText()));
        // The actions button must carry more than one character of text, and the landing page
        // container must be on screen as well.
        assertTrue(StubSession.onScreen(activity.binding.groupActionsBtn) && activity.binding.groupActionsBtn.getText().length() > 1
                && StubSession.onScreen(activity.findViewById(R.id.landing_page_container)));

        // the group info sheet, from the actions sheet's first entry
        activity.binding.groupActionsBtn.performClick();
        // Runs the main looper's pending tasks so that the action sheet's fragment transaction is
        // committed before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment actions = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(GroupDetailActivityV2.TAG_GROUP_ACTION_SHEET_FRAGMENT);
        // A RecyclerView creates no child views until it is measured and laid out; without
        // laidOut, getChildAt(0) would return null. The first row is the entry that opens the info
        // sheet.
        laidOut(actions.requireView().findViewById(R.id.actions_rc_view)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Keeps the last GroupInfoFragment found among the manager's fragments. If there is none,
        // info stays null and the assertion below throws a NullPointerException.
        GroupInfoFragment info = null;
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            info = f instanceof GroupInfoFragment ? (GroupInfoFragment) f : info;
        }
        // Group g1 is expected to read as a public group, using the MANGRP_PUBLIC_GRP string.
        assertEquals(activity.getString(R.string.MANGRP_PUBLIC_GRP),
                ((TextView) info.requireView().findViewById(R.id.groupTypeTxv)).getText().toString());
        info.dismiss();

        activity.binding.navigateToBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GroupNavigationFragment navigation = (GroupNavigationFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(GroupDetailActivityV2.TAG_GROUP_NAVIGATION_FRAGMENT);
        // The navigation list is looked up in the fragment's dialog window, then laid out so that
        // its rows exist.
        RecyclerView entries = laidOut(navigation.getDialog().findViewById(R.id.groupNavList));
        View subgroups = null;
        // Scans every laid-out row and keeps the last one whose item_name_txv matches the
        // subgroups string. Rows without that text view are skipped, because their title is null.
        for (int i = 0; i < entries.getChildCount(); i++) {
            TextView title = entries.getChildAt(i).findViewById(R.id.item_name_txv);
            if (title != null && activity.getString(R.string.subgroups).contentEquals(title.getText())) {
                subgroups = entries.getChildAt(i);
            }
        }
        assertTrue("a subgroups entry", subgroups != null);
        subgroups.performClick();

        // Robolectric only records the started intent. SubgroupsActivity is then built by hand
        // from that intent below.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubgroupsActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<SubgroupsActivity> list = Robolectric.buildActivity(SubgroupsActivity.class, next);
        started.add(list);
        // The comparison is between lists, so both the names and their order must match.
        assertEquals(List.of("Design Team", "Icon Studio"), subgroups(list));
        // from a subgroup, the list is its parent's
        ActivityController<SubgroupsActivity> fromSubgroup = Robolectric.buildActivity(SubgroupsActivity.class,
                new Intent(activity, SubgroupsActivity.class).putExtra("GROUP_UUID", "g3"));
        started.add(fromSubgroup);
        assertEquals(List.of("Design Team", "Icon Studio"), subgroups(fromSubgroup));
    }

    /** A group's terms of use left for the groups dashboard close the group. */
    @Test
    public void termsOfUseLeftForTheDashboardCloseTheGroup() {
        // Opens g3, whose detail screen itself starts AccessInfoActivity for a result; the wait
        // below ends once that request is recorded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivityV2.class)
                .putExtra("GROUP_UUID", "g3");
        ActivityController<GroupDetailActivityV2> detail = Robolectric.buildActivity(GroupDetailActivityV2.class, intent);
        started.add(detail);
        GroupDetailActivityV2 activity = detail.setup().get();
        StubSession.waitFor("the terms of use", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // Takes the recorded request. Its intent is handed back in receiveResult below, so the
        // result matches this request.
        Intent terms = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AccessInfoActivity.class.getName(), terms.getComponent().getClassName());
        ActivityController<AccessInfoActivity> termsPage = Robolectric.buildActivity(AccessInfoActivity.class, terms);
        started.add(termsPage);
        AccessInfoActivity page = termsPage.setup().get();

        // the page's link to the groups dashboard
        WebView web = ((BaseHybridFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.access_info_fragment_container)).getWebView();
        // Calls the page's WebViewClient directly with the dashboard URL on the stub server's
        // host, as if the page had followed that link. The page answers by setting result code
        // 204.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://" + session.server.serverName() + "/groups/dashboard");
        assertEquals(204, shadowOf(page).getResultCode());
        // Results are not passed between activities built by hand, so the 204 is fed back to the
        // group screen here. Receiving it must make that screen finish.
        shadowOf(activity).receiveResult(terms, 204, null);
        assertTrue(activity.isFinishing());
    }

    /**
     * Sets up the given controller, waits until the adapter holds exactly two items, lays the list
     * out, and then reads each created row's group_name_txv in order.
     */
    private static List<String> subgroups(ActivityController<SubgroupsActivity> list) {
        RecyclerView groups = list.setup().get().findViewById(R.id.group_list_rcv);
        StubSession.waitFor("the subgroups", () -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);
        laidOut(groups);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < groups.getChildCount(); i++) {
            names.add(((TextView) groups.getChildAt(i).findViewById(R.id.group_name_txv)).getText().toString());
        }
        return names;
    }

    /**
     * Measures at exactly 600 by 3000 pixels and lays out at that size, so rows are created only
     * for what fits in 3000 pixels. Returns the same list for chaining.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 3000);
        return list;
    }
}
