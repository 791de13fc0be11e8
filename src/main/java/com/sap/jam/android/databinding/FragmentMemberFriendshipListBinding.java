/*
 * Holds typed references to the empty hint text and the friends RecyclerView of the member
 * friendship list layout, under a RelativeLayout root. inflate creates the view tree and passes it
 * to bind. bind looks up the hint first and then the list, and throws a NullPointerException
 * naming the first missing id.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;

public final class FragmentMemberFriendshipListBinding {
  @NonNull
  public final TextView emptyHintTxv;

  @NonNull
  public final RecyclerView friendsList;

  @NonNull
  private final RelativeLayout rootView;

  private FragmentMemberFriendshipListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView emptyHintTxv, @NonNull RecyclerView friendsList) {
    this.rootView = rootView;
    this.emptyHintTxv = emptyHintTxv;
    this.friendsList = friendsList;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberFriendshipListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout parameters of the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberFriendshipListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout parameters, and
    // attaching happens in the next step. Because of this, attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_member_friendship_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberFriendshipListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      // The hint is checked before the list, so if both are missing the error names the hint.
      id = R.id.empty_hint_txv;
      TextView emptyHintTxv = ViewBindings.findChildViewById(rootView, id);
      if (emptyHintTxv == null) {
        break missingId;
      }

      id = R.id.friends_list;
      RecyclerView friendsList = ViewBindings.findChildViewById(rootView, id);
      if (friendsList == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new FragmentMemberFriendshipListBinding((RelativeLayout) rootView, emptyHintTxv,
          friendsList);
    }
    // Converts the id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
