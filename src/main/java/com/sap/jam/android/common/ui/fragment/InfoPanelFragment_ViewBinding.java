/*
 * Fills an InfoPanelFragment's fields with the like and comment count labels, the more button, and
 * the like, comment and share buttons, all found by id under a given root view. The constructor
 * must run after that view exists. Unbind clears all six fields and the stored fragment, and a
 * second call then throws.
 */
package com.sap.jam.android.common.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.IOLButton;

public class InfoPanelFragment_ViewBinding implements Unbinder {
  private InfoPanelFragment target;

  public InfoPanelFragment_ViewBinding(InfoPanelFragment target, View source) {
    this.target = target;

    target.mLikesCountTxv = Utils.findRequiredViewAsType(source, R.id.info_likes_count_txv, "field 'mLikesCountTxv'", TextView.class);
    target.mCommentsCountTxv = Utils.findRequiredViewAsType(source, R.id.info_comments_count_txv, "field 'mCommentsCountTxv'", TextView.class);
    target.mMoreBtn = Utils.findRequiredViewAsType(source, R.id.info_more_btn, "field 'mMoreBtn'", ImageButton.class);
    // These three are looked up as IOLButton, so the layout must hold that widget type at these
    // ids or binding fails.
    target.mLikeBtn = Utils.findRequiredViewAsType(source, R.id.info_like_btn, "field 'mLikeBtn'", IOLButton.class);
    target.mCommentBtn = Utils.findRequiredViewAsType(source, R.id.info_comment_btn, "field 'mCommentBtn'", IOLButton.class);
    target.mShareBtn = Utils.findRequiredViewAsType(source, R.id.info_share_btn, "field 'mShareBtn'", IOLButton.class);
  }

  @Override
  public void unbind() {
    InfoPanelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLikesCountTxv = null;
    target.mCommentsCountTxv = null;
    target.mMoreBtn = null;
    target.mLikeBtn = null;
    target.mCommentBtn = null;
    target.mShareBtn = null;
  }
}
