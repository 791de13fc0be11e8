package com.sap.jam.android.common.ui.dialog;

import android.view.View;
import android.widget.ListPopupWindow;

import com.sap.jam.android.feed.ui.HomeFeedHybridFragment;
import com.sap.jam.android.group.content.ui.kt.ContentDetailActivity$onClickMetaInfo$1;
import com.sap.jam.android.group.content.ui.kt.ContentMetaInfoBottomSheet;
import com.sap.jam.android.group.content.ui.kt.EditMirrorPermissionsActivity;
import com.sap.jam.android.group.content.ui.kt.EditPermissionBottomSheet;
import com.sap.jam.android.group.content.ui.kt.ImageFragment;
import com.sap.jam.android.group.ui.kt.GroupPickerActivity;
import com.sap.jam.android.member.ui.MemberPickerFragment;
import com.sap.jam.android.passcode.FingerprintAuthDialog;
import com.sap.jam.android.passcode.PasscodeFragment;
import com.sap.jam.android.search.SearchActivity;

/**
 * Routes a click to one static handler, chosen by selector. target is cast to the type that
 * handler expects, so each selector must be paired with a target of that type or the cast throws
 * ClassCastException.
 */
public final class ClickDispatcher implements View.OnClickListener {
  public final int selector;
  public final Object target;

  public ClickDispatcher(Object obj, int i) {
    this.selector = i;
    this.target = obj;
  }

  @Override
  public final void onClick(View view) {
    int i = this.selector;
    Object obj = this.target;
    // Any selector outside 0 to 11, negatives included, falls through to the default branch and is
    // treated as a SearchActivity target.
    switch (i) {
      case 0:
        ActionsBottomSheet.onCloseClicked((ActionsBottomSheet) obj, view);
        return;
      case 1:
        HomeFeedHybridFragment.showPopupWindow((ListPopupWindow) obj, view);
        return;
      case 2:
        HomeFeedHybridFragment.openGroupDetail((HomeFeedHybridFragment) obj, view);
        return;
      case 3:
        ContentDetailActivity$onClickMetaInfo$1.clickLastModifierAvatar(
            (ContentMetaInfoBottomSheet.ViewHolder) obj, view);
        return;
      case 4:
        ContentMetaInfoBottomSheet.onCloseClicked((ContentMetaInfoBottomSheet) obj, view);
        return;
      case 5:
        EditMirrorPermissionsActivity.onSaveClick((EditMirrorPermissionsActivity) obj, view);
        return;
      case 6:
        EditPermissionBottomSheet.onCancelClicked((EditPermissionBottomSheet) obj, view);
        return;
      case 7:
        ImageFragment.onRetryClick((ImageFragment) obj, view);
        return;
      case 8:
        GroupPickerActivity.onGroupClick((GroupPickerActivity) obj, view);
        return;
      case 9:
        MemberPickerFragment.onNotifyAllClick((MemberPickerFragment) obj, view);
        return;
      case 10:
        FingerprintAuthDialog.onFingerprintButtonClick((FingerprintAuthDialog) obj, view);
        return;
      case 11:
        PasscodeFragment.onToggleFingerprintClick((PasscodeFragment) obj, view);
        return;
      default:
        SearchActivity.onCategoryAnchorClicked((SearchActivity) obj, view);
        return;
    }
  }
}
