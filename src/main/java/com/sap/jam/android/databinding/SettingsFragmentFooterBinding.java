/*
 * Gives typed access to the settings_fragment_footer layout: a LinearLayout root holding two
 * Buttons. inflate creates the tree and passes it to bind. bind requires both buttons to be
 * present under their IDs and otherwise throws, naming the first one missing. A binding, once
 * returned, has non-null fields and never changes them, since every field is final.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class SettingsFragmentFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button clearCacheBtn;

  @NonNull
  public final Button deactivateBtn;

  private SettingsFragmentFooterBinding(@NonNull LinearLayout rootView,
      @NonNull Button clearCacheBtn, @NonNull Button deactivateBtn) {
    this.rootView = rootView;
    this.clearCacheBtn = clearCacheBtn;
    this.deactivateBtn = deactivateBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFragmentFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFragmentFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout parameters without attaching. The explicit addView
    // attaches only when requested, and needs parent to be non-null in that case.
    View root = inflater.inflate(R.layout.settings_fragment_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFragmentFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // clear_cache_btn is checked first, so a layout lacking both buttons reports
      // clear_cache_btn.
      Button clearCacheBtn = (Button) ViewBindings.findChildViewById(rootView, R.id.clear_cache_btn);
      if (clearCacheBtn == null) {
        id = R.id.clear_cache_btn;
        break missingId;
      }
      // Both lookups cast to Button. A view of another class under deactivate_btn fails with
      // ClassCastException, not the missing-view exception.
      Button deactivateBtn = (Button) ViewBindings.findChildViewById(rootView, R.id.deactivate_btn);
      if (deactivateBtn == null) {
        id = R.id.deactivate_btn;
        break missingId;
      }
      return new SettingsFragmentFooterBinding((LinearLayout) rootView, clearCacheBtn,
          deactivateBtn);
    }
    // Converts the ID stored before the break into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
