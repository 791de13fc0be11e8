/*
 * Wires the views of the R.layout.activity_post_feed_update_kt layout to typed fields, so callers
 * reach them without repeated lookups. Either inflate overload inflates the layout and passes its
 * root to bind. bind looks up each required child by resource id, stops at the first absent one
 * and throws, and otherwise passes every view to the private constructor. The finished object
 * holds only final references, so it reflects the view tree as it was when bound, and it exposes
 * the root through getRoot. Callers may also skip inflate and call bind on a root they inflated
 * themselves.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.sap.jam.android.R;
import com.sap.jam.android.widget.IconTextView;

public final class ActivityPostFeedUpdateKtBinding implements ViewBinding {
    /**
     * Outermost view of the layout. It is kept private and returned only through getRoot, and bind
     * sets it by casting the root it was given.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field below refers directly to one child view found by bind. None is ever null,
     * because bind throws before construction if any lookup fails, and none can be reassigned
     * afterwards.
     */
    @NonNull
    public final ConstraintLayout addAllListLyt;

    @NonNull
    public final IconTextView addDiscussionListIconTxv;

    @NonNull
    public final TextView addDiscussionListTxv;

    @NonNull
    public final IconTextView addDocumentListIconTxv;

    @NonNull
    public final TextView addDocumentListTxv;

    @NonNull
    public final IconTextView addDocumentTxv;

    @NonNull
    public final IconTextView addIdeaListIconTxv;

    @NonNull
    public final TextView addIdeaListTxv;

    @NonNull
    public final IconTextView addPhotoListIconTxv;

    @NonNull
    public final TextView addPhotoListTxv;

    @NonNull
    public final IconTextView addPhotoTxv;

    @NonNull
    public final ConstraintLayout addQIDLyt;

    @NonNull
    public final IconTextView addQuestionListIconTxv;

    @NonNull
    public final TextView addQuestionListTxv;

    @NonNull
    public final IconTextView addTagTxv;

    @NonNull
    public final IconTextView addVideoListIconTxv;

    @NonNull
    public final TextView addVideoListTxv;

    @NonNull
    public final IconTextView addVideoTxv;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final IconTextView atMentionTxv;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final LinearLayout bottomActionsLyt;

    @NonNull
    public final EditText feedInputEdtx;

    @NonNull
    public final ConstraintLayout feedInputWrapperView;

    @NonNull
    public final TextView memberNameTxv;

    @NonNull
    public final FrameLayout thumbnailContainer;

    /**
     * Only bind calls this, after it has checked every argument for null, so the constructor
     * stores references without checking them. The argument order must match the order in which
     * bind passes them: several neighbouring parameters share a type, so a swap would still
     * compile and would quietly wire the wrong view to a field.
     */
    private ActivityPostFeedUpdateKtBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout addAllListLyt, @NonNull IconTextView addDiscussionListIconTxv, @NonNull TextView addDiscussionListTxv, @NonNull IconTextView addDocumentListIconTxv, @NonNull TextView addDocumentListTxv, @NonNull IconTextView addDocumentTxv, @NonNull IconTextView addIdeaListIconTxv, @NonNull TextView addIdeaListTxv, @NonNull IconTextView addPhotoListIconTxv, @NonNull TextView addPhotoListTxv, @NonNull IconTextView addPhotoTxv, @NonNull ConstraintLayout addQIDLyt, @NonNull IconTextView addQuestionListIconTxv, @NonNull TextView addQuestionListTxv, @NonNull IconTextView addTagTxv, @NonNull IconTextView addVideoListIconTxv, @NonNull TextView addVideoListTxv, @NonNull IconTextView addVideoTxv, @NonNull AppBarLayout appbar, @NonNull IconTextView atMentionTxv, @NonNull ImageView avatar, @NonNull LinearLayout bottomActionsLyt, @NonNull EditText feedInputEdtx, @NonNull ConstraintLayout feedInputWrapperView,
            @NonNull TextView memberNameTxv, @NonNull FrameLayout thumbnailContainer) {
        this.rootView = rootView;
        this.addAllListLyt = addAllListLyt;
        this.addDiscussionListIconTxv = addDiscussionListIconTxv;
        this.addDiscussionListTxv = addDiscussionListTxv;
        this.addDocumentListIconTxv = addDocumentListIconTxv;
        this.addDocumentListTxv = addDocumentListTxv;
        this.addDocumentTxv = addDocumentTxv;
        this.addIdeaListIconTxv = addIdeaListIconTxv;
        this.addIdeaListTxv = addIdeaListTxv;
        this.addPhotoListIconTxv = addPhotoListIconTxv;
        this.addPhotoListTxv = addPhotoListTxv;
        this.addPhotoTxv = addPhotoTxv;
        this.addQIDLyt = addQIDLyt;
        this.addQuestionListIconTxv = addQuestionListIconTxv;
        this.addQuestionListTxv = addQuestionListTxv;
        this.addTagTxv = addTagTxv;
        this.addVideoListIconTxv = addVideoListIconTxv;
        this.addVideoListTxv = addVideoListTxv;
        this.addVideoTxv = addVideoTxv;
        this.appbar = appbar;
        this.atMentionTxv = atMentionTxv;
        this.avatar = avatar;
        this.bottomActionsLyt = bottomActionsLyt;
        this.feedInputEdtx = feedInputEdtx;
        this.feedInputWrapperView = feedInputWrapperView;
        this.memberNameTxv = memberNameTxv;
        this.thumbnailContainer = thumbnailContainer;
    }

    /**
     * Returns the same root instance that bind received, typed as ConstraintLayout so callers need
     * no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. The root then gets no layout params from a
     * parent, and the caller must add it to a view hierarchy itself.
     */
    @NonNull
    public static ActivityPostFeedUpdateKtBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is then called on it
     * directly.
     */
    @NonNull
    public static ActivityPostFeedUpdateKtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when a parent is given. The parent still supplies
        // layout params for the root, and LayoutInflater then returns the layout's own root rather
        // than the parent, which is the view bind has to search.
        View root = inflater.inflate(R.layout.activity_post_feed_update_kt, parent, false);
        // Attaching here, after inflation, instead of through the inflater keeps the returned view
        // as the layout root in both cases.
        if (attachToParent) {
            parent.addView(root);
        }
        // This can still throw if the inflated layout lacks any required id.
        return bind(root);
    }

    /**
     * Works on a root inflated anywhere. That root must be a ConstraintLayout, or the cast at
     * construction throws ClassCastException, and every required id must be found beneath it.
     */
    @NonNull
    public static ActivityPostFeedUpdateKtBinding bind(@NonNull View rootView) {
        // Holds the id being looked up. It is assigned before each lookup, so that after an early
        // exit from the block it still names the view that was not found.
        int id;
        // Labelled block used as a forward jump. Any failed lookup breaks out to the error path
        // below, while full success returns from inside, so the code after the block runs only on
        // failure.
        missingId: {
            id = R.id.add_all_list_lyt;
            // findChildViewById searches the descendants of rootView and returns null rather than
            // throwing when no view carries the id. Its result is assigned to the declared type
            // without a check, so a view of another class under this id fails here with
            // ClassCastException.
            ConstraintLayout addAllListLyt = ViewBindings.findChildViewById(rootView, id);
            // Lookups run in field order, so when several ids are missing, only the first one in
            // this order is reported.
            if (addAllListLyt == null) {
                break missingId;
            }

            id = R.id.add_discussion_list_icon_txv;
            IconTextView addDiscussionListIconTxv = ViewBindings.findChildViewById(rootView, id);
            if (addDiscussionListIconTxv == null) {
                break missingId;
            }

            id = R.id.add_discussion_list_txv;
            TextView addDiscussionListTxv = ViewBindings.findChildViewById(rootView, id);
            if (addDiscussionListTxv == null) {
                break missingId;
            }

            id = R.id.add_document_list_icon_txv;
            IconTextView addDocumentListIconTxv = ViewBindings.findChildViewById(rootView, id);
            if (addDocumentListIconTxv == null) {
                break missingId;
            }

            id = R.id.add_document_list_txv;
            TextView addDocumentListTxv = ViewBindings.findChildViewById(rootView, id);
            if (addDocumentListTxv == null) {
                break missingId;
            }

            id = R.id.add_document_txv;
            IconTextView addDocumentTxv = ViewBindings.findChildViewById(rootView, id);
            if (addDocumentTxv == null) {
                break missingId;
            }

            id = R.id.add_idea_list_icon_txv;
            IconTextView addIdeaListIconTxv = ViewBindings.findChildViewById(rootView, id);
            if (addIdeaListIconTxv == null) {
                break missingId;
            }

            id = R.id.add_idea_list_txv;
            TextView addIdeaListTxv = ViewBindings.findChildViewById(rootView, id);
            if (addIdeaListTxv == null) {
                break missingId;
            }

            id = R.id.add_photo_list_icon_txv;
            IconTextView addPhotoListIconTxv = ViewBindings.findChildViewById(rootView, id);
            if (addPhotoListIconTxv == null) {
                break missingId;
            }

            id = R.id.add_photo_list_txv;
            TextView addPhotoListTxv = ViewBindings.findChildViewById(rootView, id);
            if (addPhotoListTxv == null) {
                break missingId;
            }

            id = R.id.add_photo_txv;
            IconTextView addPhotoTxv = ViewBindings.findChildViewById(rootView, id);
            if (addPhotoTxv == null) {
                break missingId;
            }

            id = R.id.add_q_i_d_lyt;
            ConstraintLayout addQIDLyt = ViewBindings.findChildViewById(rootView, id);
            if (addQIDLyt == null) {
                break missingId;
            }

            id = R.id.add_question_list_icon_txv;
            IconTextView addQuestionListIconTxv = ViewBindings.findChildViewById(rootView, id);
            if (addQuestionListIconTxv == null) {
                break missingId;
            }

            id = R.id.add_question_list_txv;
            TextView addQuestionListTxv = ViewBindings.findChildViewById(rootView, id);
            if (addQuestionListTxv == null) {
                break missingId;
            }

            id = R.id.add_tag_txv;
            IconTextView addTagTxv = ViewBindings.findChildViewById(rootView, id);
            if (addTagTxv == null) {
                break missingId;
            }

            id = R.id.add_video_list_icon_txv;
            IconTextView addVideoListIconTxv = ViewBindings.findChildViewById(rootView, id);
            if (addVideoListIconTxv == null) {
                break missingId;
            }

            id = R.id.add_video_list_txv;
            TextView addVideoListTxv = ViewBindings.findChildViewById(rootView, id);
            if (addVideoListTxv == null) {
                break missingId;
            }

            id = R.id.add_video_txv;
            IconTextView addVideoTxv = ViewBindings.findChildViewById(rootView, id);
            if (addVideoTxv == null) {
                break missingId;
            }

            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.at_mention_txv;
            IconTextView atMentionTxv = ViewBindings.findChildViewById(rootView, id);
            if (atMentionTxv == null) {
                break missingId;
            }

            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.bottom_actions_lyt;
            LinearLayout bottomActionsLyt = ViewBindings.findChildViewById(rootView, id);
            if (bottomActionsLyt == null) {
                break missingId;
            }

            id = R.id.feed_input_edtx;
            EditText feedInputEdtx = ViewBindings.findChildViewById(rootView, id);
            if (feedInputEdtx == null) {
                break missingId;
            }

            id = R.id.feed_input_wrapper_view;
            ConstraintLayout feedInputWrapperView = ViewBindings.findChildViewById(rootView, id);
            if (feedInputWrapperView == null) {
                break missingId;
            }

            id = R.id.member_name_txv;
            TextView memberNameTxv = ViewBindings.findChildViewById(rootView, id);
            if (memberNameTxv == null) {
                break missingId;
            }

            // Last lookup. Passing it means every required child was present.
            id = R.id.thumbnail_container;
            FrameLayout thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailContainer == null) {
                break missingId;
            }

            // The root is cast, not looked up, so no id check applies to it.
            return new ActivityPostFeedUpdateKtBinding((ConstraintLayout) rootView, addAllListLyt,
                    addDiscussionListIconTxv, addDiscussionListTxv, addDocumentListIconTxv,
                    addDocumentListTxv, addDocumentTxv, addIdeaListIconTxv, addIdeaListTxv,
                    addPhotoListIconTxv, addPhotoListTxv, addPhotoTxv, addQIDLyt,
                    addQuestionListIconTxv, addQuestionListTxv, addTagTxv, addVideoListIconTxv,
                    addVideoListTxv, addVideoTxv, appbar, atMentionTxv, avatar, bottomActionsLyt,
                    feedInputEdtx, feedInputWrapperView, memberNameTxv, thumbnailContainer);
        }
        // Converts the numeric id into its resource name for a readable message. For example, if
        // add_tag_txv were absent, every lookup before it would succeed, id would hold
        // R.id.add_tag_txv, and the message would end with id/add_tag_txv.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException, so code that catches failures of
        // bind must handle that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
