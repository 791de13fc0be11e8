/*
 * Screen that only inflates the terms-of-service layout on creation and leaves all other behaviour
 * to BaseActivity.
 */
package com.sap.jam.android.welcome;

import android.os.Bundle;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;

public class TermsOfServiceActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terms_of_service);
    }
}
