/*
 * Tests the app's background jobs against a stub session. The first test runs the mobile-settings
 * and company-config sync jobs directly. While the server answers, they store the values it gives;
 * once it is stopped, they ask to be rescheduled. The second test drives HomeActivity to the
 * background and back and checks the scheduled requests and the usage session. run executes a
 * request by job id on a worker thread, the way the job library's service does. Shared state is
 * undone in @After: the home screen, the server, the company config saved before the test, and the
 * secure stores.
 */
package com.sap.jam.android.common.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobApi;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sap.jam.android.common.JamMobileConfig;
import com.sap.jam.android.common.helper.SecureStoreHelper;
import com.sap.jam.android.company.CompanyConfig;
import com.sap.jam.android.common.stats.UsageTracker;
import com.sap.jam.android.company.JamCompanyConfig;
import com.sap.jam.android.passcode.PasscodeHelper;
import com.sap.jam.android.testing.StubSession;
import com.sap.jam.android.v2.home.HomeActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app going to the background schedules the three-hourly syncs and the session
 * end, and coming back cancels them; the syncs fetch the mobile settings and the company config and
 * store them (a failed fetch asks for a reschedule), the session end closes the usage session and
 * the return starts a new one.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigSyncJobsTest {
    private StubSession session;
    private JsonObject companyBefore;
    /**
     * Set only by the second test; closed before the session stops.
     */
    private ActivityController<HomeActivity> home;

    @After
    public void stop() {
        if (home != null) {
            home.close();
        }
        if (session != null) {
            session.stop();
        }
        if (companyBefore != null) { // the company config is process-wide: put back what the getters gave before
            JamCompanyConfig.saveConfig(new Gson().fromJson(companyBefore, CompanyConfig.class));
        }
        SecureStoreHelper.clearJamSecureStores();
    }

    @Test
    public void jobsStoreTheServersConfigAndRescheduleWhenItFails() throws Exception {
        // The property names are the JSON names that Gson maps onto CompanyConfig; KudosEnabled is
        // read back through isProfileAchievementEnabled.
        companyBefore = new JsonObject();
        companyBefore.addProperty("Id", JamCompanyConfig.getCompanyId());
        companyBefore.addProperty("ExternalGroupsEnabled", JamCompanyConfig.isExternalGroupsEnabled());
        companyBefore.addProperty("ShowProfileEmail", JamCompanyConfig.isShowProfileEmail());
        companyBefore.addProperty("CustomHomePageEnabled", JamCompanyConfig.isCustomHomePageEnabled());
        companyBefore.addProperty("FeedShareEnabled", JamCompanyConfig.isFeedShareEnabled());
        companyBefore.addProperty("ShowProfileOrgChart", JamCompanyConfig.isShowProfileOrgChart());
        companyBefore.addProperty("CompanyWideContentEnabled", JamCompanyConfig.isCompanyWideContentEnabled());
        companyBefore.addProperty("KudosEnabled", JamCompanyConfig.isProfileAchievementEnabled());
        companyBefore.addProperty("EventsEnabled", JamCompanyConfig.isEventsEnabled());
        companyBefore.addProperty("TasksEnabled", JamCompanyConfig.isTasksEnabled());

        session = StubSession.start();
        PasscodeHelper.setupPasscode(null); // the signed-in user's store, opened without a passcode
        // Server threads read these same JSON objects, so they are changed under the server's
        // lock.
        synchronized (session.server) {
            session.server.mobileSettings().addProperty("is_private_message_enabled", false);
            session.server.mobileSettings().addProperty("is_home_page_available", true);
            session.server.mobileSettings().getAsJsonObject("mobile_security").addProperty("enable_calendar_sync_on_android", false);
            session.server.companyConfig().addProperty("ShowProfileEmail", false);
            session.server.companyConfig().addProperty("TasksEnabled", false);
            session.server.companyConfig().addProperty("KudosEnabled", false);
        }

        // scheduleNewJob gives the new request's job id, which run executes at once rather than
        // waiting the interval.
        assertEquals(Job.Result.SUCCESS, run(JamJob.scheduleNewJob(SyncMobileConfigJob.TAG, SyncMobileConfigJob.INTERVAL)));
        assertFalse(JamMobileConfig.isPrivateMessagesEnabled());
        assertTrue(JamMobileConfig.isHomePageAvailable());
        assertFalse(JamMobileConfig.isCalendarSyncEnabled());
        assertTrue(JamMobileConfig.isDownloadShareEnabled());
        // The full name comes from the stub server's own settings, not from the changes above.
        assertEquals("Alex Doe", JamMobileConfig.getSelfFullName());

        assertEquals(Job.Result.SUCCESS, run(JamJob.scheduleNewJob(SyncCompanyConfigJob.TAG, SyncCompanyConfigJob.INTERVAL)));
        // The company id stored by the sync is the stub server's company name.
        assertEquals(session.server.companyName(), JamCompanyConfig.getCompanyId());
        assertFalse(JamCompanyConfig.isShowProfileEmail());
        assertFalse(JamCompanyConfig.isTasksEnabled());
        assertFalse(JamCompanyConfig.isProfileAchievementEnabled()); // kudos off, gamification off
        assertTrue(JamCompanyConfig.isEventsEnabled());

        // With the server down both fetches fail, and each job answers RESCHEDULE instead of
        // SUCCESS.
        session.stop();
        assertEquals(Job.Result.RESCHEDULE, run(JamJob.scheduleNewJob(SyncMobileConfigJob.TAG, SyncMobileConfigJob.INTERVAL)));
        assertEquals(Job.Result.RESCHEDULE, run(JamJob.scheduleNewJob(SyncCompanyConfigJob.TAG, SyncCompanyConfigJob.INTERVAL)));
        assertFalse(JamCompanyConfig.isShowProfileEmail()); // a failed sync keeps what was stored
    }

    @Test
    public void backgroundSchedulesTheJobsAndReturnCancelsThem() throws Exception {
        session = StubSession.start();
        PasscodeHelper.setupPasscode(null);
        JobManager.instance().cancelAll(); // requests an earlier test's app left in the job store
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The usage session starts asynchronously, so the test waits for its id; while the app is
        // in the foreground no job request may exist.
        StubSession.waitFor("the usage session", () -> !UsageTracker.currentSessionId().isEmpty());
        assertTrue(JobManager.instance().getAllJobRequests().isEmpty());

        // Pausing and stopping the only screen puts the app in the background; idling the looper
        // for a second runs the delayed work that schedules the jobs.
        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // toMap throws on a repeated tag, so this also checks that each tag has one request.
        Map<String, JobRequest> scheduled = JobManager.instance().getAllJobRequests().stream()
                .collect(Collectors.toMap(JobRequest::getTag, request -> request));
        // Each sync starts its first run one interval after the app leaves the foreground.
        assertEquals(SyncMobileConfigJob.INTERVAL, scheduled.get(SyncMobileConfigJob.TAG).getStartMs());
        assertEquals(SyncCompanyConfigJob.INTERVAL, scheduled.get(SyncCompanyConfigJob.TAG).getStartMs());
        assertTrue("the alarm path exact jobs take is declared", JobApi.V_14.isSupported(RuntimeEnvironment.getApplication()));
        // Running the session-end job clears the current usage session id.
        assertEquals(Job.Result.SUCCESS, run(scheduled.get(EndStatsSessionJob.TAG).getJobId()));
        assertTrue(UsageTracker.currentSessionId().isEmpty());

        // Coming back to the foreground cancels every pending request and starts a new usage
        // session.
        home.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(JobManager.instance().getAllJobRequests().isEmpty());
        assertFalse("a new usage session", UsageTracker.currentSessionId().isEmpty());
        // Two SESSION_START events are expected for the user: the first start and the return.
        StubSession.waitFor("the new session's start", () -> Collections.frequency(session.server.usageEvents(session.server.userId()), "SESSION_START") == 2);
    }

    /** Runs the scheduled request as the library's job service does, off the main thread, while the main looper runs. */
    private static Job.Result run(int jobId) throws InterruptedException {
        // The worker's result crosses threads through the AtomicReference; the test thread waits
        // until it is set and then joins the worker.
        AtomicReference<Job.Result> result = new AtomicReference<>();
        Thread worker = new Thread(() -> {
            JobProxy.Common common = new JobProxy.Common(RuntimeEnvironment.getApplication(), new JobCat("test"), jobId);
            result.set(common.executeJobRequest(common.getPendingRequest(true, true), null));
        });
        worker.start();
        StubSession.waitFor("the job's result", () -> result.get() != null);
        worker.join();
        return result.get();
    }
}
