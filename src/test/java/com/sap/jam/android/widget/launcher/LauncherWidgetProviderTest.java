/*
 * Checks the launcher widget against a signed-in stub session. A widget is created through
 * Robolectric's AppWidgetManager shadow, and GetBrandingSettingService is run once by hand. The
 * widget's text must then become the company name, and the stub server must receive a request for
 * the icon URL added to the branding. A click on the icon must start HomeActivity with the
 * new-task and clear-task flags.
 */
package com.sap.jam.android.widget.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.service.GetBrandingSettingService;
import com.sap.jam.android.testing.StubSession;
import com.sap.jam.android.v2.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Once the branding arrives, the launcher widget shows the company's name and fetches its icon; its icon opens the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherWidgetProviderTest {
    private StubSession session;

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void widgetShowsTheBrandingAndOpensHome() throws Exception {
        session = StubSession.start();
        Application app = RuntimeEnvironment.getApplication();
        // The edit holds session.server's lock, so it is not interleaved with other code that
        // synchronizes on the server.
        synchronized (session.server) {
            session.server.branding().addProperty("mobile_image_2", "https://" + session.server.serverName() + "/images/app-icon.png");
        }
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(LauncherWidgetProvider.class, R.layout.jam_widget_layout);

        // Calls onHandleIntent directly on the created service, so the branding fetch runs on the
        // test thread rather than through startService.
        Robolectric.buildService(GetBrandingSettingService.class).create().get().onHandleIntent(new Intent());
        View widget = widgets.getViewFor(id);
        TextView footer = widget.findViewById(R.id.jamwidget_text);
        StubSession.waitFor("the company's name", () -> "Acme Corp".contentEquals(footer.getText()));
        StubSession.waitFor("the icon download", () -> session.server.requests().contains("GET /images/app-icon.png"));

        widget.findViewById(R.id.jamwidget_icon).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        // Masks out only the two flags, so any other flags on the intent do not affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                opened.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
