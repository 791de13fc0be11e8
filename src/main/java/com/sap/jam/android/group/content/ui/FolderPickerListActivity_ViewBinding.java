/*
 * Binds the folder name bar, the up-navigation view, the current folder label and the search
 * container of a FolderPickerListActivity. The one-argument constructor takes the window decor
 * view as its source, so it belongs after the content view is set. Unbind clears these four
 * fields.
 */
package com.sap.jam.android.group.content.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sap.jam.android.R;

public class FolderPickerListActivity_ViewBinding implements Unbinder {
  private FolderPickerListActivity target;

  public FolderPickerListActivity_ViewBinding(FolderPickerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FolderPickerListActivity_ViewBinding(FolderPickerListActivity target, View source) {
    this.target = target;

    // Three of the four lookups are untyped, so for them only presence at the id is checked.
    target.folderNameBar = Utils.findRequiredView(source, R.id.folder_name_bar, "field 'folderNameBar'");
    target.navigateUp = Utils.findRequiredView(source, R.id.navigate_up, "field 'navigateUp'");
    target.currentFolderTxv = Utils.findRequiredViewAsType(source, R.id.current_folder_txv, "field 'currentFolderTxv'", TextView.class);
    target.searchContainer = Utils.findRequiredView(source, R.id.search_container, "field 'searchContainer'");
  }

  @Override
  public void unbind() {
    FolderPickerListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.folderNameBar = null;
    target.navigateUp = null;
    target.currentFolderTxv = null;
    target.searchContainer = null;
  }
}
