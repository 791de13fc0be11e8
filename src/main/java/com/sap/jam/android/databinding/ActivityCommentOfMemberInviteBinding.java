/*
 * Binds the activity_comment_of_member_invite layout, a LinearLayout root with a single required
 * EditText. bind resolves that EditText by id and wraps it together with the root, throwing if it
 * cannot be found.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;

public final class ActivityCommentOfMemberInviteBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText inviteMemberCommentEdtx;

  private ActivityCommentOfMemberInviteBinding(@NonNull LinearLayout rootView,
      @NonNull EditText inviteMemberCommentEdtx) {
    this.rootView = rootView;
    this.inviteMemberCommentEdtx = inviteMemberCommentEdtx;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentOfMemberInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent layout params and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentOfMemberInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_comment_of_member_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentOfMemberInviteBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.invite_member_comment_edtx;
      // Any EditText subclass with this id passes. A view of another type fails with
      // ClassCastException at this assignment.
      EditText inviteMemberCommentEdtx = ViewBindings.findChildViewById(rootView, id);
      if (inviteMemberCommentEdtx == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityCommentOfMemberInviteBinding((LinearLayout) rootView, inviteMemberCommentEdtx);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
