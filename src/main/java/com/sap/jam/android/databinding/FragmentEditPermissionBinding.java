/*
 * Holds typed references to the fragment_edit_permission layout, rooted in a ConstraintLayout. The
 * layout holds cancel and done buttons, a header text, a description text, a SeekBar, and three
 * text views named first, second and third permission type. inflate always ends in bind, which
 * resolves the eight children by id in a fixed order and passes them to the private constructor.
 * bind throws on the first id it cannot find, so a returned binding has every field set.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sap.jam.android.R;

public final class FragmentEditPermissionBinding {
  /**
   * Kept private and returned by getRoot as the fragment's content view.
   */
  private final ConstraintLayout rootView;

  public final Button fepCancelBtn;

  public final Button fepDoneBtn;

  public final TextView fepFirstPermissionTypeTxv;

  public final TextView fepHeaderTxv;

  public final TextView fepPermissionDescTxv;

  /**
   * Only the view is held here; bind sets no range, progress or listener on it.
   */
  public final SeekBar fepPermissionSeekBar;

  public final TextView fepSecondPermissionTypeTxv;

  public final TextView fepThirdPermissionTypeTxv;

  /**
   * Private, so every instance comes from bind after all eight lookups returned non-null.
   */
  private FragmentEditPermissionBinding(ConstraintLayout rootView, Button fepCancelBtn,
      Button fepDoneBtn, TextView fepFirstPermissionTypeTxv, TextView fepHeaderTxv,
      TextView fepPermissionDescTxv, SeekBar fepPermissionSeekBar,
      TextView fepSecondPermissionTypeTxv, TextView fepThirdPermissionTypeTxv) {
    this.rootView = rootView;
    this.fepCancelBtn = fepCancelBtn;
    this.fepDoneBtn = fepDoneBtn;
    this.fepFirstPermissionTypeTxv = fepFirstPermissionTypeTxv;
    this.fepHeaderTxv = fepHeaderTxv;
    this.fepPermissionDescTxv = fepPermissionDescTxv;
    this.fepPermissionSeekBar = fepPermissionSeekBar;
    this.fepSecondPermissionTypeTxv = fepSecondPermissionTypeTxv;
    this.fepThirdPermissionTypeTxv = fepThirdPermissionTypeTxv;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentEditPermissionBinding inflate(LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  public static FragmentEditPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root itself; passing parent
    // still gives that root matching layout params.
    View root = inflater.inflate(R.layout.fragment_edit_permission, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentEditPermissionBinding bind(View rootView) {
    // Looks up every required child view; the first missing id is reported.
    int id;
    // Assigning id before each lookup leaves the failing id set when a break jumps to the code
    // after the block. Lookups follow id-name order, so fep_cancel_btn is named first if several
    // views are absent.
    missingId: {
      id = R.id.fep_cancel_btn;
      // Casting null passes, so the null check below still catches a missing view; a view of
      // another type throws ClassCastException here instead.
      Button fepCancelBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (fepCancelBtn == null) {
        break missingId;
      }

      id = R.id.fep_done_btn;
      Button fepDoneBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (fepDoneBtn == null) {
        break missingId;
      }

      id = R.id.fep_first_permission_type_txv;
      TextView fepFirstPermissionTypeTxv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fepFirstPermissionTypeTxv == null) {
        break missingId;
      }

      id = R.id.fep_header_txv;
      TextView fepHeaderTxv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fepHeaderTxv == null) {
        break missingId;
      }

      id = R.id.fep_permission_desc_txv;
      TextView fepPermissionDescTxv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fepPermissionDescTxv == null) {
        break missingId;
      }

      id = R.id.fep_permission_seek_bar;
      // Cast to SeekBar, so another widget under fep_permission_seek_bar fails here rather than at
      // the null check.
      SeekBar fepPermissionSeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (fepPermissionSeekBar == null) {
        break missingId;
      }

      id = R.id.fep_second_permission_type_txv;
      TextView fepSecondPermissionTypeTxv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fepSecondPermissionTypeTxv == null) {
        break missingId;
      }

      id = R.id.fep_third_permission_type_txv;
      TextView fepThirdPermissionTypeTxv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fepThirdPermissionTypeTxv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new FragmentEditPermissionBinding((ConstraintLayout) rootView, fepCancelBtn, fepDoneBtn, fepFirstPermissionTypeTxv, fepHeaderTxv, fepPermissionDescTxv, fepPermissionSeekBar, fepSecondPermissionTypeTxv, fepThirdPermissionTypeTxv);
    }
    // getResourceName maps the int id to its package:type/name string, giving a readable name in
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
