/*
 * Holds typed references to the query field, the ListView of results and the no-result text of the
 * member picker layout, under a LinearLayout root. inflate creates the view tree and passes it to
 * bind. bind looks up the three children in a fixed order and either returns the holder or throws
 * a NullPointerException naming the first missing id.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.TintEditText;

public final class FragmentMemberPickerBinding {
  @NonNull
  public final TintEditText memberQuery;

  @NonNull
  public final ListView memberSearchResultList;

  @NonNull
  public final TextView noSearchResultTxv;

  @NonNull
  private final LinearLayout rootView;

  private FragmentMemberPickerBinding(@NonNull LinearLayout rootView,
      @NonNull TintEditText memberQuery, @NonNull ListView memberSearchResultList,
      @NonNull TextView noSearchResultTxv) {
    this.rootView = rootView;
    this.memberQuery = memberQuery;
    this.memberSearchResultList = memberSearchResultList;
    this.noSearchResultTxv = noSearchResultTxv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout parameters of the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout parameters, and
    // attaching happens in the next step. Because of this, attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_member_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberPickerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      // The lookups run query field, then result list, then no-result text. When several are
      // missing, only the first in this order is reported.
      id = R.id.member_query;
      TintEditText memberQuery = ViewBindings.findChildViewById(rootView, id);
      if (memberQuery == null) {
        break missingId;
      }

      id = R.id.member_search_result_list;
      // The result view is a ListView, not a RecyclerView, so callers set it up with a
      // ListAdapter.
      ListView memberSearchResultList = ViewBindings.findChildViewById(rootView, id);
      if (memberSearchResultList == null) {
        break missingId;
      }

      id = R.id.no_search_result_txv;
      TextView noSearchResultTxv = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultTxv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentMemberPickerBinding((LinearLayout) rootView, memberQuery,
          memberSearchResultList, noSearchResultTxv);
    }
    // Converts the id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
