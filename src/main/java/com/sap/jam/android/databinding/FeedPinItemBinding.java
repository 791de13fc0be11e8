/*
 * Binds feed_pin_item. bind finds an IconTextView, an ImageView and a TextView by id inside a
 * LinearLayout root and stores them with the root in final fields. The inflate overloads create
 * the tree and delegate to bind, so a missing view fails the same way on both paths.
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
import com.sap.jam.android.widget.IconTextView;

public final class FeedPinItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextView pinIcon;

  @NonNull
  public final ImageView selectionIcon;

  @NonNull
  public final TextView titleTxv;

  private FeedPinItemBinding(@NonNull LinearLayout rootView, @NonNull IconTextView pinIcon,
      @NonNull ImageView selectionIcon, @NonNull TextView titleTxv) {
    this.rootView = rootView;
    this.pinIcon = pinIcon;
    this.selectionIcon = selectionIcon;
    this.titleTxv = titleTxv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedPinItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block ends either in a return with all three views or, on the first null, in a
    // break to the error path after it. pin_icon is checked first, then selection_icon, then
    // title_txv.
    missingId: {
      id = R.id.pin_icon;
      IconTextView pinIcon = ViewBindings.findChildViewById(rootView, id);
      if (pinIcon == null) {
        break missingId;
      }

      id = R.id.selection_icon;
      ImageView selectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectionIcon == null) {
        break missingId;
      }

      id = R.id.title_txv;
      TextView titleTxv = ViewBindings.findChildViewById(rootView, id);
      if (titleTxv == null) {
        break missingId;
      }

      // Casting the root here means a root other than a LinearLayout throws ClassCastException
      // only after all three children were found.
      return new FeedPinItemBinding((LinearLayout) rootView, pinIcon, selectionIcon, titleTxv);
    }
    // The local String shares its name with the label, but Java keeps labels and variables in
    // separate namespaces, so the two do not clash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FeedPinItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedPinItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps the inflated root as the value given to
    // bind, even when a parent is supplied. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.feed_pin_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
