/*
 * A Robolectric test turns on the knowledge base flags in the stub server's mobile settings, syncs
 * them into JamMobileConfig and follows the drawer's Knowledge base row from HomeActivity into
 * KnowledgeBaseHybridFragment. From there an article link leads into ArticleDetailActivity, and
 * the info panel's More button opens the meta-info bottom sheet and its tags pane. A tag result
 * delivered to that pane must show up as a fourth tag. Every controller goes into started so stop
 * can close them, save empty JamSettings and stop the session.
 */
package com.sap.jam.android.group.article.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.sap.jam.android.R;
import com.sap.jam.android.common.JamMobileConfig;
import com.sap.jam.android.home.KnowledgeBaseHybridFragment;
import com.sap.jam.android.settings.JamSettings;
import com.sap.jam.android.testing.StubSession;
import com.sap.jam.android.v2.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The drawer's Knowledge base item opens the articles page, an article's link opens the article, its More button its meta-info sheet, where a picked tag is saved. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeBaseTest {
    private final List<ActivityController<?>> started = new ArrayList<>();
    private StubSession session;

    /** The settings' knowledge base flags are stored with the mobile settings: back to none for the next test. */
    @After
    public void stop() {
        started.forEach(ActivityController::close);
        JamMobileConfig.save(RuntimeEnvironment.getApplication(), new JamSettings());
        session.stop();
    }

    @Test
    public void knowledgeBaseOpensAnArticle() throws Exception {
        session = StubSession.start();
        session.server.setPasscodePolicy(false, true);
        // The settings object is edited inside a block synchronized on the server, so the change
        // cannot interleave with other code that holds the same lock.
        synchronized (session.server) {
            JsonObject settings = session.server.mobileSettings();
            settings.addProperty("is_employee_self_service_available", true);
            settings.addProperty("is_company_wide_kb_enabled", true);
        }
        // the settings as the sign-in stores them
        JamMobileConfig.sync(RuntimeEnvironment.getApplication(), null);
        // The wait ends once JamMobileConfig reports the company-wide flag, which shows the synced
        // settings have been stored.
        StubSession.waitFor("the settings", JamMobileConfig::isCompanyWideKbEnabled);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        started.add(controller);
        HomeActivity home = controller.setup().get();
        // The drawer rows depend on the mobile settings, so the test waits for loading to finish
        // before using them.
        StubSession.waitFor("the mobile settings", () -> home.binding.getIsLoadingFinished());

        // The drawer is opened without animation before its row is clicked.
        home.binding.drawerLyt.openDrawer(GravityCompat.START, false);
        StubSession.drawerRows(home).get("Knowledge base").performClick();
        StubSession.waitFor("the knowledge base", () -> home.getSupportFragmentManager().findFragmentById(R.id.fullscreen_fragment)
                instanceof KnowledgeBaseHybridFragment);
        // The fragment's own sivWebView is the articles page; it is looked up only after the
        // fragment is in fullscreen_fragment.
        WebView page = home.getSupportFragmentManager().findFragmentById(R.id.fullscreen_fragment).requireView()
                .findViewById(R.id.sivWebView);
        StubSession.waitFor("the articles page", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/articles"));

        // the page has loaded, and the user taps an article in it
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        String root = "https://" + session.server.serverName();
        // Returning true means the app handles the article URL itself, here by starting
        // ArticleDetailActivity, instead of loading it in the page.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, root + "/articles/ar1"));
        Intent shown = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), shown.getComponent().getClassName());
        // The started intent is replayed into a real controller, so the article screen runs with
        // the extras that home put in it.
        ActivityController<ArticleDetailActivity> articleController = Robolectric.buildActivity(ArticleDetailActivity.class, shown);
        started.add(articleController);
        ArticleDetailActivity article = articleController.setup().get();

        // The activity title turns into the expected title for ar1 once the article has loaded.
        StubSession.waitFor("the article", () -> "Design review checklist".contentEquals(article.getTitle()));
        WebView articlePage = article.findViewById(R.id.sivWebView);
        StubSession.waitFor("the article's page", () -> shadowOf(articlePage).getLastLoadedUrl() != null);
        assertTrue(shadowOf(articlePage).getLastLoadedUrl().contains("/articles/ar1"));

        // the info panel's More button opens the article's meta-info sheet
        StubSession.waitFor("the info panel", () -> article.findViewById(R.id.item_InfoPanelFrag_moreBtn) != null);
        // The More button exists only after the info panel has loaded, which the wait above
        // ensures.
        article.findViewById(R.id.item_InfoPanelFrag_moreBtn).performClick();
        StubSession.waitFor("the meta-info sheet", () -> article.getSupportFragmentManager()
                .findFragmentByTag("ArticleDetailActivity:TAG_ARTICLE_META_INFO_FRAGMENT") instanceof ArticleDetailActivity.ArticleMetaInfoBottomSheet);

        // a tag picked on the sheet is saved to the article
        FragmentManager sheet = article.getSupportFragmentManager()
                .findFragmentByTag("ArticleDetailActivity:TAG_ARTICLE_META_INFO_FRAGMENT").getChildFragmentManager();
        StubSession.waitFor("the tags pane", () -> sheet.findFragmentByTag("ArticleDetailActivity:TAG_TAGS_INFO_FRAGMENT") != null);
        // The tags pane is a child fragment of the sheet, so it is found through the sheet's child
        // fragment manager, not the activity's.
        Fragment tags = sheet.findFragmentByTag("ArticleDetailActivity:TAG_TAGS_INFO_FRAGMENT");
        // The sheet's dialog window is measured and laid out at 1080 by 1920 so that its views get
        // real sizes, which lets the check below see a non-zero height for the add-tag view.
        View sheetWindow = ((DialogFragment) article.getSupportFragmentManager()
                .findFragmentByTag("ArticleDetailActivity:TAG_ARTICLE_META_INFO_FRAGMENT")).requireDialog().getWindow().getDecorView();
        sheetWindow.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        sheetWindow.layout(0, 0, 1080, 1920);
        assertTrue(tags.requireView().findViewById(R.id.txv_tag_info_add_tag).getHeight() > 0);
        // The picker's result goes straight to the tags fragment, with the chosen tag under the
        // tag extra.
        tags.onActivityResult(125, Activity.RESULT_OK, new Intent().putExtra("tag", "onboarding"));
        ViewGroup tagViews = tags.requireView().findViewById(R.id.flexbox_tags);
        // Four children with the new tag at index 3 means the tag was appended after the three
        // already shown.
        StubSession.waitFor("the saved tag", () -> tagViews.getChildCount() == 4 && "onboarding".contentEquals(
                ((TextView) tagViews.getChildAt(3).findViewById(R.id.txv_tags_info_item_name)).getText()));
    }
}
