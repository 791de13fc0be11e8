package com.sap.jam.android.group.event.ui;

import android.os.Bundle;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;

/**
 * A group's events page, the "URL" extra (e.g. "/groups/<id>/events"), shown in eventsFrame.
 */
public class EventsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);
        setTitle(R.string.events);
        // A recreated activity keeps the fragment the manager restores.
        if (savedInstanceState == null) {
            String url = getIntent().getStringExtra("URL");
            BaseHybridFragment fragment = BaseHybridFragment.newInstance(getString(R.string.events), url);
            getSupportFragmentManager().beginTransaction().replace(R.id.eventsFrame, fragment).commit();
        }
    }
}
