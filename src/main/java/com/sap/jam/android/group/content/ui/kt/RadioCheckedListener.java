/*
 * Forwards radio-group check changes to a static handler on one of two hosts, chosen by kind_. The
 * group and the checked id pass through unchanged.
 */
package com.sap.jam.android.group.content.ui.kt;

import android.widget.RadioGroup;

import com.sap.jam.android.group.list.FavoriteGroupsHybridFragment;

public final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final Object target;
    /**
     * 0 casts target to EditMirrorPermissionsActivity; any other value casts it to
     * FavoriteGroupsHybridFragment, so target must match the kind.
     */
    public final int kind_;

    public RadioCheckedListener(Object obj, int kind) {
        this.kind_ = kind;
        this.target = obj;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (this.kind_) {
            case 0:
                EditMirrorPermissionsActivity.onPermissionOptionChecked((EditMirrorPermissionsActivity) this.target, group, checkedId);
                break;
            default:
                FavoriteGroupsHybridFragment.onViewModeChecked((FavoriteGroupsHybridFragment) this.target, group, checkedId);
                break;
        }
    }
}
