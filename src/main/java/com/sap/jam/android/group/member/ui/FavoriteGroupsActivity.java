/*
 * Displays the favorite groups screen by setting its layout and title in onCreate. The class also
 * declares itself a View.OnClickListener through its onClick method.
 */
package com.sap.jam.android.group.member.ui;

import android.os.Bundle;
import android.view.View;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;

public class FavoriteGroupsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_groups);

        setTitle(R.string.create_favorite_groups);
    }


    @Override
    public void onClick(View v) {

    }
}
