/*
 * Binds the member ListView of the group members activity into its mMemberList field and clears
 * that field on unbind. The lookup happens once, in the constructor.
 */
package com.sap.jam.android.group.member.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sap.jam.android.R;

public class GroupMembersActivity_ViewBinding implements Unbinder {
    private GroupMembersActivity target;

    public GroupMembersActivity_ViewBinding(GroupMembersActivity target) {
        // Searches from the decor view, so the layout holding member_lv must already be set on the
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public GroupMembersActivity_ViewBinding(GroupMembersActivity target, View source) {
        this.target = target;

        target.mMemberList = Utils.findRequiredViewAsType(source, R.id.member_lv, "field 'mMemberList'", ListView.class);
    }

    @Override
    public void unbind() {
        GroupMembersActivity target = this.target;
        // Unbind is single-use: after the target is cleared, a further call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMemberList = null;
    }
}
