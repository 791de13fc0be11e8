/*
 * Binds the group and folder selection layout, rooted in a ConstraintLayout, to seven typed
 * children: cancel and done buttons, a header text, and an icon and name text for each of the
 * group and the folder. inflate always ends in bind. bind resolves the seven IDs in a fixed order
 * and either returns a binding with every field set or throws naming the first absent one.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.IconTextView;

public final class FragmentSelectGroupAndFolderBinding {
  /**
   * Returned only by getRoot; none of the seven fields refers to it, since each is found as a
   * descendant.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button fsgfCancelBtn;

  @NonNull
  public final Button fsgfDoneBtn;

  @NonNull
  public final IconTextView fsgfFolderIconTxv;

  @NonNull
  public final TextView fsgfFolderNameTxv;

  @NonNull
  public final IconTextView fsgfGroupIconTxv;

  @NonNull
  public final TextView fsgfGroupNameTxv;

  @NonNull
  public final TextView fsgfHeaderTxv;

  private FragmentSelectGroupAndFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button fsgfCancelBtn, @NonNull Button fsgfDoneBtn,
      @NonNull IconTextView fsgfFolderIconTxv, @NonNull TextView fsgfFolderNameTxv,
      @NonNull IconTextView fsgfGroupIconTxv, @NonNull TextView fsgfGroupNameTxv,
      @NonNull TextView fsgfHeaderTxv) {
    this.rootView = rootView;
    this.fsgfCancelBtn = fsgfCancelBtn;
    this.fsgfDoneBtn = fsgfDoneBtn;
    this.fsgfFolderIconTxv = fsgfFolderIconTxv;
    this.fsgfFolderNameTxv = fsgfFolderNameTxv;
    this.fsgfGroupIconTxv = fsgfGroupIconTxv;
    this.fsgfGroupNameTxv = fsgfGroupNameTxv;
    this.fsgfHeaderTxv = fsgfHeaderTxv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectGroupAndFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectGroupAndFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so the inflated root, not the parent, is what gets
    // bound; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_group_and_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectGroupAndFolderBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id set to the child view that was not found.
    int id;
    // Order is cancel, done, folder icon, folder name, group icon, group name, header. For
    // example, with the done button and the header both missing, only fsgf_done_btn is reported.
    missingId: {
      id = R.id.fsgf_cancel_btn;
      Button fsgfCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (fsgfCancelBtn == null) {
        break missingId;
      }

      id = R.id.fsgf_done_btn;
      Button fsgfDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (fsgfDoneBtn == null) {
        break missingId;
      }

      id = R.id.fsgf_folder_icon_txv;
      // The icon views are requested as IconTextView; the generic lookup returns the view through
      // a cast that fails if the layout uses another type.
      IconTextView fsgfFolderIconTxv = ViewBindings.findChildViewById(rootView, id);
      if (fsgfFolderIconTxv == null) {
        break missingId;
      }

      id = R.id.fsgf_folder_name_txv;
      TextView fsgfFolderNameTxv = ViewBindings.findChildViewById(rootView, id);
      if (fsgfFolderNameTxv == null) {
        break missingId;
      }

      id = R.id.fsgf_group_icon_txv;
      IconTextView fsgfGroupIconTxv = ViewBindings.findChildViewById(rootView, id);
      if (fsgfGroupIconTxv == null) {
        break missingId;
      }

      id = R.id.fsgf_group_name_txv;
      TextView fsgfGroupNameTxv = ViewBindings.findChildViewById(rootView, id);
      if (fsgfGroupNameTxv == null) {
        break missingId;
      }

      id = R.id.fsgf_header_txv;
      TextView fsgfHeaderTxv = ViewBindings.findChildViewById(rootView, id);
      if (fsgfHeaderTxv == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException after
      // all seven lookups pass.
      return new FragmentSelectGroupAndFolderBinding((ConstraintLayout) rootView, fsgfCancelBtn,
          fsgfDoneBtn, fsgfFolderIconTxv, fsgfFolderNameTxv, fsgfGroupIconTxv, fsgfGroupNameTxv,
          fsgfHeaderTxv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
