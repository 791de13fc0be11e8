/*
 * Binds the base web view screen: header and footer ViewStubs around a SIVWebViewContainer, under
 * a LinearLayout root. bind needs footer, header and home_container, checked in that order. It
 * throws naming the first one missing.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.SIVWebViewContainer;

public final class FragmentBaseWebviewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * These fields hold the stubs themselves. ViewStub.inflate replaces a stub in its parent with
   * the inflated layout, so after that these fields point at a detached stub, not at the header or
   * footer content.
   */
  @NonNull
  public final ViewStub footer;

  @NonNull
  public final ViewStub header;

  @NonNull
  public final SIVWebViewContainer homeContainer;

  private FragmentBaseWebviewBinding(@NonNull LinearLayout rootView, @NonNull ViewStub footer,
      @NonNull ViewStub header, @NonNull SIVWebViewContainer homeContainer) {
    this.rootView = rootView;
    this.footer = footer;
    this.header = header;
    this.homeContainer = homeContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. addView below attaches only when attachToParent is true, and
    // that path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_base_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseWebviewBinding bind(@NonNull View rootView) {
    // On a missing child, id still holds the ID that was looked up.
    int id;
    missingId: {
      id = R.id.footer;
      ViewStub footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      ViewStub header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.home_container;
      SIVWebViewContainer homeContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeContainer == null) {
        break missingId;
      }

      // The root cast follows the three lookups, so a missing child is reported first and a wrong
      // root type throws ClassCastException only afterward.
      return new FragmentBaseWebviewBinding((LinearLayout) rootView, footer, header, homeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
