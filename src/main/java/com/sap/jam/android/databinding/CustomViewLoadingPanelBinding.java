/*
 * Holds a loading panel: a RelativeLayout root containing a LoadingView, a ProgressBar and a hint
 * TextView. Inflating passes the root to bind, which looks the three children up by id in that
 * order and builds the binding only when all are found. The first missing child stops the lookup
 * and raises a NullPointerException whose message carries that child's resource name.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.LoadingView;

public final class CustomViewLoadingPanelBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final LoadingView customLoadingview;

  public final ProgressBar customProgressbar;

  public final TextView textHint;

  private CustomViewLoadingPanelBinding(RelativeLayout rootView,
      LoadingView customLoadingview, ProgressBar customProgressbar,
      TextView textHint) {
    this.rootView = rootView;
    this.customLoadingview = customLoadingview;
    this.customProgressbar = customProgressbar;
    this.textHint = textHint;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CustomViewLoadingPanelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomViewLoadingPanelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true the root is added
    // afterwards, so a null parent then fails at addView.
    View root = inflater.inflate(R.layout.custom_view_loading_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomViewLoadingPanelBinding bind(View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.custom_loadingview;
      LoadingView customLoadingview = (LoadingView) ViewBindings.findChildViewById(rootView, id);
      if (customLoadingview == null) {
        break missingId;
      }

      id = R.id.custom_progressbar;
      ProgressBar customProgressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (customProgressbar == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      return new CustomViewLoadingPanelBinding((RelativeLayout) rootView, customLoadingview,
          customProgressbar, textHint);
    }
    // For example, with customLoadingview and customProgressbar present but text_hint absent, id
    // is R.id.text_hint and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
