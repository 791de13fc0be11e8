/*
 * Shows the rating reminder dialog over a transparent frame and records that it was shown.
 */
package com.sap.jam.android.googleplay;

import android.os.Bundle;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;

public final class RatingReminderActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_transparent_frame);
        // The dialog is shown only on a first creation. After a rotation the fragment manager
        // restores it, so showing it again would stack a duplicate and count the showing twice.
        if (savedInstanceState == null) {
            (new RatingReminderDialog()).show(this.getSupportFragmentManager(), null);
            RRCounterDelegate.markShowed();
        }
    }
}
