/*
 * Binds a screen whose root is a LinearLayout and gives typed access to an app bar, a placeholder
 * frame, a folder-name text view, a folder bar layout and a navigate-up button. Either inflate
 * overload loads the layout and then hands the root to bind, which looks up each child by id and
 * builds the holder. If a required child is absent, bind throws and names that child, so callers
 * never receive a holder with a null field.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.sap.jam.android.R;

public final class ActivityGroupContentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout contentListPlaceHolder;

  @NonNull
  public final TextView currentFolderTxv;

  @NonNull
  public final RelativeLayout folderNameBar;

  /**
   * This is the root LinearLayout itself, so it always refers to the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final ImageButton navigateUp;

  private ActivityGroupContentListBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull FrameLayout contentListPlaceHolder,
      @NonNull TextView currentFolderTxv, @NonNull RelativeLayout folderNameBar,
      @NonNull LinearLayout mainContent, @NonNull ImageButton navigateUp) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.contentListPlaceHolder = contentListPlaceHolder;
    this.currentFolderTxv = currentFolderTxv;
    this.folderNameBar = folderNameBar;
    this.mainContent = mainContent;
    this.navigateUp = navigateUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupContentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupContentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to the next step; calling with attachToParent true and a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_group_content_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupContentListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // id always holds the last id tried, so after a break it names the child that was missing.
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.contentListPlaceHolder;
      FrameLayout contentListPlaceHolder = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentListPlaceHolder == null) {
        break missingId;
      }

      id = R.id.currentFolderTxv;
      TextView currentFolderTxv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentFolderTxv == null) {
        break missingId;
      }

      id = R.id.folderNameBar;
      RelativeLayout folderNameBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (folderNameBar == null) {
        break missingId;
      }

      // No lookup is needed here because the root itself is cast; if the root is not a
      // LinearLayout, this cast and the one below throw ClassCastException.
      LinearLayout mainContent = (LinearLayout) rootView;

      id = R.id.navigateUp;
      ImageButton navigateUp = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (navigateUp == null) {
        break missingId;
      }

      return new ActivityGroupContentListBinding((LinearLayout) rootView, appbar,
          contentListPlaceHolder, currentFolderTxv, folderNameBar, mainContent, navigateUp);
    }
    // For example, if the app bar is found but contentListPlaceHolder is not, id still holds
    // R.id.contentListPlaceHolder, and the message reads "Missing required view with ID: "
    // followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
