/*
 * Shared LiveData observer for group screens; its id picks which receiver gets each Resource
 * update.
 */
package com.sap.jam.android.v2.ui.group;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.sap.jam.android.v2.data.util.Resource;

public final class GroupObserver implements Observer {
    public final int id;

    public final Object target;

    public GroupObserver(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onChanged(Object object) {
        // Id 0 needs a GroupDetailActivityV2 target and id 1 a GroupInfoFragment. Any other id
        // treats target as the MutableLiveData that collects subgroup ids, which is how
        // SubgroupsActivity uses id 2.
        switch (this.id) {
            case 0:
                ((GroupDetailActivityV2) this.target).onResourceChanged((Resource) object);
                return;
            case 1:
                ((GroupInfoFragment) this.target).onGroupLoaded((Resource) object);
                return;
            default:
                SubgroupsActivity.collectSubgroupIds((MutableLiveData) this.target, (Resource) object);
                return;
        }
    }
}
