/*
 * Binds the three required children of the passcode setup complete layout to typed fields, with
 * the root kept as a LinearLayout. Both inflate methods end in bind, which checks the children in
 * order and throws, naming the first missing one, instead of returning a partly filled object.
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
import androidx.appcompat.widget.SwitchCompat;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.DynamicHeightImageView;

public final class FragmentPasscodeSetupCompleteBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicHeightImageView companyBanner;

  @NonNull
  public final SwitchCompat enableFingerprintSwitch;

  @NonNull
  public final TextView start;

  private FragmentPasscodeSetupCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicHeightImageView companyBanner,
      @NonNull SwitchCompat enableFingerprintSwitch, @NonNull TextView start) {
    this.rootView = rootView;
    this.companyBanner = companyBanner;
    this.enableFingerprintSwitch = enableFingerprintSwitch;
    this.start = start;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasscodeSetupCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasscodeSetupCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params; a non-null parent is
    // required when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_passcode_setup_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasscodeSetupCompleteBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id set to the child view that was not found.
    int id;
    // Checks run banner, switch, then start, and the first null ends the block, so only that one
    // is reported.
    missingId: {
      id = R.id.company_banner;
      DynamicHeightImageView companyBanner = ViewBindings.findChildViewById(rootView, id);
      if (companyBanner == null) {
        break missingId;
      }

      id = R.id.enable_fingerprint_switch;
      SwitchCompat enableFingerprintSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableFingerprintSwitch == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; another root type throws
      // ClassCastException here even after all children were found.
      return new FragmentPasscodeSetupCompleteBinding((LinearLayout) rootView, companyBanner,
          enableFingerprintSwitch, start);
    }
    // Resolves the recorded numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
