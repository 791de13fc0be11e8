/*
 * Binds the activity_post_document layout, exposing the group and folder pickers, the document
 * RecyclerView with its wrapping LinearLayout, and an upload label. inflate creates the tree, and
 * bind resolves eleven children by id in a fixed order, stopping at the first one absent and
 * throwing with its resource name. postDocumentRootView is not looked up; it is the root itself,
 * so getRoot and that field return the same RelativeLayout. A returned binding therefore has every
 * field non-null.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class ActivityPostDocumentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chooseGroupBtn;

  @NonNull
  public final ImageView folderChooseBtn;

  @NonNull
  public final LinearLayout folderChooseLyt;

  @NonNull
  public final TextView folderNameTxv;

  @NonNull
  public final ImageView folderTypeImv;

  @NonNull
  public final LinearLayout groupAndFolderWrapperLyt;

  @NonNull
  public final LinearLayout groupChooseLyt;

  @NonNull
  public final TextView groupNameTxv;

  @NonNull
  public final RecyclerView postDocumentGridView;

  @NonNull
  public final LinearLayout postDocumentGridViewLyt;

  /**
   * Same object as rootView; bind sets it from the root cast, not from a child lookup.
   */
  @NonNull
  public final RelativeLayout postDocumentRootView;

  @NonNull
  public final TextView uploadStrTxv;

  private ActivityPostDocumentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chooseGroupBtn, @NonNull ImageView folderChooseBtn,
      @NonNull LinearLayout folderChooseLyt, @NonNull TextView folderNameTxv,
      @NonNull ImageView folderTypeImv, @NonNull LinearLayout groupAndFolderWrapperLyt,
      @NonNull LinearLayout groupChooseLyt, @NonNull TextView groupNameTxv,
      @NonNull RecyclerView postDocumentGridView, @NonNull LinearLayout postDocumentGridViewLyt,
      @NonNull RelativeLayout postDocumentRootView, @NonNull TextView uploadStrTxv) {
    this.rootView = rootView;
    this.chooseGroupBtn = chooseGroupBtn;
    this.folderChooseBtn = folderChooseBtn;
    this.folderChooseLyt = folderChooseLyt;
    this.folderNameTxv = folderNameTxv;
    this.folderTypeImv = folderTypeImv;
    this.groupAndFolderWrapperLyt = groupAndFolderWrapperLyt;
    this.groupChooseLyt = groupChooseLyt;
    this.groupNameTxv = groupNameTxv;
    this.postDocumentGridView = postDocumentGridView;
    this.postDocumentGridViewLyt = postDocumentGridViewLyt;
    this.postDocumentRootView = postDocumentRootView;
    this.uploadStrTxv = uploadStrTxv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params; addView below attaches when requested and needs
    // parent non-null.
    View root = inflater.inflate(R.layout.activity_post_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostDocumentBinding bind(@NonNull View rootView) {
    // Reports the first required view that is missing.
    int id;
    // Each lookup overwrites id before searching, so when a break happens id is exactly the view
    // that failed; for example, if folderNameTxv is missing, chooseGroupBtn, folderChooseBtn and
    // folderChooseLyt were found and the message names folderNameTxv.
    missingId: {
      id = R.id.chooseGroupBtn;
      // The cast assumes the layout declares this id on an ImageView; a view of a different type
      // throws ClassCastException rather than being reported missing.
      ImageView chooseGroupBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chooseGroupBtn == null) {
        break missingId;
      }

      id = R.id.folderChooseBtn;
      ImageView folderChooseBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (folderChooseBtn == null) {
        break missingId;
      }

      id = R.id.folderChooseLyt;
      LinearLayout folderChooseLyt = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (folderChooseLyt == null) {
        break missingId;
      }

      id = R.id.folderNameTxv;
      TextView folderNameTxv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (folderNameTxv == null) {
        break missingId;
      }

      id = R.id.folderTypeImv;
      ImageView folderTypeImv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (folderTypeImv == null) {
        break missingId;
      }

      id = R.id.groupAndFolderWrapperLyt;
      LinearLayout groupAndFolderWrapperLyt = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (groupAndFolderWrapperLyt == null) {
        break missingId;
      }

      id = R.id.groupChooseLyt;
      LinearLayout groupChooseLyt = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (groupChooseLyt == null) {
        break missingId;
      }

      id = R.id.groupNameTxv;
      TextView groupNameTxv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (groupNameTxv == null) {
        break missingId;
      }

      id = R.id.post_document_grid_view;
      // This binding sets no adapter or layout manager on the RecyclerView; it only hands back the
      // view.
      RecyclerView postDocumentGridView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (postDocumentGridView == null) {
        break missingId;
      }

      id = R.id.post_document_grid_view_lyt;
      LinearLayout postDocumentGridViewLyt = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (postDocumentGridViewLyt == null) {
        break missingId;
      }

      // Taken from the root instead of a search, so this step cannot fail on a missing id; it does
      // throw ClassCastException if the root is not a RelativeLayout.
      RelativeLayout postDocumentRootView = (RelativeLayout) rootView;

      // uploadStrTxv is checked last, so a missing upload label is reported only once all earlier
      // views were found.
      id = R.id.uploadStrTxv;
      TextView uploadStrTxv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (uploadStrTxv == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; the root goes in twice in effect,
      // as rootView and as postDocumentRootView.
      return new ActivityPostDocumentBinding((RelativeLayout) rootView, chooseGroupBtn,
          folderChooseBtn, folderChooseLyt, folderNameTxv, folderTypeImv, groupAndFolderWrapperLyt,
          groupChooseLyt, groupNameTxv, postDocumentGridView, postDocumentGridViewLyt,
          postDocumentRootView, uploadStrTxv);
    }
    // getResourceName maps the failing id to its full package:type/entry name; an id unknown to
    // these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
