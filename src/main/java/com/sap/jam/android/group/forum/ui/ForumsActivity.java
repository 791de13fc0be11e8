/*
 * Hosts a group's forum pages. On first creation it adds a ForumsHybridFragment for the intent's
 * GROUP_UUID. When that fragment reports a board click through its Callback, the activity stacks a
 * ForumsBoardFragment for the board URL on top, with slide animations and a back-stack entry. Back
 * pops those board fragments one at a time before leaving the activity.
 */
package com.sap.jam.android.group.forum.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import androidx.core.os.BundleKt;

import kotlin.Pair;

public final class ForumsActivity extends BaseActivity implements ForumsHybridFragment.Callback{
    /**
     * Initialization of the activity.
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forums_activity);
        this.setTitle(R.string.forums_title);
        // After recreation the fragment manager restores the existing fragment, so adding one
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = supportFragmentManager.beginTransaction();
            // The group id reaches the fragment as its ARG_GROUP_ID argument.
            ft.add(R.id.frag_container,
                    Fragment.instantiate(this, ForumsHybridFragment.class.getName(),
                            BundleKt.bundleOf(new Pair<>("ARG_GROUP_ID", getIntent().getStringExtra("GROUP_UUID")))), null);

            ft.commit();
        }
    }

    /**
     * Called when the BACK button is pressed.
     */
    @Override
    public void onBackPressed() {
        // If the support fragment manager has a back stack entry, we pop it.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            supportFragmentManager.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Switch forum board.
     *
     * @param url forum board url.
     */
    @Override
    public void onClickBoard(String url) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        // The four animations cover enter, exit, pop-enter and pop-exit, so popping slides the
        // board back out to the right.
        ft.setCustomAnimations(
                R.animator.slide_in_from_right_short,
                R.animator.slide_out_to_right_short,
                R.animator.slide_in_from_right_short,
                R.animator.slide_out_to_right_short);
        // add rather than replace keeps the forum list fragment underneath the board.
        ft.add(R.id.frag_container,
                Fragment.instantiate(this, ForumsBoardFragment.class.getName(),
                        BundleKt.bundleOf(new Pair<>("URL", url))), null);
        // The back-stack entry lets onBackPressed pop this board.
        ft.addToBackStack("ForumsBoardFragment");
        ft.commit();
    }
}
