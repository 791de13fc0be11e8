/*
 * Covers private messages on the home screen. A deep-link flag opens the thread list, and the
 * drawer item shows one unread thread and opens the messages page. From that page an image link
 * opens the image screen, and an image that cannot be found shows a retry button below the app
 * bar. The test then follows a thread link, fetches that page over HTTP with the headers the web
 * view sent, finds an attachment link in the HTML and hands it to the client, which must queue one
 * download into Downloads under the file's name. The queued request is then fetched to check its
 * bytes.
 */
package com.sap.jam.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;

import com.sap.jam.android.R;
import com.sap.jam.android.betafeature.Betas;
import com.sap.jam.android.common.JamMobileConfig;
import com.sap.jam.android.common.ui.activity.MessageImageActivity;
import com.sap.jam.android.notification.NotificationsInboxTest;
import com.sap.jam.android.testing.StubSession;
import com.sap.jam.android.v2.home.HomeActivity;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The drawer's Private messages item shows the unread threads and opens the messages page; a
 * message's image opens and shows, one that fails to load can be retried, and its attached file
 * downloads under its name.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateMessagesTest {
    /**
     * Controllers of all activities started in either test, in start order, closed after each
     * test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private StubSession session;

    @After
    public void stop() {
        started.forEach(ActivityController::close);
        Betas.reload();
        session.stop();
    }

    /** A messages link that names no thread opens the home screen on the thread list. */
    @Test
    public void messagesLinkWithoutAThreadShowsTheThreadList() throws Exception {
        session = StubSession.start();
        session.server.setPasscodePolicy(false, true);
        // Syncing the mobile config and waiting until private messages are enabled means the home
        // screen reads settings with the feature turned on.
        JamMobileConfig.sync(RuntimeEnvironment.getApplication(), null);
        StubSession.waitFor("the settings", JamMobileConfig::isPrivateMessagesEnabled);
        // as HybridNavigation opens the home screen for such a link
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("from_deep_link_private_message", true));
        started.add(controller);
        HomeActivity home = controller.setup().get();

        // The fullscreen fragment is replaced after setup, so the test waits for its type instead
        // of asserting it at once.
        StubSession.waitFor("the messages", () -> home.getSupportFragmentManager().findFragmentById(R.id.fullscreen_fragment)
                instanceof PrivateMessagesHybridFragment);
        WebView page = home.getSupportFragmentManager().findFragmentById(R.id.fullscreen_fragment).requireView()
                .findViewById(R.id.sivWebView);
        StubSession.waitFor("the messages page", () -> shadowOf(page).getLastLoadedUrl() != null);
        // The loaded URL is the assertion message; "/messages/all" must appear in its path.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("/messages/all"));
    }

    @Test
    public void messagesPageOpensAMessageImage() throws Exception {
        session = StubSession.start();
        session.server.setPasscodePolicy(false, true);
        // The attachment beta is turned on at the server before the config is synced; the download
        // step later waits for Betas to report it enabled.
        session.server.setBeta("messages_attachment_android_bb5_1902", true);
        // the settings as the sign-in stores them: private messages are on
        JamMobileConfig.sync(RuntimeEnvironment.getApplication(), null);
        StubSession.waitFor("the settings", JamMobileConfig::isPrivateMessagesEnabled);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        started.add(controller);
        HomeActivity home = controller.setup().get();
        StubSession.waitFor("the mobile settings", () -> home.binding.getIsLoadingFinished());

        // The drawer is opened without animation so the Private messages badge can be read; "1" is
        // the count of unread threads the stub server holds.
        home.binding.drawerLyt.openDrawer(GravityCompat.START, false);
        StubSession.waitFor("the unread threads", () -> "1".contentEquals(NotificationsInboxTest.badge(home, "Private messages").getText()));
        StubSession.drawerRows(home).get("Private messages").performClick();
        StubSession.waitFor("the messages", () -> home.getSupportFragmentManager().findFragmentById(R.id.fullscreen_fragment)
                instanceof PrivateMessagesHybridFragment);
        WebView page = home.getSupportFragmentManager().findFragmentById(R.id.fullscreen_fragment).requireView()
                .findViewById(R.id.sivWebView);
        StubSession.waitFor("the messages page", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/messages/all"));

        // the page has loaded, and the user taps a message's image in it
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        String root = "https://" + session.server.serverName();
        // An image link under the server root is handled in the app: the client returns true and
        // starts MessageImageActivity.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, root + "/messages/mi1/image"));
        Intent shown = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageImageActivity.class.getName(), shown.getComponent().getClassName());
        ActivityController<MessageImageActivity> imageController = Robolectric.buildActivity(MessageImageActivity.class, shown);
        started.add(imageController);
        ImageView image = imageController.setup().get().findViewById(R.id.img_photo_view);
        // The image counts as loaded only once the view holds a BitmapDrawable, not when it holds
        // no drawable or another kind.
        StubSession.waitFor("the message image", () -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, image.getVisibility());

        // an image that fails to load offers its retry button over the image, below the bar that lies over it
        ActivityController<MessageImageActivity> failedController = Robolectric.buildActivity(MessageImageActivity.class,
                new Intent(shown).putExtra("message_image_id", "mi-gone"));
        started.add(failedController);
        MessageImageActivity failed = failedController.setup().get();
        View retry = failed.findViewById(R.id.img_loading_retry_btn);
        StubSession.waitFor("the failed load", () -> retry.getVisibility() == View.VISIBLE);
        View bar = failed.findViewById(R.id.abl);
        assertTrue(StubSession.onScreen(retry));
        // getLocationInWindow fills [x, y]. The retry button's top must be at or below the bar's
        // bottom edge: for a bar at y 0 with height 56, the retry must sit at y 56 or lower.
        int[] retryAt = new int[2];
        int[] barAt = new int[2];
        retry.getLocationInWindow(retryAt);
        bar.getLocationInWindow(barAt);
        assertTrue(retryAt[1] >= barAt[1] + bar.getHeight());

        // the thread's page, as the web view loads it, links the file attached to a message
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, root + "/messages/t1"));
        String thread = shadowOf(page).getLastLoadedUrl();
        OkHttpClient http = new OkHttpClient();
        String html;
        // The page is fetched with the extra headers the web view sent for the thread, so the
        // server must answer with 200 and the page's HTML.
        try (Response shownPage = http.newCall(new Request.Builder().url(thread)
                .headers(Headers.of(shadowOf(page).getLastAdditionalHttpHeaders())).build()).execute()) {
            assertEquals(200, shownPage.code());
            html = shownPage.body().string();
        }
        // The pattern captures a double-quoted href containing "/attachment"; the HTML becomes the
        // failure message when no such link is found.
        Matcher link = Pattern.compile("href=\"([^\"]*/attachment[^\"]*)\"").matcher(html);
        assertTrue(html, link.find());

        // a tap on it queues the download of the file into Downloads under its name
        StubSession.waitFor("the betas", Betas.MESSAGES_ATTACHMENT_ANDROID_BB5_1902::isEnabled);
        // The href may be relative and HTML-escaped. "&amp;" is turned back into "&", and the
        // result is resolved against the thread's URL, so "t1/attachment?a=1&amp;b=2" under
        // ".../messages/t1" becomes ".../messages/t1/attachment?a=1&b=2".
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                URI.create(thread).resolve(link.group(1).replace("&amp;", "&")).toString()));
        ShadowDownloadManager downloads = shadowOf((DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE));
        // The tap must queue exactly one request with the download manager.
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest queued = shadowOf(downloads.getRequest(0));
        assertEquals("Icon notes.txt", queued.getDestination().getLastPathSegment());
        // The destination's last segment is the file's name, and its path must end in the public
        // Downloads directory followed by that name.
        assertTrue(queued.getDestination().getPath().endsWith("/" + Environment.DIRECTORY_DOWNLOADS + "/Icon notes.txt"));
        assertEquals("text/plain", queued.getMimeType().toString());
        // the system's download manager fetches the request's URI with its headers: the file's bytes
        Request.Builder fetch = new Request.Builder().url(queued.getUri().toString());
        // Each queued header is a name and value pair copied onto the fetch; header() replaces any
        // earlier value with the same name.
        queued.getRequestHeaders().forEach(header -> fetch.header(header.first, header.second));
        try (Response file = http.newCall(fetch.build()).execute()) {
            assertEquals(200, file.code());
            assertEquals("text/plain", file.header("Content-Type"));
            // The body must match the stub file's contents exactly, including the trailing
            // newline.
            assertEquals("Icons: 24 px, two colours, rounded corners.\n", file.body().string());
        }
    }
}
