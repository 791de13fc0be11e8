/*
 * Wraps the views of the home_drawer_footer layout in one holder so callers reach them through
 * typed final fields instead of repeated lookups. Both inflate calls build the layout and pass its
 * root to bind, which either returns the holder or throws a NullPointerException naming the first
 * required ID it could not find.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sap.jam.android.R;

public final class HomeDrawerFooterBinding {
  private final LinearLayout rootView;

  public final LinearLayout footerSection;

  public final ImageView settingsIcon;

  public final LinearLayout settingsSection;

  public final TextView settingsTitle;

  private HomeDrawerFooterBinding(LinearLayout rootView, LinearLayout footerSection,
      ImageView settingsIcon, LinearLayout settingsSection, TextView settingsTitle) {
    this.rootView = rootView;
    this.footerSection = footerSection;
    this.settingsIcon = settingsIcon;
    this.settingsSection = settingsSection;
    this.settingsTitle = settingsTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static HomeDrawerFooterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HomeDrawerFooterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with false so the inflater can take layout parameters from it without
    // attaching; attaching happens separately below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.home_drawer_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomeDrawerFooterBinding bind(View rootView) {
    // Leaves the labelled block as soon as a required view is missing.
    LinearLayout footerSection = (LinearLayout) rootView;
    int id;
    missingId: {
      id = R.id.settings_icon;
      ImageView settingsIcon = rootView.findViewById(id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.settings_section;
      LinearLayout settingsSection = rootView.findViewById(id);
      if (settingsSection == null) {
        break missingId;
      }

      id = R.id.settings_title;
      TextView settingsTitle = rootView.findViewById(id);
      if (settingsTitle == null) {
        break missingId;
      }

      return new HomeDrawerFooterBinding((LinearLayout) rootView, footerSection, settingsIcon,
          settingsSection, settingsTitle);
    }
    // id still holds the last ID tried, so the message names the exact missing view: if
    // settings_icon is found but settings_section is not, the message carries settings_section's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
