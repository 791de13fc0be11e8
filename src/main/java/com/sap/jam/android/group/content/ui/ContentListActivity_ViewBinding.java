/*
 * Binds the folder navigation and search views of a ContentListActivity and loads one string
 * resource into it. The one-argument constructor uses the activity window's decor view as the
 * source, so the content view must be set first. The two-argument form accepts any root. Unbind
 * clears only the six view fields.
 */
package com.sap.jam.android.group.content.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sap.jam.android.R;

public class ContentListActivity_ViewBinding implements Unbinder {
  private ContentListActivity target;

  public ContentListActivity_ViewBinding(ContentListActivity target) {
    // The decor view is the window's top view, so ids in the activity's layout are found under it.
    this(target, target.getWindow().getDecorView());
  }

  public ContentListActivity_ViewBinding(ContentListActivity target, View source) {
    this.target = target;

    target.folderNameBar = Utils.findRequiredView(source, R.id.folder_name_bar, "field 'folderNameBar'");
    target.navigateUp = Utils.findRequiredView(source, R.id.navigate_up, "field 'navigateUp'");
    target.currentFolderTxv = Utils.findRequiredViewAsType(source, R.id.current_folder_txv, "field 'currentFolderTxv'", TextView.class);
    target.searchContainer = Utils.findRequiredView(source, R.id.search_container, "field 'searchContainer'");
    target.searchEdtx = Utils.findRequiredViewAsType(source, R.id.search_edtx, "field 'searchEdtx'", EditText.class);
    target.searchClearBtn = Utils.findRequiredViewAsType(source, R.id.search_clear_btn, "field 'searchClearBtn'", ImageButton.class);
    // The string is read through the source view's context. contentStr is not a view, and unbind
    // leaves it set.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.contentStr = res.getString(R.string.content);
  }

  @Override
  public void unbind() {
    ContentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.folderNameBar = null;
    target.navigateUp = null;
    target.currentFolderTxv = null;
    target.searchContainer = null;
    target.searchEdtx = null;
    target.searchClearBtn = null;
  }
}
