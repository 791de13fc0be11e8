/*
 * Finds the group detail screen's views by resource id, stores them in sixteen fields of the
 * activity, and sets those fields back to null on unbind. The constructor does all the lookups in
 * one pass, so the layout must already be in the source view tree when it runs. After that, call
 * unbind at most once: the first call clears the target and every field, and a second call throws.
 */
package com.sap.jam.android.group.detail.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sap.jam.android.R;

public class GroupDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. It becomes null after unbind, and that null is how a
     * repeated unbind is detected.
     */
    private GroupDetailActivity target;

    public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
        // Searches from the window's decor view, so a view anywhere in the activity's content can
        // be found; the content view must be set before this runs or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public GroupDetailActivity_ViewBinding(GroupDetailActivity target, View source) {
        this.target = target;

        // findRequiredView throws IllegalStateException if the id is not found, and the quoted
        // field name goes into that message. Fields bound this way are kept as plain View with no
        // cast.
        target.mLoadingProgress = Utils.findRequiredView(source, R.id.loading_progress, "field 'mLoadingProgress'");
        target.mGroupDetailView = Utils.findRequiredView(source, R.id.group_detail, "field 'mGroupDetailView'");
        // The AsType variant also casts the found view to the given class and fails if the view is
        // of another type.
        target.mGroupPinBtn = Utils.findRequiredViewAsType(source, R.id.group_pin_btn, "field 'mGroupPinBtn'", ImageButton.class);
        target.mGroupPhoto = Utils.findRequiredViewAsType(source, R.id.group_photo, "field 'mGroupPhoto'", ImageView.class);
        target.mGroupNameTxv = Utils.findRequiredViewAsType(source, R.id.group_name_txv, "field 'mGroupNameTxv'", TextView.class);
        target.mMemberCountTxv = Utils.findRequiredViewAsType(source, R.id.group_member_counts_txv, "field 'mMemberCountTxv'", TextView.class);
        target.mGroupDescriptionTxv = Utils.findRequiredViewAsType(source, R.id.group_description_txv, "field 'mGroupDescriptionTxv'", TextView.class);
        target.mGroupTypeIcon = Utils.findRequiredViewAsType(source, R.id.group_type_icon, "field 'mGroupTypeIcon'", ImageView.class);
        target.mGroupTypeTxv = Utils.findRequiredViewAsType(source, R.id.group_type_txv, "field 'mGroupTypeTxv'", TextView.class);
        target.mMembershipButton = Utils.findRequiredViewAsType(source, R.id.membership_btn, "field 'mMembershipButton'", Button.class);
        target.mMembershipLoadingProgress = Utils.findRequiredViewAsType(source, R.id.membership_loading, "field 'mMembershipLoadingProgress'", ProgressBar.class);
        target.mMembershipLayout = Utils.findRequiredView(source, R.id.membership_layout, "field 'mMembershipLayout'");
        target.mNavItemsRecyclerView = Utils.findRequiredViewAsType(source, R.id.group_nav_list, "field 'mNavItemsRecyclerView'", RecyclerView.class);
        target.mSubgroupsCardView = Utils.findRequiredView(source, R.id.sub_groups_card_view, "field 'mSubgroupsCardView'");
        target.mSubgroupsView = Utils.findRequiredView(source, R.id.sub_groups_view, "field 'mSubgroupsView'");
        target.mSubgroupsIcon = Utils.findRequiredViewAsType(source, R.id.sub_groups_icon, "field 'mSubgroupsIcon'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupDetailActivity target = this.target;
        // This guard makes a second unbind fail loudly instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later call hits the guard even though
        // the fields are reset below.
        this.target = null;

        // Nulling each view reference lets the view tree be reclaimed while the activity object is
        // still alive.
        target.mLoadingProgress = null;
        target.mGroupDetailView = null;
        target.mGroupPinBtn = null;
        target.mGroupPhoto = null;
        target.mGroupNameTxv = null;
        target.mMemberCountTxv = null;
        target.mGroupDescriptionTxv = null;
        target.mGroupTypeIcon = null;
        target.mGroupTypeTxv = null;
        target.mMembershipButton = null;
        target.mMembershipLoadingProgress = null;
        target.mMembershipLayout = null;
        target.mNavItemsRecyclerView = null;
        target.mSubgroupsCardView = null;
        target.mSubgroupsView = null;
        target.mSubgroupsIcon = null;
    }
}
