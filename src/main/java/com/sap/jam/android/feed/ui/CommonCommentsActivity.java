/*
 * Hosts a CommentsHybridFragment for the ODataItem passed in the intent under
 * PARCELABLE_ODATA_ITEM.
 */
package com.sap.jam.android.feed.ui;

import util.TextUtils2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.db.models.ODataItem;

import java.util.Objects;

public final class CommonCommentsActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_comments);
        setTitle(R.string.feed_comments_fragment_title);
        Parcelable parcelableExtra = getIntent().getParcelableExtra("PARCELABLE_ODATA_ITEM");
        // A missing extra throws here, before any fragment is created.
        Objects.requireNonNull(parcelableExtra);
        ODataItem item = (ODataItem) parcelableExtra;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = TextUtils2.beginTransaction(supportFragmentManager, supportFragmentManager);
        // replace leaves a single comments fragment in the container. onCreate runs again when the
        // activity is recreated, and each run puts in a new instance built from the same intent
        // item.
        transaction.replace(R.id.fragment_container, CommentsHybridFragment.Companion.createInstance(item), null);
        transaction.commit();
    }
}
