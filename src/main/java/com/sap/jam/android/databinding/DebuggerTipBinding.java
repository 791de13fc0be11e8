/*
 * Holds the debugger tip layout: a RelativeLayout root with an ImageView, a FrameLayout content
 * area and a tip TextView. Inflating passes the root to bind, which finds cloudLogo2, contentFrame
 * and debuggerTipText by id in that order and throws a NullPointerException naming the first
 * missing one; otherwise every field is set.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class DebuggerTipBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView cloudLogo2;

  public final FrameLayout contentFrame;

  public final TextView debuggerTipText;

  private DebuggerTipBinding(RelativeLayout rootView, ImageView cloudLogo2,
      FrameLayout contentFrame, TextView debuggerTipText) {
    this.rootView = rootView;
    this.cloudLogo2 = cloudLogo2;
    this.contentFrame = contentFrame;
    this.debuggerTipText = debuggerTipText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DebuggerTipBinding inflate(LayoutInflater inflater) {
    // Inflates detached, with no container to supply layout params.
    return inflate(inflater, null, false);
  }

  public static DebuggerTipBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.debugger_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DebuggerTipBinding bind(View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.cloud_logo2;
      ImageView cloudLogo2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cloudLogo2 == null) {
        break missingId;
      }

      // The same content_frame id is also looked up by ContentFrameWithToolbarBinding, so both
      // layouts share one resource id.
      id = R.id.content_frame;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.debugger_tip_text;
      TextView debuggerTipText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (debuggerTipText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all three lookups succeed.
      return new DebuggerTipBinding((RelativeLayout) rootView, cloudLogo2, contentFrame,
          debuggerTipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
