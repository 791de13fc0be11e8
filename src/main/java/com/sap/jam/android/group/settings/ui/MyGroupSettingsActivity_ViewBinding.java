/*
 * Binds the email frequency Switch and its RecyclerView in the group settings activity, and sets
 * both fields to null on unbind. Both views are found in the constructor, and calling unbind a
 * second time throws.
 */
package com.sap.jam.android.group.settings.ui;

import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sap.jam.android.R;

public class MyGroupSettingsActivity_ViewBinding implements Unbinder {
    private MyGroupSettingsActivity target;

    public MyGroupSettingsActivity_ViewBinding(MyGroupSettingsActivity target) {
        // Uses the window's decor view as the root, so both ids must already be inflated there.
        this(target, target.getWindow().getDecorView());
    }

    public MyGroupSettingsActivity_ViewBinding(MyGroupSettingsActivity target, View source) {
        this.target = target;

        // The Switch is cast by type; if the view at that id is not a Switch, binding fails.
        target.mEmailFrequencySwitch = Utils.findRequiredViewAsType(source, R.id.email_frequency_switch, "field 'mEmailFrequencySwitch'", Switch.class);
        target.mEmailFrequencyRv = Utils.findRequiredViewAsType(source, R.id.email_frequency_list, "field 'mEmailFrequencyRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyGroupSettingsActivity target = this.target;
        // A cleared target means the bindings are already gone, so this throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmailFrequencySwitch = null;
        target.mEmailFrequencyRv = null;
    }
}
