/*
 * Binds the activity_eula_and_privacy_content layout, whose LinearLayoutCompat root must contain a
 * WebView with id wvEula. The inflate overloads build the tree, and bind resolves that single
 * child, throwing with the id's resource name when it is absent.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.jam.android.R;

@SuppressWarnings("unchecked")
public final class ActivityEulaAndPrivacyContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final WebView wvEula;

  /**
   * Private, so only bind creates instances, after confirming the WebView exists.
   */
  private ActivityEulaAndPrivacyContentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull WebView wvEula) {
    this.rootView = rootView;
    this.wvEula = wvEula;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEulaAndPrivacyContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEulaAndPrivacyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_eula_and_privacy_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEulaAndPrivacyContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.wvEula;
      WebView wvEula = ViewBindings.findChildViewById(rootView, id);
      if (wvEula == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      return new ActivityEulaAndPrivacyContentBinding((LinearLayoutCompat) rootView, wvEula);
    }
    // Reached only when wvEula was not found, so id still holds its value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
