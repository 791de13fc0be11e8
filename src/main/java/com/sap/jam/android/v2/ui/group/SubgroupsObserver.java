/*
 * Forwards each Observer change to one of three SubgroupsActivity handlers, picked by the selector
 * fixed at construction. The captured activity and group id go along with the value. Selectors 0
 * and 1 cast the value to Resource and any other selector casts it to List, so a value of another
 * type throws ClassCastException.
 */
package com.sap.jam.android.v2.ui.group;

import androidx.lifecycle.Observer;

import com.sap.jam.android.v2.data.util.Resource;

import java.util.List;

public final class SubgroupsObserver implements Observer {
    public final int selector;
    public final SubgroupsActivity activity;
    public final String groupId;

    public SubgroupsObserver(SubgroupsActivity activity, String groupId, int selector) {
        this.selector = selector;
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.selector) {
            case 0:
                SubgroupsActivity.onSubgroupsLoaded(this.activity, this.groupId, (Resource) value);
                break;
            case 1:
                SubgroupsActivity.onGroupLoaded(this.activity, this.groupId, (Resource) value);
                break;
            default:
                SubgroupsActivity.onGroupIdsChanged(this.activity, this.groupId, (List) value);
        }

    }
}
