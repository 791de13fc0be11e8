/*
 * Binds a FolderPickerListFragment's folder list, its swipe-to-refresh wrapper and the
 * empty-content area from a root view, and nulls them on unbind.
 */
package com.sap.jam.android.group.content.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.CustomSwipeRefreshLayout;

public class FolderPickerListFragment_ViewBinding implements Unbinder {
  private FolderPickerListFragment target;

  public FolderPickerListFragment_ViewBinding(FolderPickerListFragment target, View source) {
    this.target = target;

    // The folder list is looked up as a ListView, not a RecyclerView, so the layout must use that
    // class at this id.
    target.foldersListView = Utils.findRequiredViewAsType(source, R.id.folder_list, "field 'foldersListView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh, "field 'refreshLayout'", CustomSwipeRefreshLayout.class);
    target.emptyContentArea = Utils.findRequiredViewAsType(source, R.id.empty_content_area, "field 'emptyContentArea'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FolderPickerListFragment target = this.target;
    // Releasing twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foldersListView = null;
    target.refreshLayout = null;
    target.emptyContentArea = null;
  }
}
