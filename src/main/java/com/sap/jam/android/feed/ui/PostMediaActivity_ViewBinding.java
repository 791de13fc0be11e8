/*
 * Binds a PostMediaActivity's thumbnail image and photo description field from a source view, and
 * nulls both on unbind.
 */
package com.sap.jam.android.feed.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sap.jam.android.R;

public class PostMediaActivity_ViewBinding implements Unbinder {
  /**
   * Public field that stays non-null until unbind runs.
   */
  public PostMediaActivity target;

  public PostMediaActivity_ViewBinding(PostMediaActivity target, View source) {
    this.target = target;

    target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'mThumbnail'", ImageView.class);
    target.mPhotoDescription = Utils.findRequiredViewAsType(source, R.id.photo_description, "field 'mPhotoDescription'", EditText.class);
  }

  /**
   * Final, and it throws if the binding was already released, so it must run exactly once.
   */
  @Override
  public final void unbind() {
    PostMediaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumbnail = null;
    target.mPhotoDescription = null;
  }
}
