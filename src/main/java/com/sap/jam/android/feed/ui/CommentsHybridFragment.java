/*
 * Hybrid web fragment that shows the comments of one ODataItem. createInstance packs the title,
 * the item's comments widget URL and the item itself into the arguments. onDispatch reads the item
 * back and closes the screen when a tapped link points at that same item; all other links go to
 * the base class.
 */
package com.sap.jam.android.feed.ui;

import android.os.Bundle;
import android.util.Pair;
import android.webkit.WebView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;
import com.sap.jam.android.common.util.BundleFactory;
import com.sap.jam.android.db.models.ODataItem;
import com.sap.jam.android.linkhandler.HybridLinkParser;
import com.sap.jam.android.linkhandler.HybridLinkType;

import java.util.Objects;

public final class CommentsHybridFragment extends BaseHybridFragment {
    public static final Companion Companion = new Companion();

    /**
     * Null when there are no arguments or no item under the key.
     */
    private final ODataItem getODataItem() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return (ODataItem) arguments.getParcelable("PARCELABLE_ODATA_ITEM");
        }
        return null;
    }

    @Override
    public boolean onDispatch(WebView view, String url) {
        // first holds the link type; second is compared with the shown item's ID below.
        Pair simpleParse = HybridLinkParser.simpleParse(url);
        HybridLinkType linkType = (HybridLinkType) simpleParse.first;
        // A null type, or a type outside the listed cases, falls through to the base handling. For
        // listed types, an item missing from the arguments makes requireNonNull throw.
        if (linkType != null) {
            switch (linkType) {
                case DOCUMENT:
                case WIKI:
                case BLOG:
                case POLL:
                case SW_ITEM:
                case GROUP_EVENT:
                case KNOWLEDGE_BASE_ARTICLE:
                    // A link back to the item whose comments are shown closes this screen
                    if (Objects.equals(simpleParse.second, Objects.requireNonNull(getODataItem()).getId())) {
                        requireActivity().finish();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onDispatch(view, url);
    }

    public static final class Companion {
        private Companion() {
        }

        public final CommentsHybridFragment createInstance(ODataItem item) {
            CommentsHybridFragment fragment = new CommentsHybridFragment();
            Bundle arguments = BundleFactory.create(R.string.feed_comments_fragment_title, item.getCommentsFeedWidgetUrl());
            // Stored under the same key that getODataItem reads.
            arguments.putParcelable("PARCELABLE_ODATA_ITEM", item);
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
