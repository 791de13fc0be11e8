/*
 * Binds the document preview card layout, whose root is a CardView, to five typed child fields.
 * Inflation goes through inflate, which always ends in bind. bind resolves every child by ID in a
 * fixed order and throws on the first one absent. fpdpRootView here is a separate ConstraintLayout
 * found inside the card, not the root itself.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sap.jam.android.R;

public final class FragmentPostDocumentPreviewBinding {
  /**
   * The CardView root, reachable only through getRoot; it differs from fpdpRootView, which is a
   * descendant of it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView fpdpFileNameTxv;

  @NonNull
  public final ImageView fpdpFileTypeIcon;

  @NonNull
  public final TextView fpdpFileTypeTxv;

  @NonNull
  public final ImageButton fpdpRemoveBtn;

  @NonNull
  public final ConstraintLayout fpdpRootView;

  private FragmentPostDocumentPreviewBinding(@NonNull CardView rootView,
      @NonNull TextView fpdpFileNameTxv, @NonNull ImageView fpdpFileTypeIcon,
      @NonNull TextView fpdpFileTypeTxv, @NonNull ImageButton fpdpRemoveBtn,
      @NonNull ConstraintLayout fpdpRootView) {
    this.rootView = rootView;
    this.fpdpFileNameTxv = fpdpFileNameTxv;
    this.fpdpFileTypeIcon = fpdpFileTypeIcon;
    this.fpdpFileTypeTxv = fpdpFileTypeTxv;
    this.fpdpRemoveBtn = fpdpRemoveBtn;
    this.fpdpRootView = fpdpRootView;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostDocumentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostDocumentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment, if requested, happens through
    // addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_post_document_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostDocumentPreviewBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id set to the child view that was not found.
    int id;
    // Order is file name, type icon, type text, remove button, root view. For example, if only the
    // remove button is absent, its name is reported after the first three lookups succeed.
    missingId: {
      id = R.id.fpdp_file_name_txv;
      TextView fpdpFileNameTxv = ViewBindings.findChildViewById(rootView, id);
      if (fpdpFileNameTxv == null) {
        break missingId;
      }

      id = R.id.fpdp_file_type_icon;
      ImageView fpdpFileTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (fpdpFileTypeIcon == null) {
        break missingId;
      }

      id = R.id.fpdp_file_type_txv;
      TextView fpdpFileTypeTxv = ViewBindings.findChildViewById(rootView, id);
      if (fpdpFileTypeTxv == null) {
        break missingId;
      }

      id = R.id.fpdp_remove_btn;
      ImageButton fpdpRemoveBtn = ViewBindings.findChildViewById(rootView, id);
      if (fpdpRemoveBtn == null) {
        break missingId;
      }

      // This ConstraintLayout is looked up as a descendant, so the layout must contain it under
      // the card rather than use it as the card itself.
      id = R.id.fpdp_root_view;
      ConstraintLayout fpdpRootView = ViewBindings.findChildViewById(rootView, id);
      if (fpdpRootView == null) {
        break missingId;
      }

      return new FragmentPostDocumentPreviewBinding((CardView) rootView, fpdpFileNameTxv,
          fpdpFileTypeIcon, fpdpFileTypeTxv, fpdpRemoveBtn, fpdpRootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
