package com.sap.jam.android.v2.home

import android.content.Intent
import com.sap.jam.android.common.ui.activity.BaseActivity

/**
 * check the Jam Company Config.
 * @param activity The instance of HomeActivity.
 *
 */
private class HopOnCompanyConfigAction(private val activity: HomeActivity) : (Intent) -> Unit {
	/**
	 * Queues the company check rather than running it, so it waits for the next resume.
	 */
	override fun invoke(intent: Intent) {
		// check the company config once the activity is resumed
		BaseActivity.addResumeAction(activity) { activity.checkCompanyConfig() }
	}
}
