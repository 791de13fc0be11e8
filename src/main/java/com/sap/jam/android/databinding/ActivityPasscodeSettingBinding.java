/*
 * Binds the activity_passcode_setting layout, which exposes no child views, only its ScrollView
 * root through getRoot. inflate produces the root and bind wraps it without any id lookup.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class ActivityPasscodeSettingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private ActivityPasscodeSettingBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasscodeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasscodeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_passcode_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasscodeSettingBinding bind(@NonNull View rootView) {
    // With nothing to look up, this null check is the only guard before the cast; a root that is
    // not a ScrollView throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityPasscodeSettingBinding((ScrollView) rootView);
  }
}
