/*
 * Binds the activity_post_feed_update layout: a LinearLayout root with a text entry field, a list
 * of members for at-mentions, a not-found hint and a divider. inflate builds the tree, and bind
 * resolves the four children by id in order, throwing with the first missing id's name, so every
 * field is set on a returned binding.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class ActivityPostFeedUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView atMentionMemberList;

  /**
   * Typed as plain View, so a widget of any type with this id satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EditText feedUpdateEdtx;

  @NonNull
  public final TextView memberNotFoundHint;

  private ActivityPostFeedUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull ListView atMentionMemberList, @NonNull View divider,
      @NonNull EditText feedUpdateEdtx, @NonNull TextView memberNotFoundHint) {
    this.rootView = rootView;
    this.atMentionMemberList = atMentionMemberList;
    this.divider = divider;
    this.feedUpdateEdtx = feedUpdateEdtx;
    this.memberNotFoundHint = memberNotFoundHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostFeedUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root carries no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostFeedUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; attachment happens only in the addView below, which needs
    // parent non-null when the flag is set.
    View root = inflater.inflate(R.layout.activity_post_feed_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostFeedUpdateBinding bind(@NonNull View rootView) {
    // Reports the first required view that is missing.
    int id;
    // The order is member list, divider, edit text, hint; the first null among them ends the block
    // with id naming it.
    missingId: {
      id = R.id.at_mention_member_list;
      ListView atMentionMemberList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (atMentionMemberList == null) {
        break missingId;
      }

      id = R.id.divider;
      // There is no cast here, so only absence, not the widget type, can fail this lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.feed_update_edtx;
      EditText feedUpdateEdtx = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (feedUpdateEdtx == null) {
        break missingId;
      }

      id = R.id.memberNotFoundHint;
      TextView memberNotFoundHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (memberNotFoundHint == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind gets a view other than a LinearLayout.
      return new ActivityPostFeedUpdateBinding((LinearLayout) rootView, atMentionMemberList,
          divider, feedUpdateEdtx, memberNotFoundHint);
    }
    // Resolves the failing id to its package:type/entry name; throws Resources.NotFoundException
    // if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
