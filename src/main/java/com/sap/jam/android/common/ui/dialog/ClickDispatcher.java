package com.sap.jam.android.common.ui.dialog;

import android.view.View;

import com.sap.jam.android.group.content.ui.kt.ContentDetailMetaInfoDelegate;
import com.sap.jam.android.group.content.ui.kt.ContentMetaInfoBottomSheet;
import com.sap.jam.android.group.content.ui.kt.EditPermissionBottomSheet;
import com.sap.jam.android.passcode.FingerprintAuthDialog;
import com.sap.jam.android.search.SearchActivity;

/**
 * Routes a click to one static handler, chosen by selector. target is cast to the type that
 * handler expects, so each selector must be paired with a target of that type or the cast throws
 * ClassCastException.
 */
public final class ClickDispatcher implements View.OnClickListener {
  public final int selector;
  public final Object target;

  public ClickDispatcher(Object target, int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    int i = this.selector;
    Object obj = this.target;
    // Any other selector, negatives included, falls through to the default branch and is treated
    // as a SearchActivity target.
    switch (i) {
      case 0:
        ActionsBottomSheet.onCloseClicked((ActionsBottomSheet) obj, view);
        return;
      case 3:
        ContentDetailMetaInfoDelegate.clickLastModifierAvatar(
            (ContentMetaInfoBottomSheet.ViewHolder) obj, view);
        return;
      case 4:
        ContentMetaInfoBottomSheet.onCloseClicked((ContentMetaInfoBottomSheet) obj, view);
        return;
      case 6:
        EditPermissionBottomSheet.onCancelClicked((EditPermissionBottomSheet) obj, view);
        return;
      case 10:
        FingerprintAuthDialog.onFingerprintButtonClick((FingerprintAuthDialog) obj, view);
        return;
      default:
        SearchActivity.onCategoryAnchorClicked((SearchActivity) obj, view);
        return;
    }
  }
}
