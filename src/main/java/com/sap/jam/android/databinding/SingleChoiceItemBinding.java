/*
 * Gives typed access to the single_choice_item layout: a ConstraintLayout root with an
 * IconTextView icon and a TextView text. The inflate overloads create the view tree and pass it to
 * bind. bind looks the two children up by ID in order and throws on the first one missing, so a
 * returned binding never holds a null field.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.IconTextView;

public final class SingleChoiceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's IconTextView, so the view under the icon ID must be that class or bind
   * throws ClassCastException.
   */
  @NonNull
  public final IconTextView icon;

  @NonNull
  public final TextView text;

  private SingleChoiceItemBinding(@NonNull ConstraintLayout rootView, @NonNull IconTextView icon,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleChoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout parameters, then attached by addView only on request.
    // A null parent with true throws NullPointerException.
    View root = inflater.inflate(R.layout.single_choice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleChoiceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // icon is resolved first. A layout lacking both icon and text reports icon only.
      IconTextView icon = (IconTextView) ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, R.id.text);
      if (text == null) {
        id = R.id.text;
        break missingId;
      }
      return new SingleChoiceItemBinding((ConstraintLayout) rootView, icon, text);
    }
    // Converts the ID set before the break into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
