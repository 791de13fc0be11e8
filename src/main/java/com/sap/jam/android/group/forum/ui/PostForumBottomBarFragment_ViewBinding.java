/*
 * Binds the nine views of the forum post bottom bar into the fragment's fields: the at-mention and
 * attachment zones with their lists, the hide and add buttons for each, and the topic spinner.
 * Unbind later sets the same nine fields to null. The only constructor takes an explicit source
 * view, so the caller must supply the root view that contains these ids. Unbind may run only once.
 */
package com.sap.jam.android.group.forum.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sap.jam.android.R;

public class PostForumBottomBarFragment_ViewBinding implements Unbinder {
    /**
     * Remains non-null from construction until the first unbind, which clears it.
     */
    private PostForumBottomBarFragment target;

    /**
     * Each id must be present under source with the expected widget type. If an id is missing or
     * has a different type, the lookup throws, and the message names the field.
     */
    public PostForumBottomBarFragment_ViewBinding(PostForumBottomBarFragment target, View source) {
        this.target = target;

        target.atMentionZone = Utils.findRequiredViewAsType(source, R.id.at_mention_zone, "field 'atMentionZone'", LinearLayout.class);
        target.attachmentZone = Utils.findRequiredViewAsType(source, R.id.attachment_zone, "field 'attachmentZone'", LinearLayout.class);
        target.atMentionListView = Utils.findRequiredViewAsType(source, R.id.at_mention_list, "field 'atMentionListView'", RecyclerView.class);
        target.attachmentListView = Utils.findRequiredViewAsType(source, R.id.attachment_list, "field 'attachmentListView'", RecyclerView.class);
        target.hideAtMentionBtn = Utils.findRequiredViewAsType(source, R.id.hide_at_mention, "field 'hideAtMentionBtn'", ImageButton.class);
        target.hideAttachmentBtn = Utils.findRequiredViewAsType(source, R.id.hide_attachment, "field 'hideAttachmentBtn'", ImageButton.class);
        target.addAtMentionBtn = Utils.findRequiredViewAsType(source, R.id.add_at_mention, "field 'addAtMentionBtn'", ImageButton.class);
        target.addAttachmentBtn = Utils.findRequiredViewAsType(source, R.id.add_attachment, "field 'addAttachmentBtn'", ImageButton.class);
        target.pickForumTopic = Utils.findRequiredViewAsType(source, R.id.pick_forum_topic, "field 'pickForumTopic'", Spinner.class);
    }

    @Override
    public void unbind() {
        PostForumBottomBarFragment target = this.target;
        // Guards against a double unbind; a second call throws instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these references lets the fragment outlive its view hierarchy without keeping
        // those views alive.
        target.atMentionZone = null;
        target.attachmentZone = null;
        target.atMentionListView = null;
        target.attachmentListView = null;
        target.hideAtMentionBtn = null;
        target.hideAttachmentBtn = null;
        target.addAtMentionBtn = null;
        target.addAttachmentBtn = null;
        target.pickForumTopic = null;
    }
}
