package com.sap.jam.android.v2.home

import android.content.Intent
import android.net.Uri

/**
 * @class Class SmartBannerLauncher
 *
 * Opens the quick activation page on the host of the smart banner's url and finishes the activity.
 */
private class SmartBannerLauncher(private val uri: Uri, private val activity: HomeActivity) : () -> Unit {
    override fun invoke() {
        val url = uri.getQueryParameter("url") ?: return
        val smartBannerUri = Uri.parse(url)
        val ssoUri = Uri.Builder()
            .scheme(smartBannerUri.scheme)
            .authority(smartBannerUri.authority)
            .appendEncodedPath("/profile/quick_activate")
            .appendQueryParameter("mobile_activate", "true").build()
        val intent = Intent(Intent.ACTION_VIEW, ssoUri)
        activity.startActivity(intent)
        // Finishes after starting the view intent, so this activity is not left on the back stack.
        activity.finish()
    }
}
