/*
 * Binds the credential activation form: a company domain text field with suggestions, a company ID
 * field, a TextInputLayout for each, and a next button, under a RelativeLayout root. bind checks
 * the five children in a fixed order: company domain, its wrapper, company ID, its wrapper, then
 * next button. It stops at the first one missing. rootLayout and the public rootView field both
 * hold the same root object, so getRoot and rootView return the same view.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.sap.jam.android.R;

public final class FragmentActivateWithCredentialBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final AutoCompleteTextView companyDomain;

  @NonNull
  public final TextInputLayout companyDomainEdtxWrapper;

  @NonNull
  public final EditText companyId;

  @NonNull
  public final TextInputLayout companyIdEdtxWrapper;

  @NonNull
  public final Button nextBtn;

  /**
   * Same object as rootLayout, exposed publicly while rootLayout stays behind getRoot.
   */
  @NonNull
  public final RelativeLayout rootView;

  private FragmentActivateWithCredentialBinding(@NonNull RelativeLayout rootLayout,
      @NonNull AutoCompleteTextView companyDomain,
      @NonNull TextInputLayout companyDomainEdtxWrapper, @NonNull EditText companyId,
      @NonNull TextInputLayout companyIdEdtxWrapper, @NonNull Button nextBtn,
      @NonNull RelativeLayout rootView) {
    this.rootLayout = rootLayout;
    this.companyDomain = companyDomain;
    this.companyDomainEdtxWrapper = companyDomainEdtxWrapper;
    this.companyId = companyId;
    this.companyIdEdtxWrapper = companyIdEdtxWrapper;
    this.nextBtn = nextBtn;
    this.rootView = rootView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentActivateWithCredentialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivateWithCredentialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root get layout params built for parent
    // without being added to it. The addView below then attaches it only when asked.
    View root = inflater.inflate(R.layout.fragment_activate_with_credential, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivateWithCredentialBinding bind(@NonNull View rootView) {
    // On a missing child, id still holds the ID that was looked up.
    int id;
    missingId: {
      id = R.id.company_domain;
      AutoCompleteTextView companyDomain = ViewBindings.findChildViewById(rootView, id);
      if (companyDomain == null) {
        break missingId;
      }

      id = R.id.company_domain_edtx_wrapper;
      // If this ID belongs to a view that is not a TextInputLayout, the assignment throws
      // ClassCastException instead of taking the missing-view path.
      TextInputLayout companyDomainEdtxWrapper = ViewBindings.findChildViewById(rootView, id);
      if (companyDomainEdtxWrapper == null) {
        break missingId;
      }

      id = R.id.company_id;
      EditText companyId = ViewBindings.findChildViewById(rootView, id);
      if (companyId == null) {
        break missingId;
      }

      id = R.id.company_id_edtx_wrapper;
      TextInputLayout companyIdEdtxWrapper = ViewBindings.findChildViewById(rootView, id);
      if (companyIdEdtxWrapper == null) {
        break missingId;
      }

      id = R.id.next_btn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      // The cast comes after all five lookups. A missing child is therefore reported by
      // NullPointerException first, and only a fully populated root that is not a RelativeLayout
      // ends in ClassCastException.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new FragmentActivateWithCredentialBinding((RelativeLayout) rootView, companyDomain,
          companyDomainEdtxWrapper, companyId, companyIdEdtxWrapper, nextBtn, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
