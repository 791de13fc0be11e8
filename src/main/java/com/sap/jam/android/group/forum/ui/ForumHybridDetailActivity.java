/*
 * Shows one forum question, idea or discussion as a web page inside a BaseHybridFragment. The URL
 * and link type come from one of two intent shapes. With from_hybrid set, the intent carries a
 * link type and uuid, and the URL is built from the authenticator's root URI. Otherwise a
 * parcelable UseSIVHybrid item supplies its own type and web URL. An empty TITLE extra falls back
 * to a per-type string, and the resulting title and URL go to the fragment in the detail
 * container.
 */
package com.sap.jam.android.group.forum.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.db.models.Discussion;
import com.sap.jam.android.db.models.Idea;
import com.sap.jam.android.db.models.Question;
import com.sap.jam.android.db.models.UseSIVHybrid;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.linkhandler.HybridLinkType;
import com.sap.jam.android.net.auth.Authenticator;

import strings.UrlBuilder;

/**
 * Java class to show the forum detail.
 */
public class ForumHybridDetailActivity extends BaseActivity {

    /**
     * Tag under which the hybrid fragment is placed in the container.
     */
    private static final String TAG_QID_HYBRID = "tag_qid_hybrid";

    /**
     * initialize widgets.
     */
    private void initialize() {
        String title = getIntent().getStringExtra("TITLE");

        String url;
        // If neither branch assigns a type (a non-UseSIVHybrid parcelable), NOT_HANDLED remains,
        // and an empty title then reaches the AssertionError below.
        HybridLinkType type = HybridLinkType.NOT_HANDLED;
        /**
         * Initialize the link type and url.
         */
        if (getIntent().getBooleanExtra("from_hybrid", false)) {
            /**
             * Get the type from the intent.
             */
            type = (HybridLinkType) getIntent().getSerializableExtra("HYBRID_LINK_TYPE");
            /**
             * Using the "uuid" as the Id of the Hybrid page.
             */
            String id = getIntent().getStringExtra("uuid");
            /**
             * Following the rule { rootURL path } + { forum item hybrid web URL } to Build the full entry URL.
             */
            String rootURL = ServiceLocator.getService(Authenticator.class).getRootUri().toString();

            // Each view type appends its model's sub-URL for the uuid to the root URI; for
            // example, QUESTION_VIEW appends Question.subUrlFrom(id). Any other type throws
            // AssertionError.
            switch (type) {
                case QUESTION_VIEW:
                    url = UrlBuilder.from(rootURL)
                            .append(Question.subUrlFrom(id)).toString();
                    break;
                case IDEA_VIEW:
                    url = UrlBuilder.from(rootURL)
                            .append(Idea.subUrlFrom(id)).toString();
                    break;
                case DISCUSSION_VIEW:
                    url = UrlBuilder.from(rootURL)
                            .append(Discussion.subUrlFrom(id)).toString();
                    break;
                default:
                    throw new AssertionError("Invalid type: " + type.toString());
            }
        } else {
            /* possible from feed card click */
            Parcelable parcelable = getIntent().getParcelableExtra("PARCELABLE_FORUM_ITEM");
            /* forum item parcelable */
            if (parcelable instanceof UseSIVHybrid) {
                UseSIVHybrid forumItem = (UseSIVHybrid) parcelable;
                type = forumItem.getType();
                url  = forumItem.buildWebUrl();
            } else {
                // shouldn't occur
                url = "";
            }
        }

        // The type is consulted only when no title was supplied, so a non-empty TITLE lets even
        // NOT_HANDLED through without the assertion.
        if (StringUtility.isEmpty(title)) {
            switch (type) {
                case QUESTION_VIEW:
                    title = getString(R.string.forum_detail_question);
                    break;
                case IDEA_VIEW:
                    title = getString(R.string.forum_detail_idea);
                    break;
                case DISCUSSION_VIEW:
                    title = getString(R.string.forum_detail_discuss);
                    break;
                default:
                    throw new AssertionError("Invalid type: " + type.toString());
            }
        }
        setTitle(title);

        BaseHybridFragment baseHybrid = BaseHybridFragment.newInstance(title, url);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.forum_detail_hybrid_container, baseHybrid, TAG_QID_HYBRID);
        ft.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initialize, whose transaction targets
        // forum_detail_hybrid_container.
        setContentView(R.layout.activity_forum_detail);
        initialize();
    }
}
