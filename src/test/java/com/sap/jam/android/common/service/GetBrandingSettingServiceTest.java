package com.sap.jam.android.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;

import com.sap.jam.android.R;
import com.sap.jam.android.common.util.FileUtility;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.pref.JamPref;
import com.sap.jam.android.testing.StubSession;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 55: the company's branding is fetched and stored where the app's colours and banner are read from. */
@RunWith(RobolectricTestRunner.class)
public class GetBrandingSettingServiceTest {
    private StubSession session;

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    @Test
    public void brandingIsStoredForTheAppAndKeptWhenTheServerFails() throws Exception {
        session = StubSession.start();
        Application app = RuntimeEnvironment.getApplication();

        fetch();
        assertEquals(Color.parseColor("#1B4F72"), GuiUtility.getBannerBgColor(app, 1f));
        assertEquals(Color.parseColor("#FFFFFF"), GuiUtility.getBannerTextColor(app, 1f));
        assertEquals(Color.parseColor("#2E86C1"), GuiUtility.getAccentColor(app, 1f));
        assertEquals(Color.parseColor("#2874A6"), GuiUtility.getLinkColor(app, 1f));
        assertTrue(GuiUtility.hasCustomColor(app));
        assertEquals("Acme Corp", JamPref.getSp(app).getString(app.getString(R.string.branding_instance_name), null));
        assertTrue(new File(FileUtility.getImageCacheDir(), "company_banner.png").exists()); // no banner image: the default one

        String banner = "http://" + session.server.serverName() + "/images/banner.png";
        synchronized (session.server) {
            session.server.branding().addProperty("mobile_image_1", banner);
        }
        fetch();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(GetImageService.class.getName(), download.getComponent().getClassName());
        assertEquals(banner, download.getStringExtra(GetImageService.IMG_URL));

        session.stop();
        fetch();
        assertEquals(Color.parseColor("#1B4F72"), GuiUtility.getBannerBgColor(app, 1f));
        assertEquals("Acme Corp", JamPref.getSp(app).getString(app.getString(R.string.branding_instance_name), null));
    }

    private static void fetch() {
        Robolectric.buildService(GetBrandingSettingService.class).create().get().onHandleIntent(new Intent());
    }
}
