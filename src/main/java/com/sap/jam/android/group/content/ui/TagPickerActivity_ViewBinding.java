/*
 * Binds a TagPickerActivity's tag input field and tag list. The one-argument constructor searches
 * the window decor view, and the other searches any given root. Unbind clears both fields once.
 */
package com.sap.jam.android.group.content.ui;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sap.jam.android.R;

public class TagPickerActivity_ViewBinding implements Unbinder {
  private TagPickerActivity target;

  public TagPickerActivity_ViewBinding(TagPickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TagPickerActivity_ViewBinding(TagPickerActivity target, View source) {
    this.target = target;

    target.mTagEdtx = Utils.findRequiredViewAsType(source, R.id.tag_input, "field 'mTagEdtx'", EditText.class);
    // This is a typed lookup, so a view of another class at this id makes the constructor throw.
    target.mTagRv = Utils.findRequiredViewAsType(source, R.id.tags_list, "field 'mTagRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TagPickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagEdtx = null;
    target.mTagRv = null;
  }
}
