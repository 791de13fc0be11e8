package com.sap.jam.android.group.list;

import android.view.KeyEvent;
import android.widget.TextView;

import com.sap.jam.android.group.ui.kt.GroupPickerActivity;
import com.sap.jam.android.search.SearchActivity;

/** Routes editor actions to the screen selected by {@code kind}. */
public final class EditorActionDispatcher implements TextView.OnEditorActionListener {
  public final int kind;
  
  public final Object target;
  
  /**
   * target must be an instance of the type that kind selects, or the cast in onEditorAction throws
   * ClassCastException.
   */
  public EditorActionDispatcher(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
    // 0 routes to GroupsSearchActivity and 1 to GroupPickerActivity. Any other value routes to
    // SearchActivity.
    switch (this.kind) {
      default:
        return SearchActivity.onSearchEditorAction((SearchActivity)this.target, textView, actionId, event);
      case 1:
        return GroupPickerActivity.onSearchEditorAction((GroupPickerActivity)this.target, textView, actionId, event);
      case 0:
        break;
    } 
    return GroupsSearchActivity.handleEditorAction((GroupsSearchActivity)this.target, textView, actionId, event);
  }
}
