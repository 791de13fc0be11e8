/*
 * Binds the spinner-toolbar layout, a Toolbar root holding a title TextView and a Spinner.
 * Inflation goes through bind, which finds the two children by ID with the title first and throws
 * a NullPointerException naming the first one missing. The root also serves as the toolbar field.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class ToolbarWithSpinnerBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView dropdownTitleTxv;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarWithSpinnerBinding(@NonNull Toolbar rootView,
      @NonNull TextView dropdownTitleTxv, @NonNull Spinner spinner, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.dropdownTitleTxv = dropdownTitleTxv;
    this.spinner = spinner;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarWithSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarWithSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_with_spinner, parent, false);
    // A true attachToParent with a null parent throws here, because parent is used without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarWithSpinnerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break on a null result exits with id set to the
    // missing view. For example, if the title is found but the spinner is not, the message carries
    // the resource name of R.id.spinner.
    missingId: {
      id = R.id.dropdown_title_txv;
      TextView dropdownTitleTxv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dropdownTitleTxv == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      Toolbar toolbar = (Toolbar) rootView;

      return new ToolbarWithSpinnerBinding((Toolbar) rootView, dropdownTitleTxv, spinner, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
