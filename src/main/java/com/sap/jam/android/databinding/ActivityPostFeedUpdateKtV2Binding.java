/*
 * Wires the views of R.layout.activity_post_feed_update_kt_v2 to typed fields through the same
 * inflate-then-bind path. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up every required child by id in a fixed order, throws naming the first one that is
 * absent, and otherwise hands them all to the private constructor. Besides the input, avatar and
 * add-action views, it binds a row of group and folder views, an arrow image and an
 * add-to-your-post label. Callers then read views from the final public fields and the root from
 * getRoot.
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

public final class ActivityPostFeedUpdateKtV2Binding implements ViewBinding {
    /**
     * Layout root, reachable only through getRoot. bind fills it with a cast of the view it
     * receives, so that view must be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field below is set once by the constructor from a lookup that bind has already
     * checked for null. It therefore stays non-null and bound to the same view instance for the
     * binding's lifetime.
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
    public final TextView addDocumentTxv;

    @NonNull
    public final IconTextView addIdeaListIconTxv;

    @NonNull
    public final TextView addIdeaListTxv;

    @NonNull
    public final IconTextView addPhotoListIconTxv;

    @NonNull
    public final TextView addPhotoListTxv;

    @NonNull
    public final TextView addPhotoTxv;

    @NonNull
    public final ConstraintLayout addQIDLyt;

    @NonNull
    public final IconTextView addQuestionListIconTxv;

    @NonNull
    public final TextView addQuestionListTxv;

    /**
     * Declared as plain TextView, so the layout may put any TextView subclass under this id.
     * Callers see only the TextView API through this field.
     */
    @NonNull
    public final TextView addTagTxv;

    @NonNull
    public final TextView addToYourPostTxv;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final ImageView arrowIcon;

    /**
     * Declared as plain TextView, so only TextView methods are available through this reference
     * without a cast.
     */
    @NonNull
    public final TextView atMentionTxv;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final LinearLayout bottomActionsLyt;

    @NonNull
    public final EditText feedInputEdtx;

    @NonNull
    public final ConstraintLayout feedInputWrapperView;

    /**
     * Typed as TextView, not ImageView, so it is read and updated through text APIs.
     */
    @NonNull
    public final TextView folderIcon;

    @NonNull
    public final TextView folderNameTxv;

    @NonNull
    public final ConstraintLayout groupAndFolderLyt;

    @NonNull
    public final TextView groupNameTxv;

    @NonNull
    public final TextView memberNameTxv;

    @NonNull
    public final FrameLayout thumbnailContainer;

    /**
     * Reached only from bind, which has already rejected nulls, so this stores arguments without
     * checks. Many neighbouring parameters are TextView, so an argument swapped in the call from
     * bind would still compile and would give a field the wrong view.
     */
    private ActivityPostFeedUpdateKtV2Binding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout addAllListLyt, @NonNull IconTextView addDiscussionListIconTxv, @NonNull TextView addDiscussionListTxv, @NonNull IconTextView addDocumentListIconTxv, @NonNull TextView addDocumentListTxv, @NonNull TextView addDocumentTxv, @NonNull IconTextView addIdeaListIconTxv, @NonNull TextView addIdeaListTxv, @NonNull IconTextView addPhotoListIconTxv, @NonNull TextView addPhotoListTxv, @NonNull TextView addPhotoTxv, @NonNull ConstraintLayout addQIDLyt, @NonNull IconTextView addQuestionListIconTxv, @NonNull TextView addQuestionListTxv, @NonNull TextView addTagTxv, @NonNull TextView addToYourPostTxv, @NonNull AppBarLayout appbar, @NonNull ImageView arrowIcon, @NonNull TextView atMentionTxv, @NonNull ImageView avatar, @NonNull LinearLayout bottomActionsLyt, @NonNull EditText feedInputEdtx, @NonNull ConstraintLayout feedInputWrapperView,
            @NonNull TextView folderIcon, @NonNull TextView folderNameTxv, @NonNull ConstraintLayout groupAndFolderLyt, @NonNull TextView groupNameTxv, @NonNull TextView memberNameTxv, @NonNull FrameLayout thumbnailContainer) {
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
        this.addToYourPostTxv = addToYourPostTxv;
        this.appbar = appbar;
        this.arrowIcon = arrowIcon;
        this.atMentionTxv = atMentionTxv;
        this.avatar = avatar;
        this.bottomActionsLyt = bottomActionsLyt;
        this.feedInputEdtx = feedInputEdtx;
        this.feedInputWrapperView = feedInputWrapperView;
        this.folderIcon = folderIcon;
        this.folderNameTxv = folderNameTxv;
        this.groupAndFolderLyt = groupAndFolderLyt;
        this.groupNameTxv = groupNameTxv;
        this.memberNameTxv = memberNameTxv;
        this.thumbnailContainer = thumbnailContainer;
    }

    /**
     * Returns the exact root passed to bind, typed as ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attachment, so the root gets no parent layout params and the
     * caller must place it in a hierarchy.
     */
    @NonNull
    public static ActivityPostFeedUpdateKtV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must not be null, since addView is called on it without a
     * check.
     */
    @NonNull
    public static ActivityPostFeedUpdateKtV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root itself, not the parent.
        // A non-null parent still supplies the layout params that the root's layout attributes
        // need.
        View root = inflater.inflate(R.layout.activity_post_feed_update_kt_v2, parent, false);
        // Attaching manually after inflation keeps root as the layout's own top view, which is
        // what bind searches under.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind throws if any required child id is absent from the inflated tree.
        return bind(root);
    }

    /**
     * Also usable on a root that was inflated separately. It throws ClassCastException if the root
     * is not a ConstraintLayout, and NullPointerException if any required id is absent beneath it.
     */
    @NonNull
    public static ActivityPostFeedUpdateKtV2Binding bind(@NonNull View rootView) {
        // Set to the current id just before each lookup, so the error path after the block knows
        // which id failed.
        int id;
        // Labelled block: a failed lookup breaks out to the error path, and success returns from
        // inside, so the statements after the block execute only when a view is missing.
        missingId: {
            id = R.id.add_all_list_lyt;
            // findChildViewById searches beneath rootView and returns null when the id is not
            // found. The result is assigned to the declared type with no check, so a view of
            // another class under this id throws ClassCastException here.
            ConstraintLayout addAllListLyt = ViewBindings.findChildViewById(rootView, id);
            // The checks run in the order written, so if several ids are missing, only the first
            // in this order appears in the error.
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
            TextView addDocumentTxv = ViewBindings.findChildViewById(rootView, id);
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
            TextView addPhotoTxv = ViewBindings.findChildViewById(rootView, id);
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
            TextView addTagTxv = ViewBindings.findChildViewById(rootView, id);
            if (addTagTxv == null) {
                break missingId;
            }

            // This and the group and folder lookups further down are required too, so a layout
            // without them fails to bind.
            id = R.id.add_to_your_post_txv;
            TextView addToYourPostTxv = ViewBindings.findChildViewById(rootView, id);
            if (addToYourPostTxv == null) {
                break missingId;
            }

            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.arrow_icon;
            ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (arrowIcon == null) {
                break missingId;
            }

            id = R.id.at_mention_txv;
            TextView atMentionTxv = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.folder_icon;
            TextView folderIcon = ViewBindings.findChildViewById(rootView, id);
            if (folderIcon == null) {
                break missingId;
            }

            id = R.id.folder_name_txv;
            TextView folderNameTxv = ViewBindings.findChildViewById(rootView, id);
            if (folderNameTxv == null) {
                break missingId;
            }

            // Container of the group and folder views. It is bound as its own field, so its
            // visibility or layout can be changed apart from the text views inside it.
            id = R.id.group_and_folder_lyt;
            ConstraintLayout groupAndFolderLyt = ViewBindings.findChildViewById(rootView, id);
            if (groupAndFolderLyt == null) {
                break missingId;
            }

            id = R.id.group_name_txv;
            TextView groupNameTxv = ViewBindings.findChildViewById(rootView, id);
            if (groupNameTxv == null) {
                break missingId;
            }

            id = R.id.member_name_txv;
            TextView memberNameTxv = ViewBindings.findChildViewById(rootView, id);
            if (memberNameTxv == null) {
                break missingId;
            }

            // Final lookup. Getting past it means all required children were found.
            id = R.id.thumbnail_container;
            FrameLayout thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailContainer == null) {
                break missingId;
            }

            // The root is cast here rather than checked by id, so only its type matters.
            return new ActivityPostFeedUpdateKtV2Binding((ConstraintLayout) rootView, addAllListLyt,
                    addDiscussionListIconTxv, addDiscussionListTxv, addDocumentListIconTxv,
                    addDocumentListTxv, addDocumentTxv, addIdeaListIconTxv, addIdeaListTxv,
                    addPhotoListIconTxv, addPhotoListTxv, addPhotoTxv, addQIDLyt,
                    addQuestionListIconTxv, addQuestionListTxv, addTagTxv, addToYourPostTxv,
                    appbar, arrowIcon, atMentionTxv, avatar, bottomActionsLyt, feedInputEdtx,
                    feedInputWrapperView, folderIcon, folderNameTxv, groupAndFolderLyt,
                    groupNameTxv, memberNameTxv, thumbnailContainer);
        }
        // Turns the id into its resource name for the message. For example, if folder_name_txv
        // were absent, the lookups before it would succeed, id would hold R.id.folder_name_txv,
        // and the thrown message would end with id/folder_name_txv.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is raised as NullPointerException, so callers catching bind failures must
        // catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
