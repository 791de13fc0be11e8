/*
 * Binds the activity_post_documents layout, a ConstraintLayout screen showing the target group and
 * folder names, a folder type icon, a document RecyclerView inside a LinearLayout and an upload
 * label. inflate creates the tree, and bind resolves seven children by id in order, throwing with
 * the first missing id's name, so a returned binding has all fields set. postDocumentRootView and
 * the root are the same object.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class ActivityPostDocumentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView folderNameTxv;

  @NonNull
  public final ImageView folderTypeImv;

  /**
   * Unlike in activity_post_document, this wrapper is a ConstraintLayout, so the cast in bind
   * expects that type.
   */
  @NonNull
  public final ConstraintLayout groupAndFolderWrapperLyt;

  @NonNull
  public final TextView groupNameTxv;

  @NonNull
  public final RecyclerView postDocumentGridView;

  @NonNull
  public final LinearLayout postDocumentGridViewLyt;

  /**
   * Shares its object with rootView; bind assigns it from the root cast.
   */
  @NonNull
  public final ConstraintLayout postDocumentRootView;

  @NonNull
  public final TextView uploadToTxv;

  private ActivityPostDocumentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView folderNameTxv, @NonNull ImageView folderTypeImv,
      @NonNull ConstraintLayout groupAndFolderWrapperLyt, @NonNull TextView groupNameTxv,
      @NonNull RecyclerView postDocumentGridView, @NonNull LinearLayout postDocumentGridViewLyt,
      @NonNull ConstraintLayout postDocumentRootView, @NonNull TextView uploadToTxv) {
    this.rootView = rootView;
    this.folderNameTxv = folderNameTxv;
    this.folderTypeImv = folderTypeImv;
    this.groupAndFolderWrapperLyt = groupAndFolderWrapperLyt;
    this.groupNameTxv = groupNameTxv;
    this.postDocumentGridView = postDocumentGridView;
    this.postDocumentGridViewLyt = postDocumentGridViewLyt;
    this.postDocumentRootView = postDocumentRootView;
    this.uploadToTxv = uploadToTxv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; the flag below controls attachment and requires parent
    // non-null.
    View root = inflater.inflate(R.layout.activity_post_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostDocumentsBinding bind(@NonNull View rootView) {
    // Reports the first required view that is missing.
    int id;
    // id is reassigned before every lookup, so on a break it names the view that failed; for
    // example, with groupNameTxv missing, the three views before it were found and the message
    // names groupNameTxv.
    missingId: {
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
      // A view with this id but of another type throws ClassCastException here instead of being
      // reported missing.
      ConstraintLayout groupAndFolderWrapperLyt = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (groupAndFolderWrapperLyt == null) {
        break missingId;
      }

      id = R.id.groupNameTxv;
      TextView groupNameTxv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (groupNameTxv == null) {
        break missingId;
      }

      id = R.id.post_document_grid_view;
      RecyclerView postDocumentGridView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (postDocumentGridView == null) {
        break missingId;
      }

      id = R.id.post_document_grid_view_lyt;
      LinearLayout postDocumentGridViewLyt = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (postDocumentGridViewLyt == null) {
        break missingId;
      }

      // No lookup and no break here: the field is the root cast to ConstraintLayout.
      ConstraintLayout postDocumentRootView = (ConstraintLayout) rootView;

      // Checked last, so any earlier failure leaves this lookup unattempted.
      id = R.id.uploadToTxv;
      TextView uploadToTxv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (uploadToTxv == null) {
        break missingId;
      }

      return new ActivityPostDocumentsBinding((ConstraintLayout) rootView, folderNameTxv,
          folderTypeImv, groupAndFolderWrapperLyt, groupNameTxv, postDocumentGridView,
          postDocumentGridViewLyt, postDocumentRootView, uploadToTxv);
    }
    // getResourceName gives the full package:type/entry name for the message and throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
