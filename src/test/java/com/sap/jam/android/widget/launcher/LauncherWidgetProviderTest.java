package com.sap.jam.android.widget.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.pref.JamPref;
import com.sap.jam.android.v2.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Job 54: the launcher widget shows the company's footer text, and its icon opens the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherWidgetProviderTest {

    @Test
    public void widgetShowsFooterAndOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        JamPref.getSp(app).edit().putString(app.getString(R.string.android_widget_footer_text), "Acme Jam").commit();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

        int id = widgets.createWidget(LauncherWidgetProvider.class, R.layout.jam_widget_layout);
        View widget = widgets.getViewFor(id);
        assertEquals("Acme Jam", ((TextView) widget.findViewById(R.id.jamwidget_text)).getText().toString());

        widget.findViewById(R.id.jamwidget_icon).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                opened.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
