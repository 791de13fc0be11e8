/*
 * Holds typed references to the like, comment, share and more buttons, the two count text views
 * and the inner panel of the info panel layout, whose root is a YTransFrameLayout. inflate creates
 * the views and passes them to bind. bind looks up the seven children in a fixed order, so a
 * missing view is reported by the first id that fails. No holder is built unless every lookup
 * succeeds.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.IOLButton;
import com.sap.jam.android.widget.YTransFrameLayout;

public final class FragmentInfoPanelBinding {
  @NonNull
  public final IOLButton infoCommentBtn;

  @NonNull
  public final TextView infoCommentsCountTxv;

  @NonNull
  public final IOLButton infoLikeBtn;

  @NonNull
  public final TextView infoLikesCountTxv;

  @NonNull
  public final ImageButton infoMoreBtn;

  @NonNull
  public final LinearLayout infoPanel;

  @NonNull
  public final IOLButton infoShareBtn;

  /**
   * The root is kept private and exposed only through getRoot.
   */
  @NonNull
  private final YTransFrameLayout rootView;

  private FragmentInfoPanelBinding(@NonNull YTransFrameLayout rootView,
      @NonNull IOLButton infoCommentBtn, @NonNull TextView infoCommentsCountTxv,
      @NonNull IOLButton infoLikeBtn, @NonNull TextView infoLikesCountTxv,
      @NonNull ImageButton infoMoreBtn, @NonNull LinearLayout infoPanel,
      @NonNull IOLButton infoShareBtn) {
    this.rootView = rootView;
    this.infoCommentBtn = infoCommentBtn;
    this.infoCommentsCountTxv = infoCommentsCountTxv;
    this.infoLikeBtn = infoLikeBtn;
    this.infoLikesCountTxv = infoLikesCountTxv;
    this.infoMoreBtn = infoMoreBtn;
    this.infoPanel = infoPanel;
    this.infoShareBtn = infoShareBtn;
  }

  @NonNull
  public YTransFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout parameters of the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout parameters, and
    // attaching happens in the next step. Because of this, attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_info_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoPanelBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      // Lookup order is comment button, comments count, like button, likes count, more button,
      // panel, share button. For example, if both the like button and the share button are
      // missing, the error names the like button.
      id = R.id.info_comment_btn;
      IOLButton infoCommentBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoCommentBtn == null) {
        break missingId;
      }

      id = R.id.info_comments_count_txv;
      TextView infoCommentsCountTxv = ViewBindings.findChildViewById(rootView, id);
      if (infoCommentsCountTxv == null) {
        break missingId;
      }

      id = R.id.info_like_btn;
      IOLButton infoLikeBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoLikeBtn == null) {
        break missingId;
      }

      id = R.id.info_likes_count_txv;
      TextView infoLikesCountTxv = ViewBindings.findChildViewById(rootView, id);
      if (infoLikesCountTxv == null) {
        break missingId;
      }

      id = R.id.info_more_btn;
      ImageButton infoMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoMoreBtn == null) {
        break missingId;
      }

      // infoPanel is a child found by id, separate from the root, so it can be missing and stop
      // the bind like any other view.
      id = R.id.info_panel;
      LinearLayout infoPanel = ViewBindings.findChildViewById(rootView, id);
      if (infoPanel == null) {
        break missingId;
      }

      id = R.id.info_share_btn;
      IOLButton infoShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoShareBtn == null) {
        break missingId;
      }

      // The root must be a YTransFrameLayout, or the cast throws ClassCastException.
      return new FragmentInfoPanelBinding((YTransFrameLayout) rootView, infoCommentBtn,
          infoCommentsCountTxv, infoLikeBtn, infoLikesCountTxv, infoMoreBtn, infoPanel,
          infoShareBtn);
    }
    // Reports the id of the lookup that failed, turned into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
