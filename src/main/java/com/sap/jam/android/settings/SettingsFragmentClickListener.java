/*
 * Routes a footer button click to the fragment's static entry points by action number: 0 clears
 * the cache, any other value deactivates.
 */
package com.sap.jam.android.settings;

import android.view.View;

public final class SettingsFragmentClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsFragment fragment;

    public SettingsFragmentClickListener(SettingsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The fragment passes 0 for the clear-cache button and 1 for deactivate.
        switch(action) {
            case 0:
                SettingsFragment.onClearCacheClick(this.fragment, view);
                return;
            default:
                SettingsFragment.onDeactivateClick(this.fragment, view);
                return;
        }
    }
}
