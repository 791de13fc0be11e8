/*
 * Binds the activity_eula_and_privacy_statement_dialog layout: a LinearLayout root holding a
 * LinearLayoutCompat with id btn, accept and decline buttons, and a body TextView. Inflating hands
 * the tree to bind, which looks up the four children in order and builds the instance only when
 * all of them exist. Every public field is therefore non-null after construction. A missing child
 * ends binding with a NullPointerException that names its resource id.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.jam.android.R;

@SuppressWarnings("unchecked")
public final class ActivityEulaAndPrivacyStatementDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat btn;

  @NonNull
  public final Button btnPrivacyAccept;

  @NonNull
  public final Button btnPrivacyDecline;

  @NonNull
  public final TextView tvDialogBody;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private ActivityEulaAndPrivacyStatementDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat btn, @NonNull Button btnPrivacyAccept,
      @NonNull Button btnPrivacyDecline, @NonNull TextView tvDialogBody) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnPrivacyAccept = btnPrivacyAccept;
    this.btnPrivacyDecline = btnPrivacyDecline;
    this.tvDialogBody = tvDialogBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEulaAndPrivacyStatementDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEulaAndPrivacyStatementDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the parent only provides layout params; if
    // attachToParent is true and the parent is null, addView throws.
    View root = inflater.inflate(R.layout.activity_eula_and_privacy_statement_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEulaAndPrivacyStatementDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and the block exits at the first null, so if both the accept and
    // decline buttons are missing, the error names btnPrivacyAccept.
    missingId: {
      id = R.id.btn;
      LinearLayoutCompat btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btnPrivacyAccept;
      Button btnPrivacyAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyAccept == null) {
        break missingId;
      }

      id = R.id.btnPrivacyDecline;
      Button btnPrivacyDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyDecline == null) {
        break missingId;
      }

      id = R.id.tvDialogBody;
      TextView tvDialogBody = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogBody == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new ActivityEulaAndPrivacyStatementDialogBinding((LinearLayout) rootView, btn,
          btnPrivacyAccept, btnPrivacyDecline, tvDialogBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
