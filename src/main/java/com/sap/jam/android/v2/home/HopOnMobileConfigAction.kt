package com.sap.jam.android.v2.home

import android.content.Intent
import com.sap.jam.android.common.ui.activity.BaseActivity

/**
 * check the Jam Mobile Config.
 *
 */
private class HopOnMobileConfigAction(private val activity: HomeActivity) : (Intent) -> Unit {
	/**
	 * Deferring to resume keeps the check from running against a paused activity.
	 */
	override fun invoke(intent: Intent) {
		// check the mobile config once the activity is resumed
		BaseActivity.addResumeAction(activity) { activity.checkMobileConfig() }
	}
}
