/*
 * Binds the friends list RecyclerView and the empty-hint TextView into the fragment, and nulls
 * both fields on unbind. The class and its unbind are final, and the target field is public.
 */
package com.sap.jam.android.member.friendship.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sap.jam.android.R;

public final class MemberFriendshipListFragment_ViewBinding implements Unbinder {
    /**
     * Because this field is public, outside code can read it or null it; nulling it makes the next
     * unbind throw.
     */
    public MemberFriendshipListFragment target;

    public MemberFriendshipListFragment_ViewBinding(MemberFriendshipListFragment target, View source) {
        this.target = target;

        target.mFriendsListRcv = Utils.findRequiredViewAsType(source, R.id.friends_list, "field 'mFriendsListRcv'", RecyclerView.class);
        target.mEmptyHintTxv = Utils.findRequiredViewAsType(source, R.id.empty_hint_txv, "field 'mEmptyHintTxv'", TextView.class);
    }

    @Override
    public final void unbind() {
        MemberFriendshipListFragment target = this.target;
        // A second unbind, or one after the target was cleared from outside, throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFriendsListRcv = null;
        target.mEmptyHintTxv = null;
    }
}
