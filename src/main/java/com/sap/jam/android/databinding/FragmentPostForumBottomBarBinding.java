/*
 * Binds the forum post bottom bar layout, a LinearLayout holding mention and attachment controls,
 * to nine typed child fields. The mention and attachment sections each have an add button, a hide
 * button, a RecyclerView list and a LinearLayout zone, and a Spinner picks the topic. Callers
 * reach the object through inflate or bind. bind resolves the nine IDs in a fixed order and throws
 * on the first missing one, so a returned binding has every field set.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;

public final class FragmentPostForumBottomBarBinding {
  /**
   * Private root, returned by getRoot; none of the nine public fields refers to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton addAtMention;

  @NonNull
  public final ImageButton addAttachment;

  @NonNull
  public final RecyclerView atMentionList;

  @NonNull
  public final LinearLayout atMentionZone;

  @NonNull
  public final RecyclerView attachmentList;

  @NonNull
  public final LinearLayout attachmentZone;

  @NonNull
  public final ImageButton hideAtMention;

  @NonNull
  public final ImageButton hideAttachment;

  @NonNull
  public final Spinner pickForumTopic;

  private FragmentPostForumBottomBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton addAtMention, @NonNull ImageButton addAttachment,
      @NonNull RecyclerView atMentionList, @NonNull LinearLayout atMentionZone,
      @NonNull RecyclerView attachmentList, @NonNull LinearLayout attachmentZone,
      @NonNull ImageButton hideAtMention, @NonNull ImageButton hideAttachment,
      @NonNull Spinner pickForumTopic) {
    this.rootView = rootView;
    this.addAtMention = addAtMention;
    this.addAttachment = addAttachment;
    this.atMentionList = atMentionList;
    this.atMentionZone = atMentionZone;
    this.attachmentList = attachmentList;
    this.attachmentZone = attachmentZone;
    this.hideAtMention = hideAtMention;
    this.hideAttachment = hideAttachment;
    this.pickForumTopic = pickForumTopic;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostForumBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the inflated root has no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostForumBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the root is added to parent
    // afterwards, so parent must not be null.
    View root = inflater.inflate(R.layout.fragment_post_forum_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostForumBottomBarBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id set to the child view that was not found.
    int id;
    // The nine lookups go add mention, add attachment, mention list, mention zone, attachment
    // list, attachment zone, hide mention, hide attachment, topic spinner. If two views are
    // missing, only the earlier one in this order is named.
    missingId: {
      id = R.id.add_at_mention;
      ImageButton addAtMention = ViewBindings.findChildViewById(rootView, id);
      if (addAtMention == null) {
        break missingId;
      }

      id = R.id.add_attachment;
      ImageButton addAttachment = ViewBindings.findChildViewById(rootView, id);
      if (addAttachment == null) {
        break missingId;
      }

      id = R.id.at_mention_list;
      RecyclerView atMentionList = ViewBindings.findChildViewById(rootView, id);
      if (atMentionList == null) {
        break missingId;
      }

      // Zones and lists are separate lookups, so a zone found without its list still fails.
      id = R.id.at_mention_zone;
      LinearLayout atMentionZone = ViewBindings.findChildViewById(rootView, id);
      if (atMentionZone == null) {
        break missingId;
      }

      id = R.id.attachment_list;
      RecyclerView attachmentList = ViewBindings.findChildViewById(rootView, id);
      if (attachmentList == null) {
        break missingId;
      }

      id = R.id.attachment_zone;
      LinearLayout attachmentZone = ViewBindings.findChildViewById(rootView, id);
      if (attachmentZone == null) {
        break missingId;
      }

      id = R.id.hide_at_mention;
      ImageButton hideAtMention = ViewBindings.findChildViewById(rootView, id);
      if (hideAtMention == null) {
        break missingId;
      }

      id = R.id.hide_attachment;
      ImageButton hideAttachment = ViewBindings.findChildViewById(rootView, id);
      if (hideAttachment == null) {
        break missingId;
      }

      id = R.id.pick_forum_topic;
      Spinner pickForumTopic = ViewBindings.findChildViewById(rootView, id);
      if (pickForumTopic == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; a different root type throws ClassCastException
      // only after all nine children were found.
      return new FragmentPostForumBottomBarBinding((LinearLayout) rootView, addAtMention,
          addAttachment, atMentionList, atMentionZone, attachmentList, attachmentZone,
          hideAtMention, hideAttachment, pickForumTopic);
    }
    // Maps the failing numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
