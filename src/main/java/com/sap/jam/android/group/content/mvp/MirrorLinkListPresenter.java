/*
 * Loads the mirror links of a content item or an article through the shared data repository and
 * passes each loaded page to a view interactor. loadMirrorLinks picks the request type from the
 * item's class, stores that choice in mMirrorClass, and requests the item's metadata URI plus
 * "/Mirrors" with an expand option. loadMoreItems then follows the current collection's next link
 * with the matching request type. Every request is tagged with the presenter, so destroy and a
 * fresh loadMirrorLinks can cancel outstanding calls. mIsRequestingPagination stops page requests
 * from overlapping and is cleared on both success and failure.
 */
package com.sap.jam.android.group.content.mvp;

import android.app.Activity;

import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.db.models.Article;
import com.sap.jam.android.db.models.ArticleMirrorLink;
import com.sap.jam.android.db.models.ContentItem;
import com.sap.jam.android.db.models.MirrorLink;
import com.sap.jam.android.db.models.ODataCollection;
import com.sap.jam.android.db.models.ODataItem;
import com.sap.jam.android.db.models.ODataMirrorItem;
import com.sap.jam.android.experiment.network.ContextResponseListener;
import com.sap.jam.android.experiment.network.DataRepository;
import com.sap.jam.android.experiment.network.ODataParamOptions;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.mvp.presenter.LifecyclePresenter;
import com.sap.jam.android.mvp.view.LoadDataViewInteractor;

public class MirrorLinkListPresenter implements LifecyclePresenter {

    /**
     * Resolved once, when the presenter is created, and used for every request and cancellation.
     */
    private DataRepository dataRepository = ServiceLocator.getService(DataRepository.class);

    private MirrorLinksViewInteractor mMirrorLinksViewInteractor;

    private Activity mActivityContext;

    /**
     * Holds MirrorLink.class after loading a content item, or Article.class otherwise.
     * loadMoreItems only checks for MirrorLink.class, so any other value, including null before
     * the first load, takes the article request.
     */
    private Class mMirrorClass;

    /**
     * The most recently loaded page. Each successful response replaces it rather than appending,
     * and its next field drives hasMoreItems and loadMoreItems.
     */
    private ODataCollection<? extends ODataMirrorItem> mMirrorLinks;

    private static final String ODATA_ITEM_MIRRORS_SUB_URL = "/Mirrors";
    private static final String ARTICLE_MIRROR_LINK_ITEMS_EXPAND = "Article,Article/Group";
    private static final String CONTENT_ITEM_MIRROR_LINK_ITEMS_EXPAND = "ContentItem,ContentItem/Group";

    /**
     * True from the moment loadMoreItems sends a page request until that request succeeds or
     * fails.
     */
    private boolean mIsRequestingPagination;

    public MirrorLinkListPresenter(Activity activityContext, ODataCollection<? extends ODataMirrorItem> mirrorLinks, MirrorLinksViewInteractor mirrorLinksViewInteractor) {
        mActivityContext = activityContext;
        mMirrorLinksViewInteractor = mirrorLinksViewInteractor;
        mMirrorLinks = mirrorLinks;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        // Cancels every request tagged with this presenter and drops the activity reference, so
        // later callbacks from this presenter are not expected.
        dataRepository.cancel(this);
        mActivityContext = null;
    }

    private void onMirrorLinksLoadError(ResponseError error) {
        // Clearing the flag on failure lets a later loadMoreItems call retry instead of staying
        // blocked.
        mIsRequestingPagination = false;
        if(mMirrorLinksViewInteractor != null) {
            mMirrorLinksViewInteractor.onMirrorLinksLoadError(error);
        }
    }

    private void onMirrorLinksLoaded() {
        mIsRequestingPagination = false;
        if(mMirrorLinksViewInteractor != null) {
            mMirrorLinksViewInteractor.onMirrorLinksLoaded(mMirrorLinks);
        }
    }

    public boolean hasMoreItems() {
        // Another page exists only while the last loaded collection has a non-empty next link.
        return !StringUtility.isEmpty(mMirrorLinks.next);
    }

