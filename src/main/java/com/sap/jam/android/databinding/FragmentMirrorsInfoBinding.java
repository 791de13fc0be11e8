/*
 * Holds typed references to the divider, the two text views, the mirrors RecyclerView and the root
 * of the mirrors info layout. inflate creates the view tree and passes it to bind. bind looks up
 * four children by id and takes the root itself as mirrorsInfo. Any missing child ends in a
 * NullPointerException naming its id.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;

public final class FragmentMirrorsInfoBinding {
  @NonNull
  public final View divider02;

  /**
   * Refers to the same LinearLayout as rootView, since bind passes the root for both.
   */
  @NonNull
  public final LinearLayout mirrorsInfo;

  @NonNull
  public final TextView mirrorSourceTxv;

  @NonNull
  public final TextView mirrorToGroupsTxv;

  @NonNull
  public final RecyclerView mirrors;

  @NonNull
  private final LinearLayout rootView;

  /**
   * The constructor takes mirrorsInfo last, unlike the field order, so arguments must follow this
   * parameter list.
   */
  private FragmentMirrorsInfoBinding(@NonNull LinearLayout rootView, @NonNull View divider02,
      @NonNull TextView mirrorSourceTxv, @NonNull TextView mirrorToGroupsTxv,
      @NonNull RecyclerView mirrors, @NonNull LinearLayout mirrorsInfo) {
    this.rootView = rootView;
    this.divider02 = divider02;
    this.mirrorsInfo = mirrorsInfo;
    this.mirrorSourceTxv = mirrorSourceTxv;
    this.mirrorToGroupsTxv = mirrorToGroupsTxv;
    this.mirrors = mirrors;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMirrorsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout parameters of the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMirrorsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout parameters.
    // Because of this, attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mirrors_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMirrorsInfoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.divider02;
      View divider02 = ViewBindings.findChildViewById(rootView, id);
      if (divider02 == null) {
        break missingId;
      }

      // mirrorsInfo is taken from the root instead of a lookup, so it can never be reported
      // missing. A root that is not a LinearLayout throws ClassCastException here, before the
      // remaining children are checked.
      LinearLayout mirrorsInfo = (LinearLayout) rootView;

      id = R.id.mirror_source_txv;
      TextView mirrorSourceTxv = ViewBindings.findChildViewById(rootView, id);
      if (mirrorSourceTxv == null) {
        break missingId;
      }

      id = R.id.mirror_to_groups_txv;
      TextView mirrorToGroupsTxv = ViewBindings.findChildViewById(rootView, id);
      if (mirrorToGroupsTxv == null) {
        break missingId;
      }

      // The last lookup; if the divider and the mirrors list are both missing, the error names the
      // divider.
      id = R.id.mirrors;
      RecyclerView mirrors = ViewBindings.findChildViewById(rootView, id);
      if (mirrors == null) {
        break missingId;
      }

      return new FragmentMirrorsInfoBinding((LinearLayout) rootView, divider02,
          mirrorSourceTxv, mirrorToGroupsTxv, mirrors, mirrorsInfo);
    }
    // Converts the id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
