/*
 * Holds typed references to the 23 child views of the fragment_content_meta_info layout, whose
 * root is a LinearLayout. These include a close button, name, group, path, size, modifier,
 * download and view count texts, info rows, frames for mirrors and tags, a versions RecyclerView
 * and three divider views. Inflation goes through inflate, which always ends in bind. bind looks
 * each child up by id in a fixed order, stops at the first absent one and throws. Otherwise it
 * passes all of them to the private constructor, so a returned binding has every field set.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;

public final class FragmentContentMetaInfoBinding {
  /**
   * Kept private and exposed through getRoot; it is the view a fragment returns as its content.
   */
  private final LinearLayout rootView;

  public final ImageButton closeBtn;

  public final TextView contentItemNameTxv;

  /**
   * Divider fields are typed as plain View, so bind accepts any view type carrying these ids
   * without a cast.
   */
  public final View divider01;

  public final View divider03;

  public final View divider04;

  public final LinearLayout downloadsCountInfo;

  public final TextView downloadsCountTxv;

  public final LinearLayout fileSizeInfo;

  public final TextView fileSizeTxv;

  public final LinearLayout folderPathParent;

  public final TextView groupContentTxv;

  public final TextView groupNameTxv;

  public final TextView lastModifiedTimeTxv;

  public final ImageView lastModifierAvatar;

  public final TextView lastModifierNameTxv;

  /**
   * Typed only as FrameLayout; bind puts nothing inside it.
   */
  public final FrameLayout mirrorsInfoFrame;

  public final TextView parentFolderNameTxv;

  public final TextView parentFolderPathPrefix;

  public final FrameLayout tagsInfoFrame;

  public final LinearLayout versionsInfo;

  /**
   * Nothing here sets an adapter or layout manager on this list; it shows no rows until a caller
   * configures it.
   */
  public final RecyclerView versionsRcv;

  public final LinearLayout viewsCountInfo;

  public final TextView viewsCountTxv;

  /**
   * Takes the root and the 23 children in the same id-name order that bind resolves them. Being
   * private, it is reached only from bind, after every lookup has returned non-null.
   */
  private FragmentContentMetaInfoBinding(LinearLayout rootView, ImageButton closeBtn,
      TextView contentItemNameTxv, View divider01, View divider03, View divider04,
      LinearLayout downloadsCountInfo, TextView downloadsCountTxv, LinearLayout fileSizeInfo,
      TextView fileSizeTxv, LinearLayout folderPathParent, TextView groupContentTxv,
      TextView groupNameTxv, TextView lastModifiedTimeTxv, ImageView lastModifierAvatar,
      TextView lastModifierNameTxv, FrameLayout mirrorsInfoFrame, TextView parentFolderNameTxv,
      TextView parentFolderPathPrefix, FrameLayout tagsInfoFrame, LinearLayout versionsInfo,
      RecyclerView versionsRcv, LinearLayout viewsCountInfo, TextView viewsCountTxv) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.contentItemNameTxv = contentItemNameTxv;
    this.divider01 = divider01;
    this.divider03 = divider03;
    this.divider04 = divider04;
    this.downloadsCountInfo = downloadsCountInfo;
    this.downloadsCountTxv = downloadsCountTxv;
    this.fileSizeInfo = fileSizeInfo;
    this.fileSizeTxv = fileSizeTxv;
    this.folderPathParent = folderPathParent;
    this.groupContentTxv = groupContentTxv;
    this.groupNameTxv = groupNameTxv;
    this.lastModifiedTimeTxv = lastModifiedTimeTxv;
    this.lastModifierAvatar = lastModifierAvatar;
    this.lastModifierNameTxv = lastModifierNameTxv;
    this.mirrorsInfoFrame = mirrorsInfoFrame;
    this.parentFolderNameTxv = parentFolderNameTxv;
    this.parentFolderPathPrefix = parentFolderPathPrefix;
    this.tagsInfoFrame = tagsInfoFrame;
    this.versionsInfo = versionsInfo;
    this.versionsRcv = versionsRcv;
    this.viewsCountInfo = viewsCountInfo;
    this.viewsCountTxv = viewsCountTxv;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentContentMetaInfoBinding inflate(LayoutInflater inflater) {
    // Without a parent the inflated root has no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  public static FragmentContentMetaInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root, not the parent;
    // attaching is done by hand below so bind still receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_content_meta_info, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentContentMetaInfoBinding bind(View rootView) {
    // Looks up every required child view; the first missing id is reported.
    int id;
    // Each step assigns id before its lookup, so a break leaves the failing id in place for the
    // message after the block. The order decides which id is named when several are absent: with
    // both close_btn and views_count_txv gone, close_btn is reported.
    missingId: {
      id = R.id.close_btn;
      // The cast runs before the null check, so a view found under this id but of another type
      // throws ClassCastException instead of the missing-view error.
      ImageButton closeBtn = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content_item_name_txv;
      TextView contentItemNameTxv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentItemNameTxv == null) {
        break missingId;
      }

      id = R.id.divider_01;
      // No cast here, so only presence of the id is checked.
      View divider01 = ViewBindings.findChildViewById(rootView, id);
      if (divider01 == null) {
        break missingId;
      }

      id = R.id.divider_03;
      View divider03 = ViewBindings.findChildViewById(rootView, id);
      if (divider03 == null) {
        break missingId;
      }

      id = R.id.divider_04;
      View divider04 = ViewBindings.findChildViewById(rootView, id);
      if (divider04 == null) {
        break missingId;
      }

      id = R.id.downloads_count_info;
      LinearLayout downloadsCountInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (downloadsCountInfo == null) {
        break missingId;
      }

      id = R.id.downloads_count_txv;
      TextView downloadsCountTxv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (downloadsCountTxv == null) {
        break missingId;
      }

      id = R.id.file_size_info;
      LinearLayout fileSizeInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fileSizeInfo == null) {
        break missingId;
      }

      id = R.id.file_size_txv;
      TextView fileSizeTxv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fileSizeTxv == null) {
        break missingId;
      }

      id = R.id.folder_path_parent;
      LinearLayout folderPathParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (folderPathParent == null) {
        break missingId;
      }

      id = R.id.group_content_txv;
      TextView groupContentTxv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (groupContentTxv == null) {
        break missingId;
      }

      id = R.id.group_name_txv;
      TextView groupNameTxv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (groupNameTxv == null) {
        break missingId;
      }

      id = R.id.last_modified_time_txv;
      TextView lastModifiedTimeTxv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lastModifiedTimeTxv == null) {
        break missingId;
      }

      id = R.id.last_modifier_avatar;
      ImageView lastModifierAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lastModifierAvatar == null) {
        break missingId;
      }

      id = R.id.last_modifier_name_txv;
      TextView lastModifierNameTxv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lastModifierNameTxv == null) {
        break missingId;
      }

      // Typed FrameLayout, so a different container type under mirrors_info_frame fails this cast
      // rather than the null check.
      id = R.id.mirrors_info_frame;
      FrameLayout mirrorsInfoFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (mirrorsInfoFrame == null) {
        break missingId;
      }

      id = R.id.parent_folder_name_txv;
      TextView parentFolderNameTxv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (parentFolderNameTxv == null) {
        break missingId;
      }

      id = R.id.parent_folder_path_prefix;
      TextView parentFolderPathPrefix = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (parentFolderPathPrefix == null) {
        break missingId;
      }

      id = R.id.tags_info_frame;
      FrameLayout tagsInfoFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagsInfoFrame == null) {
        break missingId;
      }

      id = R.id.versions_info;
      LinearLayout versionsInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (versionsInfo == null) {
        break missingId;
      }

      id = R.id.versions_rcv;
      // Cast to RecyclerView; a ListView or other view under versions_rcv throws
      // ClassCastException here.
      RecyclerView versionsRcv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (versionsRcv == null) {
        break missingId;
      }

      id = R.id.views_count_info;
      LinearLayout viewsCountInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewsCountInfo == null) {
        break missingId;
      }

      id = R.id.views_count_txv;
      TextView viewsCountTxv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewsCountTxv == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned non-null; the root cast throws
      // ClassCastException if the layout's top element is not a LinearLayout.
      return new FragmentContentMetaInfoBinding((LinearLayout) rootView, closeBtn, contentItemNameTxv, divider01, divider03, divider04, downloadsCountInfo, downloadsCountTxv, fileSizeInfo, fileSizeTxv, folderPathParent, groupContentTxv, groupNameTxv, lastModifiedTimeTxv, lastModifierAvatar, lastModifierNameTxv, mirrorsInfoFrame, parentFolderNameTxv, parentFolderPathPrefix, tagsInfoFrame, versionsInfo, versionsRcv, viewsCountInfo, viewsCountTxv);
    }
    // getResourceName turns the numeric id into its package:type/name string using the root's
    // Resources, so the message names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
