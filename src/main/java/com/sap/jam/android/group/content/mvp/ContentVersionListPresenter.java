/*
 * Loads the version history of a content item in pages and reports it to a view interactor. It
 * keeps one ODataCollection, given at construction and replaced whole by loadContentVersions. The
 * collection's next link decides whether loadMoreItems can fetch another page, and each further
 * page is appended into that same collection, which is then handed to the view again. A flag keeps
 * page requests to one at a time, and destroy cancels requests tagged with this presenter and
 * drops the activity.
 */
package com.sap.jam.android.group.content.mvp;

import android.app.Activity;

import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.db.models.ContentItemVersion;
import com.sap.jam.android.db.models.ODataCollection;
import com.sap.jam.android.experiment.network.ContextResponseListener;
import com.sap.jam.android.experiment.network.DataRepository;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.mvp.presenter.LifecyclePresenter;
import com.sap.jam.android.mvp.view.LoadDataViewInteractor;

public class ContentVersionListPresenter implements LifecyclePresenter {
    private Activity mActivityContext;
    private ContentVersionsViewInteractor mContentVersionsViewInteractor;
    private DataRepository mDataRepository;
    /**
     * Must be non-null before hasMoreItems or loadMoreItems run, because both read its next field
     * directly.
     */
    private ODataCollection<ContentItemVersion> mContentVersions;
    /**
     * Set while a next-page request is pending; success and failure both clear it.
     */
    private boolean mIsRequestingPagination;

    public ContentVersionListPresenter(Activity activityContext, ODataCollection<ContentItemVersion> collection,
            ContentVersionsViewInteractor interactor) {
        this.mDataRepository = ServiceLocator.getService(DataRepository.class);

        this.mActivityContext = activityContext;
        this.mContentVersionsViewInteractor = interactor;
        this.mContentVersions = collection;
    }

    @Override
    public void destroy() {
        this.mDataRepository.cancel(this);
        this.mActivityContext = null;
    }

    public boolean hasMoreItems() {
        return !StringUtility.isEmpty(this.mContentVersions.next);
    }

    public void loadContentVersions(String contentId, String filter) {
        this.mDataRepository.cancel(this);
        // First-page request by content id and filter, with no further options; it neither checks
        // nor sets the paging flag.
        this.mDataRepository.tag(this).contentVersionListItems(contentId, filter, null, new ContextResponseListener<ODataCollection<ContentItemVersion>>(this.mActivityContext) {
            public void onFailed(ResponseError error) {
                super.onFailed(error);
                ContentVersionListPresenter.this.onContentVersionsLoadError(error);
            }

            public void onSuccess(ODataCollection<ContentItemVersion> odCollection) {
                // A null collection is ignored: the stored versions stay as they were and the view
                // gets no callback.
                if (odCollection != null) {
                    ContentVersionListPresenter.this.mContentVersions = odCollection;
                    ContentVersionListPresenter.this.onContentVersionsLoaded();
                }
            }
        });
    }

    private void onContentVersionsLoadError(ResponseError error) {
        this.mIsRequestingPagination = false;
        // The interactor may be null, so view callbacks are skipped rather than failing.
        if (this.mContentVersionsViewInteractor != null) {
            this.mContentVersionsViewInteractor.onContentVersionsLoadError(error);
        }
    }

    private void onContentVersionsLoaded() {
        this.mIsRequestingPagination = false;
        if (this.mContentVersionsViewInteractor != null) {
            this.mContentVersionsViewInteractor.onContentVersionsLoaded(this.mContentVersions);
        }
    }

    public void loadMoreItems() {
        if (!this.mIsRequestingPagination) {
            if (hasMoreItems()) {
                this.mIsRequestingPagination = true;
                // Uses the shorter overload of contentVersionListItems, passing the stored next
                // link and no filter.
                this.mDataRepository.tag(this).contentVersionListItems(this.mContentVersions.next, null, new ContextResponseListener<ODataCollection<ContentItemVersion>>(this.mActivityContext) {
                    public void onFailed(ResponseError error) {
                        super.onFailed(error);
                        ContentVersionListPresenter.this.onContentVersionsLoadError(error);
                    }

                    public void onSuccess(ODataCollection<ContentItemVersion> odCollection) {
                        if (odCollection != null) {
                            // Merges in place: the next link moves on to the new page's, and the
                            // items are appended, so the view receives the whole list so far; for
                            // example, 20 held plus 20 fetched gives 40.
                            ContentVersionListPresenter.this.mContentVersions.next = odCollection.next;
                            ContentVersionListPresenter.this.mContentVersions.items.addAll(odCollection.items);
                            ContentVersionListPresenter.this.onContentVersionsLoaded();
                        } else {
                            // With no page returned, only the flag is cleared, so a later call can
                            // try again.
                            ContentVersionListPresenter.this.mIsRequestingPagination = false;
                        }
                    }
                });
            }
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public interface ContentVersionsViewInteractor extends LoadDataViewInteractor<Activity> {
        void onContentVersionsLoadError(ResponseError responseError);

        void onContentVersionsLoaded(ODataCollection<ContentItemVersion> odDataCollection);
    }
}
