package com.sap.jam.android.feed.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.testing.StubSession;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;

/** Job 14: the home feed shows the feed page, and the feed chooser switches to the mentions feed. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private StubSession session;

    /** The home screen's part that the feed uses: its bar with the feed chooser, and a place for the feed. */
    public static class HomeHost extends BaseActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            Toolbar bar = new Toolbar(this);
            bar.setId(R.id.widget_v1_tooblbar);
            TextView chooser = new TextView(this);
            chooser.setId(R.id.feed_dropdown_title_txv);
            chooser.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, new ColorDrawable(), null);
            bar.addView(chooser);
            root.addView(bar);
            FrameLayout content = new FrameLayout(this);
            content.setId(R.id.fullscreen_fragment);
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(root);
            getSupportFragmentManager().beginTransaction().add(R.id.fullscreen_fragment, new HomeFeedHybridFragment()).commitNow();
        }
    }

    @Before
    public void signIn() throws IOException {
        session = StubSession.start();
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void feedChooserLoadsTheMentionsFeed() {
        HomeHost activity = Robolectric.buildActivity(HomeHost.class).setup().get();
        WebView page = activity.findViewById(R.id.webview_container).findViewById(R.id.sivWebView);
        StubSession.waitFor("the feed page", () -> loaded(page, "/widget/v1/feed"));

        activity.findViewById(R.id.feed_dropdown_title_txv).performClick();
        ListPopupWindow chooser = ShadowListPopupWindow.getLatestListPopupWindow();
        chooser.performItemClick(1);

        StubSession.waitFor("the mentions feed", () -> loaded(page, "type=mentions"));
        assertTrue(((TextView) activity.findViewById(R.id.feed_dropdown_title_txv)).getText().length() > 0);
    }

    private static boolean loaded(WebView page, String part) {
        String url = shadowOf(page).getLastLoadedUrl();
        return url != null && url.contains(part);
    }
}
