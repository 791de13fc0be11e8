/*
 * Dialog on-create hook that, when the dialog renders, passes its view and the text fixed at
 * construction to a render handler. Index 0 uses the handler of PostFeedUpdateActivity, and any
 * other index the handler of PostFeedUpdateActivityV2.
 */
package com.sap.jam.android.feed.ui.kt;

import android.view.View;

import com.sap.jam.android.common.ui.dialog.TextInputDialog;

public final class TextInputRenderer implements TextInputDialog.OnCreate {
    public final int index;
    public final String text;

    public TextInputRenderer(String str, int i) {
        this.index = i;
        this.text = str;
    }

    @Override
    public final void onRender(View view) {
        switch (index) {
            case 0:
                PostFeedUpdateActivity.onRenderTextInput(view, text);
                return;
            default:
                PostFeedUpdateActivityV2.onRenderTextInput(view, text);
                return;
        }
    }
}
