/*
 * Binds the activity_authenticate layout, whose LinearLayout root holds one required WebView.
 * inflate builds the tree, and bind finds the WebView by id or throws naming it.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;

public final class ActivityAuthenticateBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only a reference to the WebView: bind sets nothing on it, so any configuration is left to the
   * caller.
   */
  @NonNull
  public final WebView authenticateWebv;

  private ActivityAuthenticateBinding(@NonNull LinearLayout rootView,
      @NonNull WebView authenticateWebv) {
    this.rootView = rootView;
    this.authenticateWebv = authenticateWebv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthenticateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthenticateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_authenticate, parent, false);
    if (attachToParent) {
      // This runs after inflating with attachToRoot false. A true attachToParent with a null
      // parent fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthenticateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.authenticate_webv;
      WebView authenticateWebv = ViewBindings.findChildViewById(rootView, id);
      if (authenticateWebv == null) {
        break missingId;
      }

      return new ActivityAuthenticateBinding((LinearLayout) rootView, authenticateWebv);
    }
    // Reached only when the WebView lookup returned null, so id is always authenticate_webv here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
