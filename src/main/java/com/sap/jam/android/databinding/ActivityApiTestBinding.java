/*
 * Binds the activity_api_test layout, a ConstraintLayout root with ten required children of
 * several widget types: text fields, labels, two Buttons, a ButtonBarLayout, a Spinner and a
 * TintProgressBar. inflate creates the tree, and bind collects every child by id in alphabetical
 * field order, stopping at the first one absent. All fields are final and set once in the private
 * constructor, so a returned binding never lacks a view.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ButtonBarLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.TintProgressBar;

public final class ActivityApiTestBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This type comes from appcompat's widget package, so the layout must declare that class for
   * actions_button_bar or bind fails with ClassCastException.
   */
  @NonNull
  public final ButtonBarLayout actionsButtonBar;

  /**
   * Typed as AutoCompleteTextView, which accepts a suggestion adapter, rather than a plain
   * EditText like authHeaderEdtx.
   */
  @NonNull
  public final AutoCompleteTextView apiUrlEdtx;

  @NonNull
  public final EditText authHeaderEdtx;

  @NonNull
  public final TextView authHeaderLabel;

  @NonNull
  public final Button executeBtn;

  @NonNull
  public final TextView hostLabel;

  @NonNull
  public final TextView hostTxv;

  /**
   * This is the same TintProgressBar type as the root of ActionViewProgressBinding, but here it is
   * a child found by id.
   */
  @NonNull
  public final TintProgressBar loadingProgress;

  @NonNull
  public final Spinner requestMethodSpinner;

  @NonNull
  public final Button resetBtn;

  private ActivityApiTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonBarLayout actionsButtonBar, @NonNull AutoCompleteTextView apiUrlEdtx,
      @NonNull EditText authHeaderEdtx, @NonNull TextView authHeaderLabel,
      @NonNull Button executeBtn, @NonNull TextView hostLabel, @NonNull TextView hostTxv,
      @NonNull TintProgressBar loadingProgress, @NonNull Spinner requestMethodSpinner,
      @NonNull Button resetBtn) {
    this.rootView = rootView;
    this.actionsButtonBar = actionsButtonBar;
    this.apiUrlEdtx = apiUrlEdtx;
    this.authHeaderEdtx = authHeaderEdtx;
    this.authHeaderLabel = authHeaderLabel;
    this.executeBtn = executeBtn;
    this.hostLabel = hostLabel;
    this.hostTxv = hostTxv;
    this.loadingProgress = loadingProgress;
    this.requestMethodSpinner = requestMethodSpinner;
    this.resetBtn = resetBtn;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApiTestBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApiTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_api_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApiTestBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // bind accepts any ConstraintLayout whose descendants carry all ten ids with matching types,
    // not only one inflated by this class.
    missingId: {
      id = R.id.actions_button_bar;
      ButtonBarLayout actionsButtonBar = ViewBindings.findChildViewById(rootView, id);
      if (actionsButtonBar == null) {
        break missingId;
      }

      id = R.id.api_url_edtx;
      AutoCompleteTextView apiUrlEdtx = ViewBindings.findChildViewById(rootView, id);
      if (apiUrlEdtx == null) {
        break missingId;
      }

      id = R.id.auth_header_edtx;
      EditText authHeaderEdtx = ViewBindings.findChildViewById(rootView, id);
      if (authHeaderEdtx == null) {
        break missingId;
      }

      id = R.id.auth_header_label;
      TextView authHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (authHeaderLabel == null) {
        break missingId;
      }

      id = R.id.execute_btn;
      Button executeBtn = ViewBindings.findChildViewById(rootView, id);
      if (executeBtn == null) {
        break missingId;
      }

      id = R.id.host_label;
      TextView hostLabel = ViewBindings.findChildViewById(rootView, id);
      if (hostLabel == null) {
        break missingId;
      }

      id = R.id.host_txv;
      TextView hostTxv = ViewBindings.findChildViewById(rootView, id);
      if (hostTxv == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      TintProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.request_method_spinner;
      Spinner requestMethodSpinner = ViewBindings.findChildViewById(rootView, id);
      if (requestMethodSpinner == null) {
        break missingId;
      }

      id = R.id.reset_btn;
      Button resetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetBtn == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameters. Three TextViews and two Buttons
      // share types, so swapping them would still compile.
      return new ActivityApiTestBinding((ConstraintLayout) rootView, actionsButtonBar, apiUrlEdtx,
          authHeaderEdtx, authHeaderLabel, executeBtn, hostLabel, hostTxv, loadingProgress,
          requestMethodSpinner, resetBtn);
    }
    // Example: if the first four lookups succeed and execute_btn is absent, id is execute_btn here
    // and the five later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
