/*
 * Routes a View click to one of several static handlers, chosen by an integer selector that is
 * fixed at construction together with a target object. onClick casts the target to the type its
 * selector expects and passes the target and the clicked view on. A selector paired with a target
 * of another type fails with a ClassCastException at click time, not at construction.
 */
package com.sap.jam.android.common.ui.dialog;

import android.view.View;

import com.sap.jam.android.group.content.ui.kt.ContentDetailMetaInfoDelegate;
import com.sap.jam.android.group.content.ui.kt.ContentMetaInfoBottomSheet;
import com.sap.jam.android.group.content.ui.kt.EditPermissionBottomSheet;
import com.sap.jam.android.passcode.FingerprintAuthDialog;
import com.sap.jam.android.search.SearchActivity;

public final class ClickDispatcher implements View.OnClickListener {
  /**
   * Only 0, 3, 4, 6 and 10 have their own cases, and whoever builds the dispatcher must match each
   * one to a target of the right type.
   */
  public final int selector;
  public final Object target;

  public ClickDispatcher(Object target, int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    // Any other selector, negatives included, falls through to the default branch and is treated
    // as a SearchActivity target.
    switch (selector) {
      case 0:
        ActionsBottomSheet.onCloseClicked((ActionsBottomSheet) target, view);
        return;
      // Here the target is a ContentMetaInfoBottomSheet.ViewHolder, not the sheet itself as in
      // case 4.
      case 3:
        ContentDetailMetaInfoDelegate.clickLastModifierAvatar(
            (ContentMetaInfoBottomSheet.ViewHolder) target, view);
        return;
      case 4:
        ContentMetaInfoBottomSheet.onCloseClicked((ContentMetaInfoBottomSheet) target, view);
        return;
      case 6:
        EditPermissionBottomSheet.onCancelClicked((EditPermissionBottomSheet) target, view);
        return;
      case 10:
        FingerprintAuthDialog.onFingerprintButtonClick((FingerprintAuthDialog) target, view);
        return;
      default:
        SearchActivity.onCategoryAnchorClicked((SearchActivity) target, view);
        return;
    }
  }
}
