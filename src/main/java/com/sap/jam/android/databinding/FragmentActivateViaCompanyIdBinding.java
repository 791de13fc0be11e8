/*
 * Binds the company-ID activation form: a company name text field with suggestions, a server
 * spinner and a connect button, under a RelativeLayout root. bind looks up company_name,
 * connect_btn and server_picker in that order and throws on the first one absent. A returned
 * binding therefore always has every field set.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sap.jam.android.R;

/**
 * The public rootView field is the layout root itself, the same object getRoot returns through
 * rootLayout. Only companyName, connectBtn and serverPicker are looked up by ID.
 */
public final class FragmentActivateViaCompanyIdBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final AutoCompleteTextView companyName;

  @NonNull
  public final Button connectBtn;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Spinner serverPicker;

  private FragmentActivateViaCompanyIdBinding(@NonNull RelativeLayout rootLayout,
      @NonNull AutoCompleteTextView companyName, @NonNull Button connectBtn,
      @NonNull RelativeLayout rootView, @NonNull Spinner serverPicker) {
    this.rootLayout = rootLayout;
    this.companyName = companyName;
    this.connectBtn = connectBtn;
    this.rootView = rootView;
    this.serverPicker = serverPicker;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentActivateViaCompanyIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivateViaCompanyIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand below when attachToParent is true. That
    // path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_activate_via_company_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivateViaCompanyIdBinding bind(@NonNull View rootView) {
    // On a missing child, id still holds the ID that was looked up.
    int id;
    missingId: {
      id = R.id.company_name;
      AutoCompleteTextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.connect_btn;
      Button connectBtn = ViewBindings.findChildViewById(rootView, id);
      if (connectBtn == null) {
        break missingId;
      }

      // The root cast sits between the second and third lookups. With company_name and connect_btn
      // present, a root that is not a RelativeLayout throws ClassCastException here before
      // server_picker is checked, even if server_picker is missing too.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.server_picker;
      Spinner serverPicker = ViewBindings.findChildViewById(rootView, id);
      if (serverPicker == null) {
        break missingId;
      }

      return new FragmentActivateViaCompanyIdBinding((RelativeLayout) rootView, companyName,
          connectBtn, rootView_, serverPicker);
    }
    // Reached only through break missingId, so id names the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
