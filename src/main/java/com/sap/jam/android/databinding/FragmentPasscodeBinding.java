/*
 * Binds the views of the passcode layout to typed final fields, so callers can reach them without
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or passes an already inflated root to bind directly. bind looks up each
 * required child in a fixed order and builds the object only when every one is found. The first
 * missing child aborts with an exception naming its resource. The root must be a LinearLayout, and
 * passcodeInfoArea refers to that same root rather than to a child.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.DynamicHeightImageView;
import com.sap.jam.android.widget.PasscodeEditText;

public final class FragmentPasscodeBinding {
  /**
   * Held privately and exposed only through getRoot, this is the same LinearLayout object as
   * passcodeInfoArea.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicHeightImageView companyBanner;

  @NonNull
  public final SwitchCompat enableFingerprintSwitch;

  @NonNull
  public final PasscodeEditText passcode;

  @NonNull
  public final View passcodeBaseline;

  @NonNull
  public final TextView passcodeErrorMsg;

  @NonNull
  public final TextView passcodeHintExtraMsg;

  @NonNull
  public final TextView passcodeHintMsg;

  @NonNull
  public final LinearLayout passcodeInfoArea;

  @NonNull
  public final ImageButton toggleFingerprintBtn;

  private FragmentPasscodeBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicHeightImageView companyBanner,
      @NonNull SwitchCompat enableFingerprintSwitch, @NonNull PasscodeEditText passcode,
      @NonNull View passcodeBaseline, @NonNull TextView passcodeErrorMsg,
      @NonNull TextView passcodeHintExtraMsg, @NonNull TextView passcodeHintMsg,
      @NonNull LinearLayout passcodeInfoArea, @NonNull ImageButton toggleFingerprintBtn) {
    this.rootView = rootView;
    this.companyBanner = companyBanner;
    this.enableFingerprintSwitch = enableFingerprintSwitch;
    this.passcode = passcode;
    this.passcodeBaseline = passcodeBaseline;
    this.passcodeErrorMsg = passcodeErrorMsg;
    this.passcodeHintExtraMsg = passcodeHintExtraMsg;
    this.passcodeHintMsg = passcodeHintMsg;
    this.passcodeInfoArea = passcodeInfoArea;
    this.toggleFingerprintBtn = toggleFingerprintBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasscodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params.
    // Attaching happens separately below, which keeps the returned root as the inflated layout
    // rather than the parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_passcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasscodeBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id set to the child view that was not found.
    int id;
    // Lookups run top to bottom and stop at the first null. For example, if the banner is found
    // but the switch is missing, only the switch is reported, even when later views are missing
    // too.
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

      id = R.id.passcode;
      PasscodeEditText passcode = ViewBindings.findChildViewById(rootView, id);
      if (passcode == null) {
        break missingId;
      }

      id = R.id.passcode_baseline;
      View passcodeBaseline = ViewBindings.findChildViewById(rootView, id);
      if (passcodeBaseline == null) {
        break missingId;
      }

      id = R.id.passcode_error_msg;
      TextView passcodeErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (passcodeErrorMsg == null) {
        break missingId;
      }

      id = R.id.passcode_hint_extra_msg;
      TextView passcodeHintExtraMsg = ViewBindings.findChildViewById(rootView, id);
      if (passcodeHintExtraMsg == null) {
        break missingId;
      }

      id = R.id.passcode_hint_msg;
      TextView passcodeHintMsg = ViewBindings.findChildViewById(rootView, id);
      if (passcodeHintMsg == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so this view, which is the root
      // itself, is taken by cast instead. A root that is not a LinearLayout fails here with a
      // ClassCastException.
      LinearLayout passcodeInfoArea = (LinearLayout) rootView;

      id = R.id.toggle_fingerprint_btn;
      ImageButton toggleFingerprintBtn = ViewBindings.findChildViewById(rootView, id);
      if (toggleFingerprintBtn == null) {
        break missingId;
      }

      return new FragmentPasscodeBinding((LinearLayout) rootView, companyBanner,
          enableFingerprintSwitch, passcode, passcodeBaseline, passcodeErrorMsg,
          passcodeHintExtraMsg, passcodeHintMsg, passcodeInfoArea, toggleFingerprintBtn);
    }
    // Turns the numeric ID into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
