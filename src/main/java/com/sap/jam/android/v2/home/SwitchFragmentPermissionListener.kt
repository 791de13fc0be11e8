package com.sap.jam.android.v2.home

import com.sap.jam.android.R
import com.sap.jam.android.common.ui.activity.BaseActivity
import com.sap.jam.android.common.ui.dialog.HintMsgDialog

/**
 * @class SwitchFragmentPermissionListener
 *
 * Switches fragments once the required permission is granted.
 */
private class SwitchFragmentPermissionListener(private val activity: HomeActivity, private val index: Int) : BaseActivity.PermissionCheckListener {
    override fun onPermissionDenied(requestCode: Int) {
        // Only request code 101 is handled; any other code is ignored.
        if (requestCode != 101) return
        if (index == 0) { // first item: show hint dialog and finish the activity on OK
            val dialog = HintMsgDialog.create(R.string.gallery_permission_title, R.string.gallery_permission_message)
            // The dialog is not cancelable, so OK is the only way out, and it always finishes the
            // activity.
            dialog.setOkCallback { activity.finish() }
            dialog.isCancelable = false
            dialog.show(activity.supportFragmentManager, null)
        } else {
            // restore the previously selected drawer item
            activity.drawerAdapter.setCurrentSelectedIndex(activity.currentIndex)
        }
    }

    override fun onPermissionGranted(requestCode: Int) {
        // Switches with an empty argument map only after the permission is granted; a denial never
        // switches.
        if (requestCode == 101) activity.switchFragment(index, emptyMap()) // permission granted, switch fragment now
    }
}
