/*
 * Shows a group's forums page in a web view and hands board links to the host activity.
 */
package com.sap.jam.android.group.forum.ui

import android.webkit.WebView
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment
import java.util.regex.Pattern

class ForumsHybridFragment:BaseHybridFragment()
{
	interface Callback {
		fun onClickBoard(url: String)
	}

	override val startUrl:String
		get() = BaseHybridFragment.buildUrl("/groups/${arguments?.getString(ARG_GROUP_ID)}/forums")

	override fun onDispatch(view:WebView, url:String):Boolean {
		// For this group, a URL like .../groups/42/forums?folder_id=7 goes to onClickBoard when
		// the activity implements Callback; anything else reaches the base handler.
		val regexUrl = ".*/groups/${arguments?.getString(ARG_GROUP_ID)}/forums\\?folder_id=.*"
		val regex = Pattern.compile(regexUrl)
		if (regex.matcher(url).matches()) {
			val activity = activity
			if (activity is Callback) {
				(activity as Callback).onClickBoard(url)
				return true
			}
		}

		return super.onDispatch(view, url)
	}

	companion object {
		const val ARG_GROUP_ID = "ARG_GROUP_ID"
	}
}
