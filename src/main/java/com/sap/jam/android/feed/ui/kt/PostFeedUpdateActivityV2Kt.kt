/*
 * Opens a file chooser from the post screen and marks that a third-party app was launched before
 * the result comes back.
 */
package com.sap.jam.android.feed.ui.kt

import com.sap.jam.android.common.helper.LifecycleWatcher
import com.sap.jam.android.common.util.ContentChooseUtility

fun PostFeedUpdateActivityV2.chooseFile() {
    startActivityForResult(ContentChooseUtility.getChooseFilesIntent(false), 121)
    LifecycleWatcher.setLaunchedThirdPartyApp(true)
}
