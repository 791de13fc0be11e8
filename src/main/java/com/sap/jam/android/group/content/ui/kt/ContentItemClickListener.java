/*
 * Click listener with two modes, fixed by which constructor runs. The first constructor sets kind_
 * 0 and forwards clicks to a permission handler along with an EditPermissionBottomSheet. The
 * second sets kind_ 1 and forwards to a retry handler along with a view. target holds whichever
 * object the mode needs, and onClick casts it back.
 */
package com.sap.jam.android.group.content.ui.kt;

import android.view.View;

import com.sap.jam.android.db.models.ContentItem;

public final class ContentItemClickListener implements View.OnClickListener {
    public final int kind_;
    /**
     * Declared as Object because it holds a bottom sheet in mode 0 and a view in mode 1.
     */
    public final Object target;
    public final ContentDetailActivity activity;
    public final ContentItem contentItem;

    public ContentItemClickListener(EditPermissionBottomSheet editPermissionBottomSheet, ContentItem contentItem, ContentDetailActivity contentDetailActivity) {
        this.kind_ = 0;
        this.target = editPermissionBottomSheet;
        this.contentItem = contentItem;
        this.activity = contentDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // kind_ is set only by the constructors, so only 0 and 1 occur.
        switch (this.kind_) {
            case 0:
                ContentDetailActivity$triggerEditPermission$1.onPermissionClick((EditPermissionBottomSheet) this.target, this.contentItem, this.activity, view);
                break;
            default:
                ContentDetailActivity$renderContentDetail$requestListener$1.onRetryClick((View) this.target, this.activity, this.contentItem, view);
                break;
        }
    }

    /**
     * This constructor takes its arguments in a different order from the first one. The fields are
     * assigned by name, so onClick does not depend on that order.
     */
    public ContentItemClickListener(View targetView, ContentDetailActivity contentDetailActivity, ContentItem contentItem) {
        this.kind_ = 1;
        this.target = targetView;
        this.activity = contentDetailActivity;
        this.contentItem = contentItem;
    }
}
