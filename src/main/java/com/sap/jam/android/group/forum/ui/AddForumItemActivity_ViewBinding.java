/*
 * Binds the title and content EditText fields of the add-forum-item activity and clears them on
 * unbind. Both lookups happen in the constructor, and unbind throws if it is called a second time.
 */
package com.sap.jam.android.group.forum.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sap.jam.android.R;

public class AddForumItemActivity_ViewBinding implements Unbinder {
    private AddForumItemActivity target;

    public AddForumItemActivity_ViewBinding(AddForumItemActivity target) {
        // Uses the window's decor view as the search root, so both edit fields must already be
        // inflated into the window.
        this(target, target.getWindow().getDecorView());
    }

    public AddForumItemActivity_ViewBinding(AddForumItemActivity target, View source) {
        this.target = target;

        target.mEditText = Utils.findRequiredViewAsType(source, R.id.add_forum_item_title, "field 'mEditText'", EditText.class);
        target.mContentEdtx = Utils.findRequiredViewAsType(source, R.id.add_forum_item_content, "field 'mContentEdtx'", EditText.class);
    }

    @Override
    public void unbind() {
        AddForumItemActivity target = this.target;
        // A null target means unbind already ran, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;
        target.mContentEdtx = null;
    }
}
