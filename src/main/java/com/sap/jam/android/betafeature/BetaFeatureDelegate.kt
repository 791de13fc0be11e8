/*
 * Keeps the on/off state of server beta features. Construction marks every beta whose state is
 * "release" as off, then overlays the JSON last saved under the "beta_feature" preference,
 * unlocking the user secure store first when a passcode is on and the store exists but is closed.
 * sendBetasRequest asks the REST service for those betas, and a successful body goes to
 * saveToCacheAndNotifyChanges, which stores it, copies it into developer options unless server
 * values are overridden, replaces the mapping and publishes the changed names. isEnabled reads the
 * mapping, or developer options in a debug build with the override on.
 */
package com.sap.jam.android.betafeature

import android.content.Context
import android.content.Intent
import android.os.Bundle
import logging.Logger
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.sap.jam.android.common.AppConfig
import com.sap.jam.android.common.helper.SecureStoreHelper
import com.sap.jam.android.common.json.Jamson
import com.sap.jam.android.common.util.StringUtility
import com.sap.jam.android.dev.DeveloperOptions
import com.sap.jam.android.experiment.network.ContextResponseListener
import com.sap.jam.android.experiment.network.DefaultNetworkCallback
import com.sap.jam.android.experiment.network.RestAPIService
import com.sap.jam.android.experiment.service.ServiceLocator
import com.sap.jam.android.passcode.PasscodeHelper
import com.sap.jam.android.pref.JamPref
import com.sap.jam.android.v2.util.IntentEventBus
import okhttp3.ResponseBody
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

class BetaFeatureDelegate private constructor() {
    /**
     * Declared before the init block so both properties are set before initBetas and loadFromCache
     * run.
     */
    private val betasToRequest: List<String> = initBetasToRequest()
    private var betasMapping: MutableMap<String, Boolean?> = HashMap()

    init {
        initBetas()
        loadFromCache()
    }

    private fun initBetas() {
        betasToRequest.forEach{
            betasMapping[it] = false
        }
    }

    private fun initBetasToRequest():List<String>{
        // Names are lowercased with Locale.ROOT, so a constant ABC becomes the key abc whatever
        // the device locale.
        return Betas.values().filter { it.state == "release" }
                      .map{ it.name.lowercase(Locale.ROOT) }
    }


    private fun loadFromCache() {
        if (PasscodeHelper.isPasscodeTurnedOn()
            && SecureStoreHelper.isUserStoreExist()
            && (SecureStoreHelper.isUserStoreOpen().not())
        ) {
            SecureStoreHelper.unlockUserStoreWithPassword(PasscodeHelper.retrieveSavedPasscode())
            val betaConfigJson = JamPref.readString("beta_feature", 1)
            try {
                val retrievedBetaConfig = parseResponse(betaConfigJson)
                for (beta in betasToRequest) {
                    // A beta missing from the cached JSON is set to null here, replacing its false
                    // default; isEnabled then logs it and returns false.
                    betasMapping[beta] = retrievedBetaConfig[beta]
                }
            } catch (e: JsonParseException) {
                Logger.tag(TAG).debug("Error: %s", e.localizedMessage)
            }

            // Locks again only in this branch, the one that unlocked the store.
            SecureStoreHelper.lockUserStore()
        } else {
            val betaConfigJson = JamPref.readString("beta_feature", 1)
            try {
                val retrievedBetaConfig = parseResponse(betaConfigJson)
                for (beta in betasToRequest) {
                    betasMapping[beta] = retrievedBetaConfig[beta]
                }
            } catch (e: JsonParseException) {
                Logger.tag(TAG).debug("Error: %s", e.localizedMessage)
            }

        }
    }


    private fun parseResponse(jsonString: String): MutableMap<String, Boolean?> {
        val betaConfig = HashMap<String, Boolean?>()

        // An empty string gives an empty map, so every requested beta ends up null.
        if (!StringUtility.isEmpty(jsonString))
            try {
                val jsonObject = Jamson.getJsonRoot(jsonString, "")
                jsonObject?.asJsonObject?.entrySet()?.forEach {
                    val key = it.key
                    val value: JsonElement? = it.value
                    value?.let {
                        // A key holding JSON null is stored as null, which isEnabled treats like a
                        // missing beta.
                        betaConfig[key] = if (value is JsonNull) null else value.asBoolean
                    }
                }
            } catch (e: IllegalStateException) { //String has incorrect format
                // asJsonObject throws this when the root is not an object; the map is returned
                // with whatever entries were parsed before the failure.
                Logger.tag(TAG).error("Error: %s", e.localizedMessage)
            }
        return betaConfig
    }

    internal fun saveToCacheAndNotifyChanges(result: String?) {
        result?.let {
            if (SecureStoreHelper.isUserStoreExist())
                // The raw response is cached only when a user store exists, but parsing and
                // notification go ahead either way.
                JamPref.write("beta_feature", result, 1)

            try {
                val newBetasMapping = parseResponse(it)
                if (!DeveloperOptions.INSTANCE.isOverrideServerBeta) {
                    for ((key, value) in newBetasMapping) {
                        DeveloperOptions.INSTANCE.save(key, value ?: false)
                    }
                }

                // Send event to interested party of the new beta configuration
                val changedBetaName = newBetasMapping.keys.filterTo(ArrayList<String>()) {
                    // Must run before betasMapping is replaced, because isEnabled still reads the
                    // old values here. For example, old true and new false puts that name in the
                    // list, as does old false and new null.
                    isEnabled(it) != newBetasMapping[it]
                }

                // Betas absent from the response drop out of the mapping entirely.
                betasMapping = newBetasMapping

                val bundle = Bundle().apply {
                    putStringArrayList("CHANGED_BETAS_KEY", changedBetaName)
                }
                IntentEventBus.publish(Intent("com.sap.jam.android.actions.EVENT_BETA_FEATURE_CONFIG_CHANGED").putExtras(bundle))
            } catch (e: JsonParseException) {
                Logger.tag(TAG).debug("Error: %s", e.localizedMessage)
            }
        }
    }

    fun isEnabled(betaName: String): Boolean {
        return when {
            AppConfig.debug() && DeveloperOptions.INSTANCE.isOverrideServerBeta -> DeveloperOptions.INSTANCE.isFeatureEnabled(betaName)
            betasMapping[betaName] != null -> betasMapping[betaName]!!
            else -> {
                Logger.tag(TAG).info("Error: Beta feature doesn\'t exist ----- $betaName")
                false
            }
        }
    }

    fun sendBetasRequest(context: Context) {
        // No request is made when no beta has the release state.
        if (betasToRequest.isNotEmpty()) {
            val restAPIService = ServiceLocator.getService("REST_API_SERVICE") as RestAPIService
            val call = restAPIService.betaFeature(betasToRequest)

            call.enqueue(DefaultNetworkCallback.create(object : ContextResponseListener<ResponseBody>(context) {
                public override fun onSuccess(data: ResponseBody) {
                    try {
                        // Reading the body can throw IOException; it is logged and nothing is
                        // saved.
                        saveToCacheAndNotifyChanges(data.string())
                    } catch(e: IOException) {
                        Logger.tag(TAG).exception(e)
                    }
                }
            }))
        }
    }

    internal companion object {
        private const val TAG = "BetaFeatureDelegate"

        /**
         * Each call builds a fresh instance that rereads the cache; this class keeps no shared
         * instance itself.
         */
        fun createInstance(): BetaFeatureDelegate {
            return BetaFeatureDelegate()
        }
    }
}
