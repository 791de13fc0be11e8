/*
 * Gives typed access to the qid_bottom_bar layout: a LinearLayout root holding two TextView
 * actions and one Button action, exposed as public final fields. inflate builds the view tree and
 * passes it to bind. bind resolves the three children in order and either constructs the binding
 * or throws, naming the first ID it could not find.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class QidBottomBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomAction0;

  @NonNull
  public final TextView bottomAction1;

  /**
   * The third action is typed as a Button while the first two are plain TextViews, so callers get
   * Button-specific API only on this field.
   */
  @NonNull
  public final Button bottomAction2;

  private QidBottomBarBinding(@NonNull LinearLayout rootView, @NonNull TextView bottomAction0,
      @NonNull TextView bottomAction1, @NonNull Button bottomAction2) {
    this.rootView = rootView;
    this.bottomAction0 = bottomAction0;
    this.bottomAction1 = bottomAction1;
    this.bottomAction2 = bottomAction2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QidBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QidBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with parent supplied only for its layout parameters, and is added by
    // hand afterwards. A true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.qid_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QidBottomBarBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in field order and stop at the first gap. If both bottom_action_1 and
    // bottom_action_2 are absent, only bottom_action_1 is reported.
    missingId: {
      TextView bottomAction0 = (TextView) ViewBindings.findChildViewById(rootView, R.id.bottom_action_0);
      if (bottomAction0 == null) {
        id = R.id.bottom_action_0;
        break missingId;
      }
      TextView bottomAction1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.bottom_action_1);
      if (bottomAction1 == null) {
        id = R.id.bottom_action_1;
        break missingId;
      }
      Button bottomAction2 = (Button) ViewBindings.findChildViewById(rootView, R.id.bottom_action_2);
      if (bottomAction2 == null) {
        id = R.id.bottom_action_2;
        break missingId;
      }
      return new QidBottomBarBinding((LinearLayout) rootView, bottomAction0, bottomAction1,
          bottomAction2);
    }
    // The ID recorded before the break is converted to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
