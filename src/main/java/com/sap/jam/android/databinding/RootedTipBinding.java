/*
 * Gives typed access to the rooted_tip layout: a RelativeLayout root with an ImageView, a
 * FrameLayout and a TextView beneath it. Both inflate paths end in bind. bind finds the three
 * children in a fixed order and builds the binding, or throws naming the first ID not found.
 * getRoot() returns the RelativeLayout, so callers that attach the view themselves use that
 * object.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class RootedTipBinding implements ViewBinding {
  /**
   * The root is typed as RelativeLayout, unlike most sibling bindings, because the cast in bind
   * requires the layout's top element to be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cloudLogo2;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView rootedTipText;

  private RootedTipBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cloudLogo2,
      @NonNull FrameLayout contentFrame, @NonNull TextView rootedTipText) {
    this.rootView = rootView;
    this.cloudLogo2 = cloudLogo2;
    this.contentFrame = contentFrame;
    this.rootedTipText = rootedTipText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RootedTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RootedTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. addView below does it when asked, so passing
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.rooted_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RootedTipBinding bind(@NonNull View rootView) {
    int id;
    // The order is cloud_logo2, content_frame, rooted_tip_text. If the last two are both absent,
    // the message names content_frame only.
    missingId: {
      ImageView cloudLogo2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.cloud_logo2);
      if (cloudLogo2 == null) {
        id = R.id.cloud_logo2;
        break missingId;
      }
      // Cast to FrameLayout, so a different container under content_frame throws
      // ClassCastException rather than the missing-view exception.
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.content_frame);
      if (contentFrame == null) {
        id = R.id.content_frame;
        break missingId;
      }
      TextView rootedTipText = (TextView) ViewBindings.findChildViewById(rootView, R.id.rooted_tip_text);
      if (rootedTipText == null) {
        id = R.id.rooted_tip_text;
        break missingId;
      }
      return new RootedTipBinding((RelativeLayout) rootView, cloudLogo2, contentFrame,
          rootedTipText);
    }
    // Reached only through a break. It resolves the integer ID to its resource name so that the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
