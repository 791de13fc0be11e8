/*
 * Binds the profile landing layout, a LinearLayout root, to a ListView of profile details and to
 * two LinearLayouts for the landing content and a loading indicator. Both inflate overloads funnel
 * into bind. bind finds the three children in order and throws, naming the first one missing,
 * instead of returning an incomplete binding.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;

public final class FragmentProfileLandingBinding {
  /**
   * Held privately; profileLanding is a separate child looked up by ID, not this root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvProfileDetail;

  @NonNull
  public final LinearLayout profileLanding;

  @NonNull
  public final LinearLayout profileLoadingProgress;

  private FragmentProfileLandingBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvProfileDetail, @NonNull LinearLayout profileLanding,
      @NonNull LinearLayout profileLoadingProgress) {
    this.rootView = rootView;
    this.lvProfileDetail = lvProfileDetail;
    this.profileLanding = profileLanding;
    this.profileLoadingProgress = profileLoadingProgress;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches through addView only when asked, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileLandingBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id set to the child view that was not found.
    int id;
    // Order is detail list, landing area, loading progress. If the list is present but both
    // layouts are missing, only profile_landing is named.
    missingId: {
      id = R.id.lv_profile_detail;
      ListView lvProfileDetail = ViewBindings.findChildViewById(rootView, id);
      if (lvProfileDetail == null) {
        break missingId;
      }

      id = R.id.profile_landing;
      LinearLayout profileLanding = ViewBindings.findChildViewById(rootView, id);
      if (profileLanding == null) {
        break missingId;
      }

      id = R.id.profile_loading_progress;
      LinearLayout profileLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (profileLoadingProgress == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, otherwise it throws ClassCastException after all
      // lookups succeed.
      return new FragmentProfileLandingBinding((LinearLayout) rootView, lvProfileDetail,
          profileLanding, profileLoadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
