package com.sap.jam.android.group.forum.ui

import android.net.Uri
import android.webkit.WebView
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment
import com.sap.jam.android.extension.equalsAsUrl
import java.util.regex.Pattern

class ForumsBoardFragment : BaseHybridFragment() {
	override fun onDispatch(view: WebView, url: String): Boolean {
		val webViewUrl = view.url
		webViewUrl?.let {
			if (it.equalsAsUrl(url)) {
				// Scroll to the top when the current page is requested again.
				view.scrollTo(0, 0)
				return true
			}
		}

		// Close current board when clicking the link to current(ancestor) board
		val path = Uri.parse(url).path
		if (path != null) {
			val regex = Pattern.compile(".*/groups/.*/forums/?")
			if (regex.matcher(path).matches()) {
				requireActivity().onBackPressed()
				return true
			}
		}

		// True means the URL was handled here and the base dispatch is skipped.
		return super.onDispatch(view, url)
	}
}
