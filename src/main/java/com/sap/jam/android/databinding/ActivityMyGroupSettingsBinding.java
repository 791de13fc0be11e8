/*
 * Wraps the activity_my_group_settings layout: a LinearLayout root holding the email frequency
 * RecyclerView and Switch. inflate inflates the layout and hands the root to bind, which finds
 * each child by id in a fixed order and throws on the first one absent. Both public fields are
 * therefore set whenever a binding is returned.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class ActivityMyGroupSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView emailFrequencyList;

  @NonNull
  public final Switch emailFrequencySwitch;

  private ActivityMyGroupSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView emailFrequencyList, @NonNull Switch emailFrequencySwitch) {
    this.rootView = rootView;
    this.emailFrequencyList = emailFrequencyList;
    this.emailFrequencySwitch = emailFrequencySwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyGroupSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyGroupSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the parent supply layout params; the
    // explicit addView then attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_group_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyGroupSettingsBinding bind(@NonNull View rootView) {
    // Reports the first required view that is missing.
    int id;
    // The list is checked before the switch, so if both are missing the error names
    // email_frequency_list.
    missingId: {
      id = R.id.email_frequency_list;
      RecyclerView emailFrequencyList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (emailFrequencyList == null) {
        break missingId;
      }

      id = R.id.email_frequency_switch;
      Switch emailFrequencySwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (emailFrequencySwitch == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view that is not a
      // LinearLayout.
      return new ActivityMyGroupSettingsBinding((LinearLayout) rootView, emailFrequencyList,
          emailFrequencySwitch);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message; it
    // throws Resources.NotFoundException if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
