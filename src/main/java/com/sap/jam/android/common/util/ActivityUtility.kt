/*
 * Static helpers, marked @JvmStatic so Java callers can use them without INSTANCE, that build
 * Intents for app screens and start them from a caller's Context. Some helpers set task flags or
 * put extras directly. The content-detail helpers and the group-picker helper pass extras as
 * key/value pairs through IntentFactory. The intentFor helpers return a nullable Intent and leave
 * starting it to the caller.
 */
package com.sap.jam.android.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.sap.jam.android.common.JamApp
import com.sap.jam.android.dev.DevDelegate
import com.sap.jam.android.group.content.ui.kt.ContentDetailActivity
import com.sap.jam.android.group.ui.kt.GroupPickerActivity
import com.sap.jam.android.v2.home.HomeActivity
import com.sap.jam.android.welcome.TermsOfServiceActivity
import com.pelreto.android.share.data.securedpersistency.IntentFactory

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object ActivityUtility {
    @JvmStatic
    fun startDevActivity(context: Context) {
        DevDelegate.INSTANCE.launchDevActivity(context)
    }

    @JvmStatic
    @JvmOverloads
    fun startTermsOfService(context: Context, groupUuid: String? = null) {
        val intent = Intent(context, TermsOfServiceActivity::class.java)
        // NEW_TASK plus CLEAR_TASK makes the Terms screen the root of a fresh task, so Back cannot
        // return to earlier screens; NEW_TASK also lets a non-Activity context start it.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // With the default groupUuid this puts a null extra under the key rather than omitting it.
        intent.putExtra(Constant.GROUP_UUID, groupUuid)
        context.startActivity(intent)
    }

    @JvmStatic
    fun startActivity(context: Context, intent: Intent) {
        context.startActivity(intent)
    }

    @JvmStatic
    fun startActivity(context: Context, cls: Class<*>, bundle: Bundle) {
        val intent = Intent(context, cls)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    @JvmStatic
    fun startActivity(context: Context, cls: Class<*>) {
        val intent = Intent(context, cls)
        context.startActivity(intent)
    }

    @JvmStatic
    fun startHomeActivity(context: Context) {
        val intent = Intent(context, HomeActivity::class.java)
        // Clearing the task leaves home as the only screen, so Back from home leaves the app.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }

    @JvmStatic
    @JvmOverloads
    fun startContentDetailActivity(context: Context, id: String, contentItemType: String,
                                   isVersion: Boolean = false, page: Int = 1) {
        val fromHybrid = Pair(Constant.FROM_HYBRID, true)

        // The key name tells the detail screen what the id means; isVersion true sends it as a
        // version id, otherwise as a plain content id; page defaults to 1.
        val contentKey = if (isVersion) "CONTENT_VERSION_UUID" else "CONTENT_UUID"
        val contentUuid = Pair(contentKey, id)
        val type = Pair(Constant.CONTENT_ITEM_TYPE, contentItemType)
        val pageDO = Pair("PAGE", page)
        // The spread passes the four pairs as IntentFactory's varargs, all becoming extras.
        IntentFactory.startActivity(context, ContentDetailActivity::class.java, *arrayOf(fromHybrid,
                                                                                         contentUuid,
                                                                                         type,
                                                                                         pageDO))
    }

    @JvmStatic
    fun intentForGroupPicker(context: Context): Intent? {
        // An empty spread means the picker gets no extras.
        return IntentFactory.createIntent(context, GroupPickerActivity::class.java, *emptyArray())
    }

    @JvmStatic
    fun intentForContentDetailActivity(context: Context, id: String, contentItemType: String): Intent? {
        val fromHybrid = Pair(Constant.FROM_HYBRID, true)
        // This uses Constant.CONTENT_UUID and sets no page, unlike the starter above.
        val contentUuid = Pair(Constant.CONTENT_UUID, id)
        val type = Pair(Constant.CONTENT_ITEM_TYPE, contentItemType)
        return IntentFactory.createIntent(context, ContentDetailActivity::class.java, *arrayOf(fromHybrid, contentUuid, type))
    }

    @JvmStatic
    fun startMapWithLocation(context: Context, location: String) {
        try {
            val geoIntent = Intent(Intent.ACTION_VIEW,
                                   Uri.parse("geo:0,0?q=" + URLEncoder.encode(location, "UTF-8")))
            // The check uses the application's package manager; when no installed app handles geo
            // URIs nothing starts, which avoids ActivityNotFoundException.
            if (geoIntent.resolveActivity(JamApp.getAppContext().packageManager) != null) {
                context.startActivity(geoIntent)
            }
        } catch (exception: UnsupportedEncodingException) {
            // On encoding failure the map is not opened and the exception is only logged.
            JamLog.w("Geo", exception)
        }
    }
}
