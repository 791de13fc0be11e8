/*
 * Binds favorite_groups_toolbar. bind takes the LinearLayout root as groupsToolbar, then requires
 * two RadioButtons, a RadioGroup and an EditText found by id. Any absent view ends construction
 * with a NullPointerException naming the first missing id. Otherwise all of these views and the
 * root are kept in final fields.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;

public final class FavoriteGroupsToolbarBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root layout itself, the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout groupsToolbar;

  @NonNull
  public final RadioButton radioBtnGallery;

  @NonNull
  public final RadioButton radioBtnList;

  @NonNull
  public final RadioGroup radioGroupFavGroup;

  @NonNull
  public final EditText searchEdtx;

  private FavoriteGroupsToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout groupsToolbar, @NonNull RadioButton radioBtnGallery,
      @NonNull RadioButton radioBtnList, @NonNull RadioGroup radioGroupFavGroup,
      @NonNull EditText searchEdtx) {
    this.rootView = rootView;
    this.groupsToolbar = groupsToolbar;
    this.radioBtnGallery = radioBtnGallery;
    this.radioBtnList = radioBtnList;
    this.radioGroupFavGroup = radioGroupFavGroup;
    this.searchEdtx = searchEdtx;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteGroupsToolbarBinding bind(@NonNull View rootView) {
    // This cast runs before any id lookup, so a root of the wrong type throws ClassCastException
    // even when every child id is present.
    LinearLayout groupsToolbar = (LinearLayout) rootView;

    int id;
    // Checks run in this order: gallery button, list button, radio group, search field. For
    // example, a layout holding only the radio group and search field fails on radioBtnGallery,
    // and the later ids are not searched.
    missingId: {
      id = R.id.radioBtnGallery;
      RadioButton radioBtnGallery = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnGallery == null) {
        break missingId;
      }

      id = R.id.radioBtnList;
      RadioButton radioBtnList = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnList == null) {
        break missingId;
      }

      id = R.id.radioGroupFavGroup;
      RadioGroup radioGroupFavGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupFavGroup == null) {
        break missingId;
      }

      id = R.id.search_edtx;
      EditText searchEdtx = ViewBindings.findChildViewById(rootView, id);
      if (searchEdtx == null) {
        break missingId;
      }

      return new FavoriteGroupsToolbarBinding((LinearLayout) rootView, groupsToolbar,
          radioBtnGallery, radioBtnList, radioGroupFavGroup, searchEdtx);
    }
    // Reached only through a break, after which id is the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FavoriteGroupsToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteGroupsToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent. With false, the parent may be null and only
    // guides the layout params of the new root.
    View root = inflater.inflate(R.layout.favorite_groups_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
