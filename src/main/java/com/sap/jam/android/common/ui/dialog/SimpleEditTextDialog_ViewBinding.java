/*
 * Binds a SimpleEditTextDialog's text input wrapper and its edit text from a source view, and
 * clears both on unbind so the dialog keeps no references to those views.
 */
package com.sap.jam.android.common.ui.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.sap.jam.android.R;

public class SimpleEditTextDialog_ViewBinding implements Unbinder {
  private SimpleEditTextDialog target;

  public SimpleEditTextDialog_ViewBinding(SimpleEditTextDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is absent or the view found
    // is of another type.
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.simple_edtx_wrapper, "field 'textInputLayout'", TextInputLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.simple_edtx, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    SimpleEditTextDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textInputLayout = null;
    target.editText = null;
  }
}
