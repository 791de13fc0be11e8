/*
 * Binds the views of a MirrorsInfoFragment: the mirror source label, a mirrors info container, the
 * label for groups mirrored to, and the list of mirrors. Unbind reverses this by nulling each
 * field and the fragment reference.
 */
package com.sap.jam.android.common.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sap.jam.android.R;

public class MirrorsInfoFragment_ViewBinding implements Unbinder {
  private MirrorsInfoFragment target;

  public MirrorsInfoFragment_ViewBinding(MirrorsInfoFragment target, View source) {
    this.target = target;

    target.mirrorSourceTxv = Utils.findRequiredViewAsType(source, R.id.mirror_source_txv, "field 'mirrorSourceTxv'", TextView.class);
    // Taken as a plain View with no type check, so any widget at this id is accepted.
    target.mirrorsInfo = Utils.findRequiredView(source, R.id.mirrors_info, "field 'mirrorsInfo'");
    target.mirrorToGroupsTxv = Utils.findRequiredViewAsType(source, R.id.mirror_to_groups_txv, "field 'mirrorToGroupsTxv'", TextView.class);
    target.mirrorsRv = Utils.findRequiredViewAsType(source, R.id.mirrors, "field 'mirrorsRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MirrorsInfoFragment target = this.target;
    // Because target is cleared on the first call, any later unbind stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mirrorSourceTxv = null;
    target.mirrorsInfo = null;
    target.mirrorToGroupsTxv = null;
    target.mirrorsRv = null;
  }
}
