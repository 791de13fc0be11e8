/*
 * Binds the search-toolbar layout, a Toolbar root holding a clear button, a LinearLayout container
 * and an EditText, and exposes each of them as a public field. Both inflate methods inflate the
 * layout and hand the root to bind. bind looks up each child by ID in a fixed order and builds the
 * binding only when all of them are found.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class ToolbarWithSearchViewBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageButton searchClearBtn;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final EditText searchEdtx;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarWithSearchViewBinding(@NonNull Toolbar rootView,
      @NonNull ImageButton searchClearBtn, @NonNull LinearLayout searchContainer,
      @NonNull EditText searchEdtx, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.searchClearBtn = searchClearBtn;
    this.searchContainer = searchContainer;
    this.searchEdtx = searchEdtx;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarWithSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarWithSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_with_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarWithSearchViewBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, the ID being searched is stored in id. Breaking out on the first null
    // child therefore leaves id naming exactly that view, and the code after the block turns it
    // into a resource name for the exception message.
    missingId: {
      id = R.id.searchClearBtn;
      ImageButton searchClearBtn = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (searchClearBtn == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      LinearLayout searchContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.searchEdtx;
      EditText searchEdtx = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchEdtx == null) {
        break missingId;
      }

      // The root itself is the toolbar, so rootView and toolbar refer to the same view. A root
      // that is not a Toolbar fails here with a ClassCastException.
      Toolbar toolbar = (Toolbar) rootView;

      return new ToolbarWithSearchViewBinding((Toolbar) rootView, searchClearBtn, searchContainer,
          searchEdtx, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
