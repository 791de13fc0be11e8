/*
 * Walks the drawer's Tasks entry through a signed-in stub session: it opens the list, adds a task
 * and opens the edit form. Links inside the web pages are sent straight to each WebView's client
 * with shouldOverrideUrlLoading, as a tap would send them. The test asserts the activity each link
 * starts and its extras. The form's result is handed back to the home screen by hand, which makes
 * the list reload. start() records every controller so stop() can close them.
 */
package com.sap.jam.android.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.sap.jam.android.R;
import com.sap.jam.android.testing.StubSession;
import com.sap.jam.android.v2.home.HomeActivity;
import com.sap.jam.android.widget.SIVWebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The drawer's tasks list; its add form reloads the list when the task is saved; its edit link opens the form. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    /**
     * Every activity built by start(), including the form, so stop() closes each one.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private StubSession session;

    @After
    public void stop() {
        started.forEach(ActivityController::close);
        // The session is started as the test's first step, so stop() uses it without a null check.
        session.stop();
    }

    @Test
    public void tasksListAddsAndEditsTasks() throws Exception {
        session = StubSession.start();
        session.server.setPasscodePolicy(false, true);
        HomeActivity home = start(HomeActivity.class, null);
        // The drawer rows are read only after the home screen reports that its mobile-settings
        // load is finished.
        StubSession.waitFor("the mobile settings", () -> home.binding.getIsLoadingFinished());
        StubSession.drawerRows(home).get("Tasks").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is looked up by a tag equal to the R.string.tasks text.
        Fragment tasks = home.getSupportFragmentManager().findFragmentByTag(home.getString(R.string.tasks));
        assertTrue(tasks instanceof TasksHybridFragment);
        WebView list = tasks.requireView().findViewById(R.id.sivWebView);
        String root = "https://" + session.server.serverName();
        // The query is stripped first, so only scheme, host and path are compared.
        assertEquals(root + "/tasks/all", withoutQuery(shadowOf(list).getLastLoadedUrl()));

        // the list page has loaded; the user taps its add link
        loaded(list);
        // The add link goes to the list's client instead of loading. The client starts
        // TaskModifyActivity, and this URL, with no id, gives the add title.
        shadowOf(list).getWebViewClient().shouldOverrideUrlLoading(list, root + "/tasks/modify");
        // Takes the intent the add link started off home's queue.
        Intent add = shadowOf(home).getNextStartedActivity();
        assertEquals(TaskModifyActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(home.getString(R.string.add_task), add.getStringExtra("TITLE"));
        // The form is started with the captured intent, so its TITLE and URL extras reach it.
        TaskModifyActivity form = start(TaskModifyActivity.class, add);
        WebView formPage = form.findViewById(R.id.sivWebView);
        assertEquals(root + "/tasks/modify", withoutQuery(shadowOf(formPage).getLastLoadedUrl()));

        // saved, the form page goes on to the new task's page
        loaded(formPage);
        // Moving on to the detail page is what the form reads as a saved task: it finishes with
        // RESULT_OK without loading the page.
        shadowOf(formPage).getWebViewClient().shouldOverrideUrlLoading(formPage, root + "/tasks/detail/t1");
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The list is still marked loaded here: the form finishing alone does not reload it.
        assertTrue(((SIVWebView) list).isLoaded());
        // Robolectric does not route a finished activity's result to its caller, so the code and
        // intent are handed to home's onActivityResult by hand.
        shadowOf(home).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertFalse("the list loads again", ((SIVWebView) list).isLoaded());

        // the new task's edit link opens the same form for that task
        loaded(list);
        // The same modify path with a task id, so the form opens for that task.
        shadowOf(list).getWebViewClient().shouldOverrideUrlLoading(list, root + "/tasks/modify/t1");
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(TaskModifyActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(home.getString(R.string.edit_task), edit.getStringExtra("TITLE"));
        // For an edit the intent carries the whole link as URL, so the form opens that task's
        // page.
        assertEquals(root + "/tasks/modify/t1", edit.getStringExtra("URL"));
    }

    /** The web view has loaded its page, as it tells its client. */
    private static void loaded(WebView page) {
        // Started comes before finished, the order a WebView reports them in. After both, the
        // SIVWebView reports isLoaded as true, as asserted above.
        shadowOf(page).getWebViewClient().onPageStarted(page, page.getUrl(), null);
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
    }

    private static String withoutQuery(String url) {
        return Uri.parse(url).buildUpon().clearQuery().build().toString();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // The controller is added to started before setup runs, so stop() still has it if setup
        // throws.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        return controller.setup().get();
    }
}
