/*
 * Binds a ContentListFragment's content list, its swipe-to-refresh wrapper, and the empty-state
 * area with its icon and hint from a root view. If one lookup throws, the fields assigned before
 * it stay set and the binding object is never returned. Unbind nulls all five fields and the
 * fragment reference.
 */
package com.sap.jam.android.group.content.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.CustomSwipeRefreshLayout;

public class ContentListFragment_ViewBinding implements Unbinder {
  private ContentListFragment target;

  public ContentListFragment_ViewBinding(ContentListFragment target, View source) {
    this.target = target;

    target.contentListView = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'contentListView'", RecyclerView.class);
    // CustomSwipeRefreshLayout is an app widget, so the view at this id must be of that class.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh, "field 'refreshLayout'", CustomSwipeRefreshLayout.class);
    target.emptyContentArea = Utils.findRequiredViewAsType(source, R.id.empty_content_area, "field 'emptyContentArea'", LinearLayout.class);
    target.emptyFolderIcon = Utils.findRequiredViewAsType(source, R.id.empty_folder_icon, "field 'emptyFolderIcon'", ImageView.class);
    target.emptyContentHint = Utils.findRequiredViewAsType(source, R.id.empty_content_hint, "field 'emptyContentHint'", TextView.class);
  }

  @Override
  public void unbind() {
    ContentListFragment target = this.target;
    // Throws if unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentListView = null;
    target.refreshLayout = null;
    target.emptyContentArea = null;
    target.emptyFolderIcon = null;
    target.emptyContentHint = null;
  }
}
