/*
 * Holds typed references to the views of the fragment_folder_list layout under a RelativeLayout
 * root: a ListView of folders, a CustomSwipeRefreshLayout, and an empty-state area with a hint
 * text and an icon. Both inflate overloads inflate the layout and pass the root to bind. bind
 * resolves the five children by id and throws on the first one absent, so a returned binding never
 * has a null field.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.CustomSwipeRefreshLayout;

public final class FragmentFolderListBinding {
  private final RelativeLayout rootView;

  public final LinearLayout emptyContentArea;

  public final TextView emptyContentHint;

  public final ImageView emptyFolderIcon;

  /**
   * A platform ListView, unlike the RecyclerView used for content_list in the content list layout.
   */
  public final ListView folderList;

  public final CustomSwipeRefreshLayout swipeToRefresh;

  private FragmentFolderListBinding(RelativeLayout rootView, LinearLayout emptyContentArea,
      TextView emptyContentHint, ImageView emptyFolderIcon, ListView folderList,
      CustomSwipeRefreshLayout swipeToRefresh) {
    this.rootView = rootView;
    this.emptyContentArea = emptyContentArea;
    this.emptyContentHint = emptyContentHint;
    this.emptyFolderIcon = emptyFolderIcon;
    this.folderList = folderList;
    this.swipeToRefresh = swipeToRefresh;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentFolderListBinding inflate(LayoutInflater inflater) {
    // No parent, so no container layout params and no attachment; the caller adds getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  public static FragmentFolderListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater returns the layout root only when not attaching; adding to the parent is done
    // by hand below.
    View root = inflater.inflate(R.layout.fragment_folder_list, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFolderListBinding bind(View rootView) {
    // Looks up every required child view; the first missing id is reported.
    int id;
    // Lookups run in id-name order and each sets id first, so a break leaves the first absent id,
    // e.g. empty_content_area before folder_list.
    missingId: {
      id = R.id.empty_content_area;
      LinearLayout emptyContentArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyContentArea == null) {
        break missingId;
      }

      id = R.id.empty_content_hint;
      TextView emptyContentHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyContentHint == null) {
        break missingId;
      }

      id = R.id.empty_folder_icon;
      ImageView emptyFolderIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyFolderIcon == null) {
        break missingId;
      }

      id = R.id.folder_list;
      // Cast to ListView; a RecyclerView under folder_list would throw ClassCastException here.
      ListView folderList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (folderList == null) {
        break missingId;
      }

      id = R.id.swipe_to_refresh;
      CustomSwipeRefreshLayout swipeToRefresh = (CustomSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded; the root cast fails with ClassCastException
      // if the top element is not a RelativeLayout.
      return new FragmentFolderListBinding((RelativeLayout) rootView, emptyContentArea,
          emptyContentHint, emptyFolderIcon, folderList, swipeToRefresh);
    }
    // id holds the id whose lookup broke out, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
