/*
 * Gives typed access to the banner and to the continue and skip text views of the passcode setup
 * start layout. Callers inflate through inflate, whose overloads funnel into bind, or call bind on
 * a root they already hold. bind either returns a fully populated object or throws naming the
 * first child it could not find.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.DynamicHeightImageView;

public final class FragmentPasscodeSetupInitBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicHeightImageView companyBanner;

  @NonNull
  public final TextView continueBtn;

  @NonNull
  public final TextView skipBtn;

  private FragmentPasscodeSetupInitBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicHeightImageView companyBanner, @NonNull TextView continueBtn,
      @NonNull TextView skipBtn) {
    this.rootView = rootView;
    this.companyBanner = companyBanner;
    this.continueBtn = continueBtn;
    this.skipBtn = skipBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasscodeSetupInitBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root receives no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasscodeSetupInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView afterwards rather than by the inflater, keeping the inflated
    // root as the return value; attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_passcode_setup_init, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasscodeSetupInitBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id set to the child view that was not found.
    int id;
    missingId: {
      id = R.id.company_banner;
      DynamicHeightImageView companyBanner = ViewBindings.findChildViewById(rootView, id);
      if (companyBanner == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      TextView continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      // skip_btn is checked last, so it is only reported when the banner and the continue button
      // are both present.
      id = R.id.skip_btn;
      TextView skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      return new FragmentPasscodeSetupInitBinding((LinearLayout) rootView, companyBanner,
          continueBtn, skipBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
