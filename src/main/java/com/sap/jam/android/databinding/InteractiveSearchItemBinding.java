/*
 * Gives typed access to the eight required child views of the interactive_search_item layout,
 * whose root is a ScrollView. The inflate overloads create the tree, optionally add it to a
 * parent, and always finish in bind. bind finds each child by ID in a fixed order and either
 * builds the holder or throws a NullPointerException naming the first absent ID.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.IconTextView;

public final class InteractiveSearchItemBinding {
  private final ScrollView rootView;

  public final TextView searchResultFacetFooter;

  public final TextView searchResultFacetHeader;

  public final TextView searchResultGroupTitle;

  public final ImageView searchResultIcon;

  public final FrameLayout searchResultIconFrame;

  public final IconTextView searchResultIconTv;

  public final LinearLayout searchResultLayout;

  public final TextView searchResultTitle;

  /**
   * Private, so every instance is built by bind after all eight children were found.
   */
  private InteractiveSearchItemBinding(ScrollView rootView, TextView searchResultFacetFooter,
      TextView searchResultFacetHeader, TextView searchResultGroupTitle, ImageView searchResultIcon,
      FrameLayout searchResultIconFrame, IconTextView searchResultIconTv,
      LinearLayout searchResultLayout, TextView searchResultTitle) {
    this.rootView = rootView;
    this.searchResultFacetFooter = searchResultFacetFooter;
    this.searchResultFacetHeader = searchResultFacetHeader;
    this.searchResultGroupTitle = searchResultGroupTitle;
    this.searchResultIcon = searchResultIcon;
    this.searchResultIconFrame = searchResultIconFrame;
    this.searchResultIconTv = searchResultIconTv;
    this.searchResultLayout = searchResultLayout;
    this.searchResultTitle = searchResultTitle;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static InteractiveSearchItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InteractiveSearchItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters here even though attaching is left to the addView call
    // below; with attachToParent true a null parent causes a NullPointerException there.
    View root = inflater.inflate(R.layout.interactive_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup goes through the root and its descendants, so a child with the same ID in another
   * layout does not affect this one.
   */
  public static InteractiveSearchItemBinding bind(View rootView) {
    // Leaves the labelled block as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.search_result_facet_footer;
      TextView searchResultFacetFooter = rootView.findViewById(id);
      if (searchResultFacetFooter == null) {
        break missingId;
      }

      id = R.id.search_result_facet_header;
      TextView searchResultFacetHeader = rootView.findViewById(id);
      if (searchResultFacetHeader == null) {
        break missingId;
      }

      id = R.id.search_result_group_title;
      TextView searchResultGroupTitle = rootView.findViewById(id);
      if (searchResultGroupTitle == null) {
        break missingId;
      }

      id = R.id.search_result_icon;
      ImageView searchResultIcon = rootView.findViewById(id);
      if (searchResultIcon == null) {
        break missingId;
      }

      id = R.id.search_result_icon_frame;
      FrameLayout searchResultIconFrame = rootView.findViewById(id);
      if (searchResultIconFrame == null) {
        break missingId;
      }

      id = R.id.search_result_icon_tv;
      // findViewById is generic and the result is cast on assignment, so a view with this ID but
      // of another class throws ClassCastException instead of taking the missing-view path.
      IconTextView searchResultIconTv = rootView.findViewById(id);
      if (searchResultIconTv == null) {
        break missingId;
      }

      id = R.id.search_result_layout;
      LinearLayout searchResultLayout = rootView.findViewById(id);
      if (searchResultLayout == null) {
        break missingId;
      }

      id = R.id.search_result_title;
      TextView searchResultTitle = rootView.findViewById(id);
      if (searchResultTitle == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all eight lookups succeed; a different root
      // class fails here.
      return new InteractiveSearchItemBinding((ScrollView) rootView, searchResultFacetFooter,
          searchResultFacetHeader, searchResultGroupTitle, searchResultIcon, searchResultIconFrame,
          searchResultIconTv, searchResultLayout, searchResultTitle);
    }
    // Example: if the first seven lookups succeed and search_result_title is absent, id equals
    // R.id.search_result_title and the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
