/*
 * Tests GetBrandingSettingService against a stub session. fetch runs the service's onHandleIntent
 * directly on the test thread, so the branding is stored before fetch returns. The first fetch
 * stores the colours and the instance name, and then four screens are started and their bars
 * checked. When the branding gets an image URL, the next fetch starts GetImageService with it.
 * Once the server is stopped, a fetch leaves the stored values in place. Every started screen is
 * kept so that @After can close it before stopping the server.
 */
package com.sap.jam.android.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sap.jam.android.R;
import com.sap.jam.android.common.helper.SecureStoreHelper;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.util.FileUtility;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.group.content.ui.kt.ContentDetailActivity;
import com.sap.jam.android.group.detail.ui.GroupDetailActivity;
import com.sap.jam.android.pref.JamPref;
import com.sap.jam.android.testing.StubSession;
import com.sap.jam.android.v2.home.HomeActivity;
import com.sap.jam.android.v2.ui.group.GroupDetailActivityV2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The company's branding is fetched and stored where the app's colours and banner are read from, and the screens' bars show it. */
@RunWith(RobolectricTestRunner.class)
public class GetBrandingSettingServiceTest {
    private final List<ActivityController<?>> started = new ArrayList<>();
    private StubSession session;

    @After
    public void stop() {
        started.forEach(ActivityController::close);
        if (session != null) {
            session.stop();
        }
        SecureStoreHelper.clearJamSecureStores(); // the settings Home synced, so that the next start begins without them
    }

    @Test
    public void brandingIsStoredForTheAppAndKeptWhenTheServerFails() throws Exception {
        session = StubSession.start();
        Application app = RuntimeEnvironment.getApplication();

        fetch();
        // Each getter is read with an alpha of 1f, so the stored colour comes back fully opaque
        // and can be compared with the parsed hex value.
        assertEquals(Color.parseColor("#1B4F72"), GuiUtility.getBannerBgColor(app, 1f));
        assertEquals(Color.parseColor("#FFFFFF"), GuiUtility.getBannerTextColor(app, 1f));
        assertEquals(Color.parseColor("#2E86C1"), GuiUtility.getAccentColor(app, 1f));
        assertEquals(Color.parseColor("#2874A6"), GuiUtility.getLinkColor(app, 1f));
        assertTrue(GuiUtility.hasCustomColor(app));
        assertEquals("Acme Corp", JamPref.getSp(app).getString(app.getString(R.string.branding_instance_name), null));
        assertTrue(new File(FileUtility.getImageCacheDir(), "company_banner.png").exists()); // no banner image: the default one
        session.server.setPasscodePolicy(false, true);
        // The home screen shows no Up button, so it is expected not to finish; the other three
        // screens are expected to show Up and close when it is clicked.
        assertCompanyBar(start(new Intent(app, HomeActivity.class)), false);
        // new Intent(group) copies the GROUP_UUID extra, so both group screens open the same
        // group.
        Intent group = new Intent().putExtra("GROUP_UUID", "g1");
        assertCompanyBar(start(new Intent(group).setClass(app, GroupDetailActivityV2.class)), true);
        assertCompanyBar(start(new Intent(group).setClass(app, GroupDetailActivity.class)), true);
        assertCompanyBar(start(new Intent(app, ContentDetailActivity.class).putExtra("CONTENT_ITEM_TYPE", "Document")
                .putExtra("CONTENT_UUID", session.server.contentItem("Notes.zip")[0])), true);
        shadowOf(app).clearStartedServices(); // the screens' own downloads

        String banner = "http://" + session.server.serverName() + "/images/banner.png";
        synchronized (session.server) {
            session.server.branding().addProperty("mobile_image_1", banner);
        }
        // With an image URL in the branding, this fetch starts GetImageService, and the started
        // intent carries that URL.
        fetch();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(GetImageService.class.getName(), download.getComponent().getClassName());
        assertEquals(banner, download.getStringExtra(GetImageService.IMG_URL));

        session.stop();
        // This fetch fails with the server down; the colour and name stored earlier must still be
        // read back.
        fetch();
        assertEquals(Color.parseColor("#1B4F72"), GuiUtility.getBannerBgColor(app, 1f));
        assertEquals("Acme Corp", JamPref.getSp(app).getString(app.getString(R.string.branding_instance_name), null));
    }

    private BaseActivity start(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the component is not a BaseActivity.
        ActivityController<? extends BaseActivity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(BaseActivity.class), intent);
        // The controller is kept before setup runs, so it is closed in @After even if setup
        // throws.
        started.add(controller);
        return controller.setup().get();
    }

    /** The screen's bar is in the company's colour with its title in the banner text colour; where Up shows, it closes the screen. */
    private static void assertCompanyBar(BaseActivity screen, boolean up) {
        // The bar's background must be a ColorDrawable, or the cast throws.
        assertEquals(Color.parseColor("#1B4F72"), ((ColorDrawable) screen.findViewById(R.id.abl).getBackground()).getColor());
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        assertTrue(toolbar.isShown());
        boolean titled = false;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().contentEquals(screen.getTitle())) {
                // The title counts only when its text matches the screen title, is not empty, and
                // is drawn in white.
                titled = ((TextView) child).getCurrentTextColor() == Color.WHITE && screen.getTitle().length() > 0;
            } else if (up && child instanceof ImageButton) {
                // Clicking the ImageButton as Up should finish the screen; when up is false, image
                // buttons are left alone.
                child.performClick();
            }
        }
        assertTrue(screen.getClass().getSimpleName() + " shows its title", titled);
        // Up screens must be finishing after the click, and the others must not be.
        assertEquals(up, screen.isFinishing());
    }

    private static void fetch() {
        // Calling onHandleIntent directly does the whole fetch on the calling thread after create,
        // without the service's own queue.
        Robolectric.buildService(GetBrandingSettingService.class).create().get().onHandleIntent(new Intent());
    }
}
