/*
 * Serves two unrelated callbacks through one class whose two untyped fields are cast differently
 * on each path: item clicks from an actions bottom sheet, and text entered in a text-input dialog.
 * Which casts succeed depends on what the constructor was given. If an instance is built for one
 * path and fired on the other, the callback throws ClassCastException.
 */
package com.sap.jam.android.group.content.ui.kt;

import android.view.KeyEvent;
import android.widget.TextView;

import com.sap.jam.android.common.data.ContentWrapper;
import com.sap.jam.android.common.ui.adapter.OnItemClickListener;
import com.sap.jam.android.common.ui.dialog.ActionsBottomSheet;
import com.sap.jam.android.common.ui.dialog.TextInputDialog;
import com.sap.jam.android.group.content.ui.ContentAction;

public final class ContentItemCallbacks implements OnItemClickListener, TextInputDialog.Callback {
    /**
     * For item clicks this must be the ContentDetailActivity. For text input it must be the
     * TextView that receives the file name.
     */
    public final KeyEvent.Callback owner;
    /**
     * For item clicks this must be the ActionsBottomSheet. For text input it must be the
     * ContentWrapper being named.
     */
    public final Object payload;

    public ContentItemCallbacks(Object obj, KeyEvent.Callback callback) {
        this.payload = obj;
        this.owner = callback;
    }

    @Override // com.sap.jam.android.common.ui.adapter.OnItemClickListener
    public void onItemClicked(Object data, int position) {
        ContentDetailActivity contentDetailActivity = (ContentDetailActivity) this.owner;
        // The clicked data must be a ContentAction; the position passes through unchanged.
        ContentAction contentAction = (ContentAction) data;
        ContentDetailActivity$toggleActionSheet$1.onActionClicked((ActionsBottomSheet) this.payload, contentDetailActivity, contentAction, position);
    }

    @Override // com.sap.jam.android.common.ui.dialog.TextInputDialog.Callback
    public void onOkClicked(String text) {
        PostDocumentsActivity.onFileNameEntered((ContentWrapper) this.payload, (TextView) this.owner, text);
    }
}
