/*
 * Wraps the loading_panel layout, whose root view is itself the LoadingPanel widget, so the holder
 * has no children to find. inflate builds the view and bind wraps it.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.LoadingPanel;

public final class LoadingPanelBinding {
  private final LoadingPanel rootView;

  public final LoadingPanel loadingPanel;

  private LoadingPanelBinding(LoadingPanel rootView, LoadingPanel loadingPanel) {
    this.rootView = rootView;
    this.loadingPanel = loadingPanel;
  }

  public LoadingPanel getRoot() {
    return rootView;
  }

  public static LoadingPanelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoadingPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent provides layout parameters; attaching is done by addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.loading_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoadingPanelBinding bind(View rootView) {
    // With no child lookups to fail, a null root is the only error checked, reported under the
    // name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // loadingPanel and rootView refer to the same object; a root of another class throws
    // ClassCastException here.
    LoadingPanel loadingPanel = (LoadingPanel) rootView;

    return new LoadingPanelBinding((LoadingPanel) rootView, loadingPanel);
  }
}
