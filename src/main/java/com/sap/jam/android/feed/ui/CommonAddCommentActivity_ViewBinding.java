/*
 * Binds the comment edit text of a CommonAddCommentActivity from a source view and clears it on
 * unbind.
 */
package com.sap.jam.android.feed.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sap.jam.android.R;

public class CommonAddCommentActivity_ViewBinding implements Unbinder {
  /**
   * Public here, so other code can read the bound activity until unbind sets it to null.
   */
  public CommonAddCommentActivity target;

  public CommonAddCommentActivity_ViewBinding(CommonAddCommentActivity target, View source) {
    this.target = target;

    target.commentEdtx = Utils.findRequiredViewAsType(source, R.id.content_edtx, "field 'commentEdtx'", EditText.class);
  }

  @Override
  public final void unbind() {
    CommonAddCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentEdtx = null;
  }
}
