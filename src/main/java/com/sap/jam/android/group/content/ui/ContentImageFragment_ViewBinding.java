/*
 * Binds a ContentImageFragment's image view and its TintProgressBar loading indicator from a
 * source view, and clears both on unbind.
 */
package com.sap.jam.android.group.content.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.TintProgressBar;

public class ContentImageFragment_ViewBinding implements Unbinder {
  private ContentImageFragment target;

  public ContentImageFragment_ViewBinding(ContentImageFragment target, View source) {
    this.target = target;

    target.contentImageView = Utils.findRequiredViewAsType(source, R.id.content_image, "field 'contentImageView'", ImageView.class);
    // TintProgressBar is a widget of this app, so the layout must use that class at this id or the
    // typed lookup fails.
    target.imageLoadingProgress = Utils.findRequiredViewAsType(source, R.id.image_loading_progress, "field 'imageLoadingProgress'", TintProgressBar.class);
  }

  @Override
  public void unbind() {
    ContentImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentImageView = null;
    target.imageLoadingProgress = null;
  }
}
