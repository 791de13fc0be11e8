/*
 * Binds a TagsInfoFragment's flexbox layout, its tags info container and the add-tag label from a
 * source view, and releases them on unbind.
 */
package com.sap.jam.android.common.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.sap.jam.android.R;

public class TagsInfoFragment_ViewBinding implements Unbinder {
  private TagsInfoFragment target;

  public TagsInfoFragment_ViewBinding(TagsInfoFragment target, View source) {
    this.target = target;

    // FlexboxLayout comes from the flexbox library, so the view at this id must be that class for
    // the typed lookup to succeed.
    target.mFlexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexbox_layout, "field 'mFlexboxLayout'", FlexboxLayout.class);
    // Plain View lookup, so only the presence of the id is checked.
    target.tagsInfo = Utils.findRequiredView(source, R.id.tags_info, "field 'tagsInfo'");
    target.mAddTagTxv = Utils.findRequiredViewAsType(source, R.id.add_tag, "field 'mAddTagTxv'", TextView.class);
  }

  @Override
  public void unbind() {
    TagsInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlexboxLayout = null;
    target.tagsInfo = null;
    target.mAddTagTxv = null;
  }
}
