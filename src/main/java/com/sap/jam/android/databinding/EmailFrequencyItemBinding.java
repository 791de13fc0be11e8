/*
 * Binds the email_frequency_item layout. bind requires two children found by id under a
 * LinearLayout root, an ImageView and a TextView, and the root itself doubles as the
 * emailFrequencyWeekly field. Both inflate overloads build the tree and pass its root to bind, so
 * both paths share the same checks.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;

public final class EmailFrequencyItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emailFrequencyCheckMark;

  @NonNull
  public final TextView emailFrequencyTv;

  /**
   * Same object as rootView, set in bind, so changes through either reference affect one view.
   */
  @NonNull
  public final LinearLayout emailFrequencyWeekly;

  private EmailFrequencyItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView emailFrequencyCheckMark, @NonNull TextView emailFrequencyTv,
      @NonNull LinearLayout emailFrequencyWeekly) {
    this.rootView = rootView;
    this.emailFrequencyCheckMark = emailFrequencyCheckMark;
    this.emailFrequencyTv = emailFrequencyTv;
    this.emailFrequencyWeekly = emailFrequencyWeekly;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailFrequencyItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first absent view. id then holds that view's id
    // for the message built after the block.
    missingId: {
      id = R.id.email_frequency_check_mark;
      ImageView emailFrequencyCheckMark = ViewBindings.findChildViewById(rootView, id);
      if (emailFrequencyCheckMark == null) {
        break missingId;
      }

      id = R.id.email_frequency_tv;
      TextView emailFrequencyTv = ViewBindings.findChildViewById(rootView, id);
      if (emailFrequencyTv == null) {
        break missingId;
      }

      // No lookup is done for this field, so it cannot trigger the missing-view error. A root that
      // is not a LinearLayout fails here with ClassCastException.
      LinearLayout emailFrequencyWeekly = (LinearLayout) rootView;

      return new EmailFrequencyItemBinding((LinearLayout) rootView, emailFrequencyCheckMark,
          emailFrequencyTv, emailFrequencyWeekly);
    }
    // getResourceName turns the numeric id into its resource name for the message. For example, it
    // names email_frequency_tv when only the check mark was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EmailFrequencyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailFrequencyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.email_frequency_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