    public void loadMirrorLinks(ODataItem item) {
        // Cancels earlier requests first, so a slow response for a previous item cannot overwrite
        // mMirrorLinks after the new item is chosen.
        dataRepository.cancel(this);
        // A ContentItem uses the content-item mirror request with ContentItem and its Group
        // expanded. Any other ODataItem is loaded as an article with Article and its Group
        // expanded.
        if(item instanceof ContentItem) {
            mMirrorClass = MirrorLink.class;
            dataRepository.tag(this).contentItemMirrorListItems(item.getMetadata().uri + ODATA_ITEM_MIRRORS_SUB_URL, new ODataParamOptions().setExpand(CONTENT_ITEM_MIRROR_LINK_ITEMS_EXPAND), new ContextResponseListener<ODataCollection<MirrorLink>>(mActivityContext) {
                @Override
                public void onSuccess(ODataCollection<MirrorLink> mirrorLinkLists) {
                    // A null result leaves mMirrorLinks unchanged and sends no view callback.
                    if(mirrorLinkLists != null) {
                        mMirrorLinks = mirrorLinkLists;
                        MirrorLinkListPresenter.this.onMirrorLinksLoaded();
                    }
                }

                @Override
                public void onFailed(ResponseError error) {
                    // Lets ContextResponseListener run its own failure handling before the view is
                    // told about the error.
                    super.onFailed(error);
                    MirrorLinkListPresenter.this.onMirrorLinksLoadError(error);
                }
            });
        } else {
            mMirrorClass = Article.class;
            dataRepository.tag(this).articleMirrorListItems(item.getMetadata().uri + ODATA_ITEM_MIRRORS_SUB_URL, new ODataParamOptions().setExpand(ARTICLE_MIRROR_LINK_ITEMS_EXPAND), new ContextResponseListener<ODataCollection<ArticleMirrorLink>>(mActivityContext) {
                @Override
                public void onSuccess(ODataCollection<ArticleMirrorLink> mirrorLinkLists) {
                    if(mirrorLinkLists != null) {
                        mMirrorLinks = mirrorLinkLists;
                        MirrorLinkListPresenter.this.onMirrorLinksLoaded();
                    }
                }

                @Override
                public void onFailed(ResponseError error) {
                    super.onFailed(error);
                    MirrorLinkListPresenter.this.onMirrorLinksLoadError(error);
                }
            });
        }
    }

    public void loadMoreItems() {
        // Ignores the call while a page request is running, so fast repeated scroll events send
        // only one request.
        if(mIsRequestingPagination) {
            return;
        }
        if(hasMoreItems()) {
            mIsRequestingPagination = true;
            if(mMirrorClass == MirrorLink.class) {
                // The next link is used as the whole request address, so no expand options are
                // passed.
                dataRepository.tag(this).contentItemMirrorListItems(mMirrorLinks.next, null, new ContextResponseListener<ODataCollection<MirrorLink>>(mActivityContext) {
                    @Override
                    public void onSuccess(ODataCollection<MirrorLink> mirrorLinkLists) {
                        // Cleared before the null check, so a null page does not block later
                        // pagination.
                        mIsRequestingPagination = false;
                        if(mirrorLinkLists != null) {
                            mMirrorLinks = mirrorLinkLists;
                            MirrorLinkListPresenter.this.onMirrorLinksLoaded();
                        }
                    }

                    @Override
                    public void onFailed(ResponseError error) {
                        super.onFailed(error);
                        MirrorLinkListPresenter.this.onMirrorLinksLoadError(error);
                    }
                });
            } else {
                dataRepository.tag(this).articleMirrorListItems(mMirrorLinks.next, null, new ContextResponseListener<ODataCollection<ArticleMirrorLink>>(mActivityContext) {
                    @Override
                    public void onSuccess(ODataCollection<ArticleMirrorLink> mirrorLinkLists) {
                        mIsRequestingPagination = false;
                        if(mirrorLinkLists != null) {
                            mMirrorLinks = mirrorLinkLists;
                            MirrorLinkListPresenter.this.onMirrorLinksLoaded();
                        }
                    }

                    @Override
                    public void onFailed(ResponseError error) {
                        super.onFailed(error);
                        MirrorLinkListPresenter.this.onMirrorLinksLoadError(error);
                    }
                });
            }
        }
    }

    /**
     * Callbacks to the view. onMirrorLinksLoaded receives the complete replacement collection, not
     * only the newly added items.
     */
    public interface MirrorLinksViewInteractor extends LoadDataViewInteractor<Activity> {

        void onMirrorLinksLoaded(ODataCollection<? extends ODataMirrorItem> mirrorLinks);

        void onMirrorLinksLoadError(ResponseError error);
    }

}
