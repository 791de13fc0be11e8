/*
 * Robolectric tests push a Firebase message through JamFirebaseMessagingService, fire the posted
 * notification's content intent and follow it into HomeActivity. They then change the device's
 * qualifiers to check when a DeviceRegistrationService job is scheduled. The second test signs in
 * from a signed-out state through an activation link, chaining HomeActivity, AuthenticateActivity
 * and HomeActivity by passing each next started intent along. It then runs the registration work
 * directly and reads the locale the stub server recorded. The fields hold whatever controllers and
 * session a test built so stop can tear them down, and PlayServices is a shadow that reports Play
 * services as available.
 */
package com.sap.jam.android.firebase.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;


import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.RemoteMessage;
import com.sap.jam.android.common.helper.SecureStoreHelper;
import com.sap.jam.android.pref.JamPref;
import com.sap.jam.android.testing.StubSession;
import com.sap.jam.android.v2.home.HomeActivity;
import com.sap.jam.android.welcome.AuthenticateActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * An inbox push is posted as a notification whose tap opens the home screen on the
 * notifications; a registered device's new language goes to its registration, and the
 * registration after a sign-in carries the device's language.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    /**
     * These fields stay null until a test assigns them, and stop checks each one, so a test that
     * fails early only tears down what it built.
     */
    private ServiceController<JamFirebaseMessagingService> service;
    private ActivityController<HomeActivity> home;
    private StubSession session;

    @After
    public void stop() {
        if (home != null) {
            home.close();
        }
        if (service != null) {
            service.destroy();
        }
        if (session != null) {
            session.stop();
        }
        // The secure stores are cleared after every test, whichever test ran.
        SecureStoreHelper.clearJamSecureStores();
    }

    @Test
    public void inboxPushTapOpensNotifications() throws Exception {
        session = StubSession.start();
        session.server.setPasscodePolicy(false, true);
        service = Robolectric.buildService(JamFirebaseMessagingService.class).create();
        // The message text ends up as the notification's EXTRA_TEXT, and custom_category comes
        // back as the push_notification_type extra of the opened intent, as the assertions below
        // check.
        service.get().onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("custom_category", "InboxItemCategory")
                .addData("message", "Alex mentioned you")
                .addData("inbox_item_id", "7")
                .build());

        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = null;
        // Every posted notification is scanned and the one with the matching text is kept, because
        // the manager also holds a summary.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if ("Alex mentioned you".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                posted = n;
            }
        }
        assertTrue("the inbox notification is posted", posted != null);
        assertEquals(2, shadowOf(manager).size()); // the item and the inbox summary

        // Sending the PendingIntent and then idling the main looper lets the start reach the
        // application's started-activity queue.
        posted.contentIntent.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("from_push_notification", false));
        assertEquals("InboxItemCategory", opened.getStringExtra("push_notification_type"));
        assertEquals(0, shadowOf(manager).size()); // opening the inbox clears its notifications

        // The opened intent is used to build the real home screen, so its drawer state can be
        // checked.
        home = Robolectric.buildActivity(HomeActivity.class, opened).setup();
        StubSession.waitFor("the mobile settings", () -> home.get().binding.getIsLoadingFinished());
        // Every drawer row is checked: only the row titled Notifications may be selected, and each
        // other row must not be.
        StubSession.drawerRows(home.get()).forEach((title, item) -> assertEquals(title, "Notifications".equals(title), item.isSelected()));

        // the device's language changes while it is registered: the registration's locale is updated
        JamPref.write(JamPref.GCM_REGISTERED, true);
        // Switching the qualifiers to de-rDE and calling onConfigurationChanged delivers a locale
        // change, which is stored as de-DE with a hyphen.
        RuntimeEnvironment.setQualifiers("de-rDE");
        app.onConfigurationChanged(app.getResources().getConfiguration());
        assertEquals("de-DE", JamPref.readString(JamPref.CURRENT_LOCALE));
        // The update must be a pending JobScheduler job under DeviceRegistrationService.JOB_ID; if
        // none were queued, getPendingJob would return null and the next line would fail.
        JobInfo update = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(DeviceRegistrationService.JOB_ID);
        assertEquals(DeviceRegistrationService.class.getName(), update.getService().getClassName());
    }

    /** The sign-in clears the stores; the registration after it still carries the device's locale. */
    @Test
    @Config(shadows = PlayServices.class)
    public void registrationAfterSignInCarriesTheLocale() throws Exception {
        // The test starts with no signed-in user, so the home screen has to go through sign-in.
        session = StubSession.startSignedOut();
        session.server.setPasscodePolicy(false, true);
        // signed out, the user signs in by an activation link; the home screen resets the authenticator first
        Uri link = Uri.parse("sapjam://launch?server=" + session.server.serverName() + "&company="
                + session.server.companyName() + "&token=" + session.server.issueSingleUseToken());
        // The browsable VIEW intent acts as a tap on the link; this first home screen hands over
        // to a second one, whose intent is read from its started activities.
        ActivityController<HomeActivity> tapped = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE)).setup();
        // The forwarded intent builds the home screen that runs the sign-in, and the tapped one is
        // closed once it has handed over.
        home = Robolectric.buildActivity(HomeActivity.class, shadowOf(tapped.get()).getNextStartedActivity()).setup();
        tapped.close();
        // Home's next started activity is the sign-in request, kept so that its result can be
        // routed back with receiveResult.
        Intent signIn = shadowOf(home.get()).getNextStartedActivity();
        ActivityController<AuthenticateActivity> authenticate = Robolectric.buildActivity(AuthenticateActivity.class, signIn).setup();
        session.allowOnAuthorizePage(authenticate.get(), false);
        StubSession.waitFor("the sign-in to finish", authenticate.get()::isFinishing);
        // The sign-in activity's result code and intent are handed back to home as the reply to
        // that same request intent.
        shadowOf(home.get()).receiveResult(signIn, shadowOf(authenticate.get()).getResultCode(), shadowOf(authenticate.get()).getResultIntent());
        authenticate.close();
        // Home then starts a fresh home intent, which replaces the current controller.
        Intent signedIn = shadowOf(home.get()).getNextStartedActivity();
        home.close();
        home = Robolectric.buildActivity(HomeActivity.class, signedIn).setup();
        // Waiting for the mobile settings lets the signed-in home finish its startup before the
        // registration work runs.
        StubSession.waitFor("the mobile settings", () -> home.get().binding.getIsLoadingFinished());

        // the work a new push token queues runs
        Robolectric.buildService(DeviceRegistrationService.class).create().get().onHandleWork(
                new Intent(DeviceRegistrationService.ACTION_CREATE_REGISTRATION).putExtra(DeviceRegistrationService.EXTRA_TOKEN, "token-1"));
        // The GCM_REGISTERED flag marks the registration as done, so the server is read only after
        // it is set.
        StubSession.waitFor("the registration", () -> JamPref.readBoolean(JamPref.GCM_REGISTERED));
        // en-US is the default Robolectric locale, and the registration has to carry it even
        // though the sign-in cleared the stores.
        assertEquals("en-US", session.server.deviceLocale("token-1"));

        // a screen turn keeps the locale: no update is queued
        JobScheduler jobs = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobs.cancelAll(); // the home screen's own registration job, queued as Play services are there
        // Only the orientation qualifier changes, so the locale stays en-US and the configuration
        // change must not queue an update job.
        RuntimeEnvironment.setQualifiers("land");
        RuntimeEnvironment.getApplication().onConfigurationChanged(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        // Because cancelAll emptied the scheduler first, a pending job here could only have come
        // from the turn.
        assertNull(jobs.getPendingJob(DeviceRegistrationService.JOB_ID));
    }

    /** Google Play services as a device has them; Robolectric has no Play services package. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        @Implementation
        public int isGooglePlayServicesAvailable(Context context) {
            // Returning SUCCESS lets code that checks for Play services go on as it would on a
            // device that has them.
            return ConnectionResult.SUCCESS;
        }
    }
}
