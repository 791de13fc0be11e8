/*
 * Shows the activity_debug layout, with no logic or state of its own.
 */
package com.sap.jam.android.welcome;

import android.os.Bundle;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;

public final class DebuggerTip extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
    }
}
