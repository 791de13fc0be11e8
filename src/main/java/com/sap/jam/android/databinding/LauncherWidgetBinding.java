/*
 * Wraps the launcher_widget layout, a LinearLayout with one icon and one label, as typed fields.
 * inflate builds the tree and calls bind, which looks up both children and either returns the
 * holder or throws a NullPointerException naming the missing ID.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sap.jam.android.R;

public final class LauncherWidgetBinding {
  private final LinearLayout rootView;

  public final ImageView launcherIcon;

  public final TextView launcherLabel;

  private LauncherWidgetBinding(LinearLayout rootView, ImageView launcherIcon,
      TextView launcherLabel) {
    this.rootView = rootView;
    this.launcherIcon = launcherIcon;
    this.launcherLabel = launcherLabel;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LauncherWidgetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LauncherWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Layout parameters come from the parent while attaching is left to the call below, which
    // fails on a null parent.
    View root = inflater.inflate(R.layout.launcher_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The icon is checked before the label, so if both are absent only launcher_icon is reported.
   */
  public static LauncherWidgetBinding bind(View rootView) {
    // Leaves the labelled block as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.launcher_icon;
      ImageView launcherIcon = rootView.findViewById(id);
      if (launcherIcon == null) {
        break missingId;
      }

      id = R.id.launcher_label;
      TextView launcherLabel = rootView.findViewById(id);
      if (launcherLabel == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a root that is not a LinearLayout throws
      // ClassCastException only when both children exist.
      return new LauncherWidgetBinding((LinearLayout) rootView, launcherIcon, launcherLabel);
    }
    // id keeps the value of the lookup that failed, so the resource name it yields is the view
    // that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
