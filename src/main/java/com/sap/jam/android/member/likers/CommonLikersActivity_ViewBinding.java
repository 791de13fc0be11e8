/*
 * Looks up the likers list and the swipe-to-refresh layout under an inflated view and stores them
 * in the activity's fields; unbind clears them again and may run only once.
 */
package com.sap.jam.android.member.likers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.CustomSwipeRefreshLayout;

public class CommonLikersActivity_ViewBinding implements Unbinder {
    public CommonLikersActivity target;

    public CommonLikersActivity_ViewBinding(CommonLikersActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type; the
        // quoted text names the field in that error.
        target.likersRecyclerView = Utils.findRequiredViewAsType(source, R.id.likers_list, "field 'likersRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh, "field 'refreshLayout'", CustomSwipeRefreshLayout.class);
    }

    @Override
    public final void unbind() {
        CommonLikersActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.likersRecyclerView = null;
        target.refreshLayout = null;
    }
}
