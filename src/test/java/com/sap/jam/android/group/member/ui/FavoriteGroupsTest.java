/*
 * Follows a favourite groups link through HybridNavigation.launchLink from the home screen and
 * checks that it starts the favourite groups activity. That activity is then started from the same
 * intent, and the test checks its fragment, the URL its web view loaded and that its gallery
 * toggle is shown. Activities go through start, which keeps each controller so the After method
 * can close them before the session stops.
 */
package com.sap.jam.android.group.member.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.helper.SecureStoreHelper;
import com.sap.jam.android.group.list.FavoriteGroupsHybridFragment;
import com.sap.jam.android.linkhandler.HybridNavigation;
import com.sap.jam.android.testing.StubSession;
import com.sap.jam.android.v2.home.HomeActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A favourite groups link, as the app's pages hand it on, opens the favourite groups screen, which loads their page. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteGroupsTest {
    private StubSession session;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void signIn() throws IOException {
        session = StubSession.start();
        session.server.setPasscodePolicy(false, true);
    }

    @After
    public void stop() {
        started.forEach(ActivityController::close);
        session.stop();
        // The secure stores are cleared after the session stops, so values written while the home
        // screen started do not reach later tests.
        SecureStoreHelper.clearJamSecureStores();
    }

    @Test
    public void favoriteGroupsLinkShowsTheirPage() {
        // With a null intent, Robolectric builds the activity with its default intent.
        HomeActivity home = start(HomeActivity.class, null);
        StubSession.waitFor("the mobile settings", () -> home.binding.getIsLoadingFinished());
        // Without this step, getNextStartedActivity below would return one of those earlier
        // intents instead of the link's.
        shadowOf(home).clearNextStartedActivities(); // what the start itself opened (passcode, EULA)
        HybridNavigation.launchLink(home, "https://" + session.server.serverName() + "/member/favorite_groups");
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(FavoriteGroupsActivity.class.getName(), opened.getComponent().getClassName());

        FavoriteGroupsActivity activity = start(FavoriteGroupsActivity.class, opened);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.favorite_groups_fragment)
                instanceof FavoriteGroupsHybridFragment);
        WebView page = activity.findViewById(R.id.sivWebView);
        String loaded = shadowOf(page).getLastLoadedUrl();
        // The loaded URL is the assertion message, so a failure shows what was loaded; only the
        // path part is checked, not the host.
        assertTrue(loaded, loaded.contains("/member/favorite_groups"));
        // isShown is true only when the view and each of its ancestors are visible and attached to
        // the window.
        assertTrue(activity.findViewById(R.id.rb_gallery_view).isShown());
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        return controller.setup().get();
    }
}
