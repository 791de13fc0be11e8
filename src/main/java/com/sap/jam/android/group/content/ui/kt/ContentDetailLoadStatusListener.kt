/*
 * When the web view reports that loading has finished, this sets the activity's flag to scroll to
 * the info panel, rebuilds the options menu and then shows the panel.
 */
package com.sap.jam.android.group.content.ui.kt

import com.sap.jam.android.widget.SIVWebView

class ContentDetailLoadStatusListener(private val activity: ContentDetailActivity) : SIVWebView.LoadStatusListener {

    override fun onLoadFinish() {
        activity.mScrollToShowInfoPanel = true
        activity.invalidateOptionsMenu()
        activity.showInfoPanel()
    }
}
