/*
 * Binds the article meta-info panel under a LinearLayout root. It holds text views for the
 * article, group and kb names, the last modifier's avatar, name and time, a views count row and
 * its text, a folder path container, mirrors and tags frames, two plain divider views and a close
 * button. bind looks up the fourteen children in the alphabetical order of their fields. It
 * returns the binding only when every one exists, so callers can use any field without null
 * checks.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sap.jam.android.R;

public final class FragmentArticleMetaInfoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView articleNameTxv;

  @NonNull
  public final ImageButton closeBtn;

  /**
   * divider01 and divider04 are typed as plain View, so only methods common to every View are
   * available on them without a cast.
   */
  @NonNull
  public final View divider01;

  @NonNull
  public final View divider04;

  /**
   * A LinearLayout container; bind only checks that it exists and does not touch its children.
   */
  @NonNull
  public final LinearLayout folderPathParent;

  @NonNull
  public final TextView groupNameTxv;

  @NonNull
  public final TextView kbNameTxv;

  @NonNull
  public final TextView lastModifiedTimeTxv;

  @NonNull
  public final ImageView lastModifierAvatar;

  @NonNull
  public final TextView lastModifierNameTxv;

  @NonNull
  public final FrameLayout mirrorsInfoFrame;

  @NonNull
  public final FrameLayout tagsInfoFrame;

  @NonNull
  public final LinearLayout viewsCountInfo;

  @NonNull
  public final TextView viewsCountTxv;

  private FragmentArticleMetaInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView articleNameTxv, @NonNull ImageButton closeBtn, @NonNull View divider01,
      @NonNull View divider04, @NonNull LinearLayout folderPathParent,
      @NonNull TextView groupNameTxv, @NonNull TextView kbNameTxv,
      @NonNull TextView lastModifiedTimeTxv, @NonNull ImageView lastModifierAvatar,
      @NonNull TextView lastModifierNameTxv, @NonNull FrameLayout mirrorsInfoFrame,
      @NonNull FrameLayout tagsInfoFrame, @NonNull LinearLayout viewsCountInfo,
      @NonNull TextView viewsCountTxv) {
    this.rootView = rootView;
    this.articleNameTxv = articleNameTxv;
    this.closeBtn = closeBtn;
    this.divider01 = divider01;
    this.divider04 = divider04;
    this.folderPathParent = folderPathParent;
    this.groupNameTxv = groupNameTxv;
    this.kbNameTxv = kbNameTxv;
    this.lastModifiedTimeTxv = lastModifiedTimeTxv;
    this.lastModifierAvatar = lastModifierAvatar;
    this.lastModifierNameTxv = lastModifierNameTxv;
    this.mirrorsInfoFrame = mirrorsInfoFrame;
    this.tagsInfoFrame = tagsInfoFrame;
    this.viewsCountInfo = viewsCountInfo;
    this.viewsCountTxv = viewsCountTxv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleMetaInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleMetaInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the binding is built from the root alone. addView below attaches it
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_article_meta_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleMetaInfoBinding bind(@NonNull View rootView) {
    // On a missing child, id still holds the ID that was looked up.
    int id;
    // With fourteen required lookups, the order decides what is reported. If divider_01 and
    // tags_info_frame were both missing, the first break happens at divider_01 and only that name
    // appears in the exception.
    missingId: {
      id = R.id.article_name_txv;
      TextView articleNameTxv = ViewBindings.findChildViewById(rootView, id);
      if (articleNameTxv == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.divider_01;
      // Typed as View, this lookup accepts whatever widget carries the ID, so it can fail only by
      // the view being absent, never by a ClassCastException.
      View divider01 = ViewBindings.findChildViewById(rootView, id);
      if (divider01 == null) {
        break missingId;
      }

      id = R.id.divider_04;
      View divider04 = ViewBindings.findChildViewById(rootView, id);
      if (divider04 == null) {
        break missingId;
      }

      id = R.id.folder_path_parent;
      LinearLayout folderPathParent = ViewBindings.findChildViewById(rootView, id);
      if (folderPathParent == null) {
        break missingId;
      }

      id = R.id.group_name_txv;
      TextView groupNameTxv = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTxv == null) {
        break missingId;
      }

      id = R.id.kb_name_txv;
      TextView kbNameTxv = ViewBindings.findChildViewById(rootView, id);
      if (kbNameTxv == null) {
        break missingId;
      }

      id = R.id.last_modified_time_txv;
      TextView lastModifiedTimeTxv = ViewBindings.findChildViewById(rootView, id);
      if (lastModifiedTimeTxv == null) {
        break missingId;
      }

      id = R.id.last_modifier_avatar;
      // Unlike the View-typed dividers, a view with this ID that is not an ImageView throws
      // ClassCastException at this assignment.
      ImageView lastModifierAvatar = ViewBindings.findChildViewById(rootView, id);
      if (lastModifierAvatar == null) {
        break missingId;
      }

      id = R.id.last_modifier_name_txv;
      TextView lastModifierNameTxv = ViewBindings.findChildViewById(rootView, id);
      if (lastModifierNameTxv == null) {
        break missingId;
      }

      id = R.id.mirrors_info_frame;
      FrameLayout mirrorsInfoFrame = ViewBindings.findChildViewById(rootView, id);
      if (mirrorsInfoFrame == null) {
        break missingId;
      }

      id = R.id.tags_info_frame;
      FrameLayout tagsInfoFrame = ViewBindings.findChildViewById(rootView, id);
      if (tagsInfoFrame == null) {
        break missingId;
      }

      id = R.id.views_count_info;
      LinearLayout viewsCountInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewsCountInfo == null) {
        break missingId;
      }

      id = R.id.views_count_txv;
      TextView viewsCountTxv = ViewBindings.findChildViewById(rootView, id);
      if (viewsCountTxv == null) {
        break missingId;
      }

      // The LinearLayout cast is the last check, so a complete layout with another root type fails
      // here after all fourteen lookups succeed.
      return new FragmentArticleMetaInfoBinding((LinearLayout) rootView, articleNameTxv, closeBtn,
          divider01, divider04, folderPathParent, groupNameTxv, kbNameTxv, lastModifiedTimeTxv,
          lastModifierAvatar, lastModifierNameTxv, mirrorsInfoFrame, tagsInfoFrame, viewsCountInfo,
          viewsCountTxv);
    }
    // id holds the last ID assigned before the break. That is always the missing one, since each
    // assignment directly precedes its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
