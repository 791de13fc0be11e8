/*
 * Wires a login activity to its inflated layout. The constructor looks up required views by id,
 * stores two of them in the activity's fields, and attaches click listeners that call back into
 * the activity. The two button views are kept here so that unbind can detach those listeners and
 * null every reference to the activity and its views. Unbind may run only once.
 */
package com.sap.jam.android.welcome;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sap.jam.android.R;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  public View viaCameraButton;

  public View withCredentialButton;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source, and its description string names the
    // field or method in that error.
    target.mCloudLogo = Utils.findRequiredViewAsType(source, R.id.cloud_logo, "field 'mCloudLogo'", ImageView.class);
    target.mActivateBtns = Utils.findRequiredView(source, R.id.activate_btns, "field 'mActivateBtns'");
    view = Utils.findRequiredView(source, R.id.activate_via_cam_btn, "method 'onClickViaCamera'");
    viaCameraButton = view;
    view.setOnClickListener(new CameraClickListener(target));
    view = Utils.findRequiredView(source, R.id.activate_with_credential_btn, "method 'onClickViaWithCredential'");
    withCredentialButton = view;
    view.setOnClickListener(new CredentialClickListener(target));
  }

  @Override
  public final void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloudLogo = null;
    target.mActivateBtns = null;

    // Listeners are detached first, because each one holds the activity and the views would
    // otherwise keep it reachable.
    viaCameraButton.setOnClickListener(null);
    viaCameraButton = null;
    withCredentialButton.setOnClickListener(null);
    withCredentialButton = null;
  }
}
