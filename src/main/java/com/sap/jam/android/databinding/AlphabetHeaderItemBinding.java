/*
 * Holds the alphabet header item layout, whose root is itself the single TextView, so no child
 * lookup is needed.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class AlphabetHeaderItemBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView headerTxv;

  private AlphabetHeaderItemBinding(TextView rootView, TextView headerTxv) {
    this.rootView = rootView;
    this.headerTxv = headerTxv;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static AlphabetHeaderItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AlphabetHeaderItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alphabet_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AlphabetHeaderItemBinding bind(View rootView) {
    // Without this check a null root would pass both casts and yield a binding whose fields are
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // headerTxv and the root are the same object; a root that is not a TextView throws
    // ClassCastException here.
    TextView headerTxv = (TextView) rootView;

    return new AlphabetHeaderItemBinding((TextView) rootView, headerTxv);
  }
}
