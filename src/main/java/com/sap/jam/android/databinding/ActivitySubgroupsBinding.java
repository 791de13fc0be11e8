/*
 * Binds the activity_subgroups layout, a LinearLayout root containing a RecyclerView with id
 * groups_list_rcv. inflate creates the tree and passes it to bind. bind returns a binding holding
 * the root and the RecyclerView, or throws a NullPointerException naming the missing id.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class ActivitySubgroupsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView groupsListRcv;

  private ActivitySubgroupsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView groupsListRcv) {
    this.rootView = rootView;
    this.groupsListRcv = groupsListRcv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubgroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubgroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; the caller's attachToParent is applied afterwards by addView,
    // which needs parent to be non-null when it is true.
    View root = inflater.inflate(R.layout.activity_subgroups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubgroupsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.groups_list_rcv;
      RecyclerView groupsListRcv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (groupsListRcv == null) {
        break missingId;
      }

      // Only reached once the RecyclerView lookup returned non-null; the root must be a
      // LinearLayout for the cast to succeed.
      return new ActivitySubgroupsBinding((LinearLayout) rootView, groupsListRcv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
