/*
 * Registers, updates or removes this device's Firebase Cloud Messaging token with the backend as
 * queued background work. A caller queues an intent through enqueueWork, and onHandleWork first
 * requires Google Play Services before branching on the intent action. The create and
 * locale-update paths obtain a token, either from the intent or asynchronously from
 * FirebaseMessaging. They pass it with a locale to sendRegistrationToServer, which posts it
 * through the located REST service and records success in preferences. The delete path only asks
 * Firebase to delete its token.
 */
package com.sap.jam.android.firebase.fcm

import android.content.Context
import android.content.Intent
import android.widget.Toast

import androidx.core.app.JobIntentService

import logging.Logger

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.sap.jam.android.common.util.JamLog
import com.sap.jam.android.experiment.network.RestAPIService
import com.sap.jam.android.experiment.service.ServiceLocator
import com.sap.jam.android.net.auth.Authenticator
import com.sap.jam.android.pref.JamPref

import java.io.IOException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeviceRegistrationService : JobIntentService() {

    /**
     * Sends one registration request and retries at most once. The first call runs with retry
     * false, and a network failure or a non-successful response calls back with retry true. After
     * that, further failures are dropped. Nothing is sent while the user is not authenticated,
     * because of the early return below.
     */
    internal fun sendRegistrationToServer(token: String, locale: String, intent: Intent, retry: Boolean = false) {
        val loginStatus = ServiceLocator.getService(Authenticator::class.java).isAuthenticated
        if (!loginStatus) return
        val registrationInfo = RegistrationInfo(
            token,
            locale
        )
        val jamService = ServiceLocator.getService(RestAPIService::class.java)

        // The create action uses the register endpoint, and every other action, including locale
        // updates, uses the update endpoint.
        val call = if (intent.action == ACTION_CREATE_REGISTRATION) {
            jamService.registerDevice(registrationInfo)
        } else {
            jamService.updateDevice(registrationInfo)
        }

        call.enqueue(object : Callback<RegistrationStatus> {
            override fun onFailure(call: Call<RegistrationStatus>, t: Throwable) {
                if (!retry)
                    sendRegistrationToServer(token, locale, intent, true)
            }

            override fun onResponse(call: Call<RegistrationStatus>, response: Response<RegistrationStatus>) {
                if (response.isSuccessful) {
                    // Only a successful response sets this flag, and failed attempts leave it as
                    // it was.
                    JamPref.write("gcm_registered", true)
                } else if (!retry) {
                    sendRegistrationToServer(token, locale, intent, true)
                }
            }
        })
    }

    override fun onHandleWork(intent: Intent) {
        // Nothing to do when Google Play Services is not available on the device
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        if (googleApiAvailability.isGooglePlayServicesAvailable(this)
            != ConnectionResult.SUCCESS
        ) {
            return
        }

        try {
            when (intent.action) {
                ACTION_CREATE_REGISTRATION -> {
                    // This stays empty unless the intent carried a non-empty EXTRA_TOKEN. The
                    // safe-call test below is true both for a missing extra (null != false) and
                    // for an empty one.
                    var firebaseToken = ""
                    // Use the token passed with the intent, otherwise fetch it from Firebase
                    if (intent.getStringExtra(EXTRA_TOKEN)?.isEmpty() != false) {
                        val task: Task<String> = FirebaseMessaging.getInstance().token

                        // This runs after the Firebase task completes, possibly after onHandleWork
                        // has returned. It therefore reads the locale from preferences itself and
                        // makes its own send call.
                        task.addOnCompleteListener { token ->
                            if (!token.isSuccessful) {
                                Logger.instance.error(token.exception, "Fetching FCM registration token failed", *emptyArray<Any>())
                                return@addOnCompleteListener
                            }

                            // Get new FCM registration token
                            firebaseToken = token.result

                            // Log and toast
                            JamLog.d("FCM create token: $firebaseToken")
                            Toast.makeText(applicationContext, "FCM create token: $firebaseToken", Toast.LENGTH_LONG)

                            // Send the fetched token to server
                            sendRegistrationToServer(firebaseToken, JamPref.readString("current_locale")!!, intent)
                        }
                    } else {
                        firebaseToken = intent.getStringExtra(EXTRA_TOKEN).toString()
                    }

                    // Local language code
                    val locale = JamPref.readString("current_locale")

                    // Send token to server; a fetched token is sent from the completion listener
                    if (firebaseToken.isNotEmpty()) sendRegistrationToServer(firebaseToken, locale!!, intent)
                }
                // No backend call is made here; only the token held by Firebase is deleted.
                ACTION_DELETE_REGISTRATION -> {
                    // Delete FCM token
                    FirebaseMessaging.getInstance().deleteToken()
                }
                // This path always fetches the current token from Firebase but takes the locale
                // from the EXTRA_LOCALE extra instead of preferences. Because of toString(), a
                // missing extra is sent as the text "null".
                ACTION_UPDATE_LOCALE -> {
                    val task = FirebaseMessaging.getInstance().token
                    // Update token locale now
                    task.addOnCompleteListener { currentToken ->
                        if (!currentToken.isSuccessful) {
                            Logger.instance.error(
                                currentToken.exception,
                                "Fetching FCM registration token failed",
                                *emptyArray<Any>()
                            )
                            return@addOnCompleteListener
                        }

                        // Get new FCM registration token
                        val firebaseToken = currentToken.result

                        // Log and toast
                        JamLog.d("FCM update token: $firebaseToken")
                        Toast.makeText(applicationContext, "FCM update token: $firebaseToken", Toast.LENGTH_LONG)
                        val currentLocale = intent.getStringExtra(EXTRA_LOCALE)
                        sendRegistrationToServer(firebaseToken!!, currentLocale.toString(), intent)
                    }
                }
            }
        } catch (e: IOException) {
            JamLog.e("DeviceRegistrationService", e)
        }
    }

    companion object {
        const val EXTRA_TOKEN = "EXTRA_TOKEN"
        const val EXTRA_LOCALE = "EXTRA_LOCALE"
        const val ACTION_CREATE_REGISTRATION = "ACTION_CREATE_REGISTRATION"
        const val ACTION_DELETE_REGISTRATION = "ACTION_DELETE_REGISTRATION"
        const val ACTION_UPDATE_LOCALE = "ACTION_UPDATE_LOCALE"
        const val FCM_SENDER_ID = "YOUR_FCM_SENDER_ID"
        /**
         * JobIntentService uses this fixed ID to place all work for this service in a single job
         * queue.
         */
        const val JOB_ID = 1001

        @JvmStatic
        fun enqueueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(context, DeviceRegistrationService::class.java, JOB_ID, work)
        }
    }
}
