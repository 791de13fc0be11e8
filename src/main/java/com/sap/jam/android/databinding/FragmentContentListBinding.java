/*
 * Holds typed references to the views of the fragment_content_list layout: a RecyclerView, a
 * CustomSwipeRefreshLayout, and an empty-state area with a hint text and an icon. Callers either
 * inflate the layout through an inflate overload or pass an already inflated root to bind. Both
 * routes end in bind, which resolves each child by id and hands them all to the private
 * constructor. A binding is built only when every lookup succeeds, so its public fields are never
 * null.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.CustomSwipeRefreshLayout;

public final class FragmentContentListBinding {
  private final RelativeLayout rootView;

  public final RecyclerView contentList;

  public final LinearLayout emptyContentArea;

  public final TextView emptyContentHint;

  public final ImageView emptyFolderIcon;

  public final CustomSwipeRefreshLayout swipeToRefresh;

  private FragmentContentListBinding(RelativeLayout rootView, RecyclerView contentList,
      LinearLayout emptyContentArea, TextView emptyContentHint, ImageView emptyFolderIcon,
      CustomSwipeRefreshLayout swipeToRefresh) {
    this.rootView = rootView;
    this.contentList = contentList;
    this.emptyContentArea = emptyContentArea;
    this.emptyContentHint = emptyContentHint;
    this.emptyFolderIcon = emptyFolderIcon;
    this.swipeToRefresh = swipeToRefresh;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentContentListBinding inflate(LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached, so the
    // caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  public static FragmentContentListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach; parent only supplies layout params here. With
    // attachToRoot true the inflater would return the parent instead of the layout root, and bind
    // would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_content_list, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentContentListBinding bind(View rootView) {
    // Looks up every required child view; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.content_list;
      RecyclerView contentList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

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

      id = R.id.swipe_to_refresh;
      CustomSwipeRefreshLayout swipeToRefresh = (CustomSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the cast throws ClassCastException
      // if the layout's top element is not a RelativeLayout.
      return new FragmentContentListBinding((RelativeLayout) rootView, contentList,
          emptyContentArea, emptyContentHint, emptyFolderIcon, swipeToRefresh);
    }
    // id still holds the id of the lookup that broke out, e.g. R.id.empty_content_hint when the
    // list and area were found but the hint was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
