/*
 * Binds the API test response screen: a bottom navigation bar and a text view for the response,
 * under a ConstraintLayout root. bind requires fatr_bottom_navigation and then fatr_response_txv.
 * It either returns a binding with both set or throws, naming the first missing ID.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sap.jam.android.R;

public final class FragmentApiTestResponseBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView fatrBottomNavigation;

  @NonNull
  public final TextView fatrResponseTxv;

  private FragmentApiTestResponseBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView fatrBottomNavigation, @NonNull TextView fatrResponseTxv) {
    this.rootView = rootView;
    this.fatrBottomNavigation = fatrBottomNavigation;
    this.fatrResponseTxv = fatrResponseTxv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApiTestResponseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApiTestResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; addView below does it. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_api_test_response, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApiTestResponseBinding bind(@NonNull View rootView) {
    // On a missing child, id still holds the ID that was looked up.
    int id;
    missingId: {
      id = R.id.fatr_bottom_navigation;
      // findChildViewById returns null when no descendant has this ID. That sends control out of
      // the labeled block with id still set to fatr_bottom_navigation.
      BottomNavigationView fatrBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (fatrBottomNavigation == null) {
        break missingId;
      }

      id = R.id.fatr_response_txv;
      TextView fatrResponseTxv = ViewBindings.findChildViewById(rootView, id);
      if (fatrResponseTxv == null) {
        break missingId;
      }

      // Casting to ConstraintLayout after both lookups means a root of another type passes the
      // child checks and only then throws ClassCastException.
      return new FragmentApiTestResponseBinding((ConstraintLayout) rootView,
          fatrBottomNavigation, fatrResponseTxv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
