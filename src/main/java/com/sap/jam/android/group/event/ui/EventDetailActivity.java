package com.sap.jam.android.group.event.ui;

import android.os.Bundle;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;

/**
 * One group event: the event page from the "URL" extra, shown in eventDetailFrame.
 */
public class EventDetailActivity extends BaseActivity {

    /**
     * The calendar provider's events URI, bound from R.string.event_uri by
     * EventDetailActivity_ViewBinding.
     */
    String eventUriStr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        setTitle(R.string.events);
        if (savedInstanceState == null) {
            String url = getIntent().getStringExtra("URL");
            BaseHybridFragment fragment = BaseHybridFragment.newInstance(getString(R.string.events), url);
            getSupportFragmentManager().beginTransaction().replace(R.id.eventDetailFrame, fragment).commit();
        }
    }
}
