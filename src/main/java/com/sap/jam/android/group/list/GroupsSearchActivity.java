/*
 * Filters the user's groups by name from a toolbar search field and shows the results in a hybrid
 * web fragment. onCreate sets the layout and wires the field, whose editor action reaches
 * searchFromEditor through EditorActionDispatcher with kind 0. The first search creates the
 * fragment with the query in its URL and places it in content_frame. Later searches reuse that
 * fragment, replace the filter parameter and reload. The clear button empties the field and
 * refocuses it.
 */
package com.sap.jam.android.group.list;

import util.TextUtils2;

import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;
import com.sap.jam.android.common.util.GuiUtility;

public class GroupsSearchActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Query parameter name. The first-search URL spells it inline, so the two must match.
   */
  private static final String FILTER_GROUP_NAME = "filter[group_name]";

  private static final String FRAGMENT_FLAG = "Groups Search";

  private ImageButton clearBtn;

  /**
   * Stays null until the first search. Whether it is set decides between creating the fragment and
   * reloading it.
   */
  private BaseHybridFragment groupsFragment;

  private EditText searchEdtx;

  private void clearSearchText() {
    this.searchEdtx.setText("");
    this.searchEdtx.requestFocus();
  }

  public static boolean handleEditorAction(GroupsSearchActivity activity, TextView textView, int actionId, KeyEvent event) { return activity.searchFromEditor(textView, actionId, event); }

  private boolean searchFromEditor(TextView textView, int actionId, KeyEvent event) {
    // Searches only when the event is null or is a key-down. Other key events return
    // false and are not consumed.
    if (!(event != null && event.getAction() != KeyEvent.ACTION_DOWN)) {
      // The query is trimmed, and an empty query still searches. Uri.encode escapes it for the
      // URL, so "sales team" becomes "sales%20team".
      String query = textView.getText().toString().trim();
      if (this.groupsFragment == null) {
        this.groupsFragment = BaseHybridFragment.newInstance("Groups Search", BaseHybridFragment.buildUrl("/groups?view=list&filter[group_name]=" + Uri.encode(query)));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = TextUtils2.beginTransaction(fragmentManager, fragmentManager);
        transaction.replace(R.id.content_frame, this.groupsFragment, null);
        transaction.commit();
      } else {
        // Keeps the existing fragment and changes only the filter parameter before reloading.
        this.groupsFragment.getWebView().setUrlParam("filter[group_name]", query).reload();
      }
      // Hides the keyboard, then returns true so the action counts as handled.
      hideSoftInput();
      return true;
    }
    return false;
  }

  private void setUpToolbarSearchView() {
    this.searchEdtx = (EditText)findViewById(R.id.search_edtx);
    this.searchEdtx.setTextColor(GuiUtility.getBannerTextColor(this));
    this.searchEdtx.setHintTextColor(GuiUtility.getBannerTextColor(this, 0.5F));
    this.searchEdtx.setHint(R.string.group_filter_by_name);
    this.clearBtn = (ImageButton)findViewById(R.id.search_clear_btn);
    this.clearBtn.setColorFilter(GuiUtility.getBannerTextColor(this), PorterDuff.Mode.SRC_IN);
    this.searchEdtx.requestFocus();
    // Kind 0 makes the dispatcher route editor actions to handleEditorAction on this activity.
    this.searchEdtx.setOnEditorActionListener(new EditorActionDispatcher(this, 0));
    this.clearBtn.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    // Only the clear button is handled. Clicks from any other view do nothing.
    if (view.getId() == R.id.search_clear_btn) {
      clearSearchText();
      return;
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_groups_search);
    setUpToolbarSearchView();
  }
}
