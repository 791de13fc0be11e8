/*
 * Binds the action sheet layout: a RecyclerView for the action rows and a close button, held in
 * final fields under a LinearLayout root. inflate builds the view tree and hands it to bind. bind
 * looks the two children up in that order and returns the binding only when both exist.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sap.jam.android.R;

public final class FragmentActionSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView actionsList;

  @NonNull
  public final ImageButton closeBtn;

  private FragmentActionSheetBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView actionsList, @NonNull ImageButton closeBtn) {
    this.rootView = rootView;
    this.actionsList = actionsList;
    this.closeBtn = closeBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so parent only shapes the root's layout params here. A null
    // parent leaves the root's own layout attributes unapplied.
    View root = inflater.inflate(R.layout.fragment_action_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionSheetBinding bind(@NonNull View rootView) {
    // On a missing child, id still holds the ID that was looked up.
    int id;
    missingId: {
      id = R.id.actions_list;
      // findChildViewById is generic, so if the view with this ID is not a RecyclerView, this
      // assignment throws ClassCastException rather than taking the missing-view path.
      RecyclerView actionsList = ViewBindings.findChildViewById(rootView, id);
      if (actionsList == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      return new FragmentActionSheetBinding((LinearLayout) rootView, actionsList, closeBtn);
    }
    // getResourceName turns the failing ID into its package:type/name form for the message. For
    // example, a missing close button is reported as the id resource close_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
