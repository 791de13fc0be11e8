/*
 * Lists folders for a folder picker, optionally hiding private ones, in pages fetched straight
 * from the OData service through Retrofit calls. loadFolders starts from a folder id and a query,
 * and loadPaginationFolders follows the stored next link. Both pass each page through
 * filterOutPrivateFolders before handing it to the view. Only the latest Call is kept, so a new
 * loadFolders cancels the previous call and destroy cancels the one stored. The view must be
 * attached with setViewInteractor before loading, because the callbacks use it without a null
 * check.
 */
package com.sap.jam.android.group.content.mvp;

import android.app.Activity;

import com.sap.jam.android.R;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.db.models.Folder;
import com.sap.jam.android.db.models.ODataCollection;
import com.sap.jam.android.experiment.network.ContextResponseListener;
import com.sap.jam.android.experiment.network.DefaultNetworkCallback;
import com.sap.jam.android.experiment.network.ODataAPIService;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.group.content.ui.FolderListAdapter;
import com.sap.jam.android.mvp.presenter.LifecyclePresenter;
import com.sap.jam.android.mvp.view.LoadDataViewInteractor;
import com.sap.jam.android.net.okhttp.LowLevelNetworkEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class FolderPickerListPresenter implements LifecyclePresenter, FolderListAdapter.Callback {
    private Activity activityContext;
    /**
     * Fixed at construction; when true, pages are filtered and pagination may be cut short.
     */
    private final boolean isPublicFolderOnly;
    /**
     * The latest request, whether first page or next page; each new call overwrites it, so
     * cancelling reaches only that one.
     */
    private Call<ODataCollection<Folder>> mFoldersCall;
    private String paginationODataApiEndpoint;
    private boolean isPaging;
    private ViewInteractor viewInteractor;

    public FolderPickerListPresenter(Activity activityContext, boolean isPublicFolderOnly) {
        this.activityContext = activityContext;
        this.isPublicFolderOnly = isPublicFolderOnly;
    }

    private List<Folder> filterOutPrivateFolders(List<Folder> folders) {
        // When private folders are allowed, the server's list is returned unchanged.
        if (!this.isPublicFolderOnly) {
            return folders;
        }
        List<Folder> publicFolders = new ArrayList();
        for (Folder folder : folders) {
            if (!folder.isPrivate) {
                publicFolders.add(folder);
            }
        }
        // If any folder was removed, the next link is cleared, so hasMorePages becomes false and
        // no further page is requested; for example, 25 folders with 2 private leave 23 and end
        // paging.
        if (publicFolders.size() < folders.size()) {
            this.paginationODataApiEndpoint = null;
        }
        return publicFolders;
    }

    private void onFoldersLoadError(ResponseError error) {
        this.viewInteractor.finishLoading();
        this.viewInteractor.showError(this.activityContext.getString(R.string.error_network));
    }

    private void onFoldersLoaded(List<Folder> folders) {
        this.viewInteractor.finishLoading();
        // An empty result, including a page emptied by the private-folder filter, shows the empty
        // state.
        if (folders.size() > 0) {
            this.viewInteractor.renderFolderList(folders);
        } else {
            this.viewInteractor.showEmptyFolders();
        }
    }

    private void onPaginationFoldersLoadError(ResponseError error) {
        this.isPaging = false;
        this.viewInteractor.showPaginationError();
    }

    private void onPaginationFoldersLoaded(List<Folder> folders) {
        this.isPaging = false;
        this.viewInteractor.renderPaginationFolderList(folders);
    }

    public void destroy() {
        // Cancels only the most recent call, the one still stored in mFoldersCall.
        LowLevelNetworkEngine.cancelSilently(this.mFoldersCall);
        this.activityContext = null;
    }

    public void onItemClicked(Folder folder, int index) {
        this.viewInteractor.clickFolder(folder);
    }

    public void pause() {
    }

    public void resume() {
    }

    public boolean hasMorePages() {
        return !StringUtility.isEmpty(this.paginationODataApiEndpoint);
    }

    public void loadFolders(String folderId, Map<String, String> query) {
        LowLevelNetworkEngine.cancelSilently(this.mFoldersCall);
        this.viewInteractor.startLoading();
        // A null query becomes an empty map, so the service always receives a map.
        if (query == null) {
            query = Collections.emptyMap();
        }
        this.mFoldersCall = ServiceLocator.getService(ODataAPIService.class).folders(folderId, query);
        this.mFoldersCall.enqueue(DefaultNetworkCallback.create(new ContextResponseListener<ODataCollection<Folder>>(this.activityContext) {
            public void onFailed(ResponseError e) {
                super.onFailed(e);
                FolderPickerListPresenter.this.onFoldersLoadError(e);
            }

            public void onSuccess(ODataCollection<Folder> odItems) {
                // The next link is stored before filtering, because filterOutPrivateFolders may
                // clear it again for this same page.
                FolderPickerListPresenter.this.paginationODataApiEndpoint = odItems.next;
                FolderPickerListPresenter.this.onFoldersLoaded(FolderPickerListPresenter.this.filterOutPrivateFolders(odItems.items));
            }
        }));
    }

    public void loadPaginationFolders() {
        // Allows one page request at a time; the flag clears on success or failure.
        if (!this.isPaging) {
            if (hasMorePages()) {
                this.isPaging = true;
                // The next link is passed where loadFolders passes a folder id, with an empty
                // query.
                this.mFoldersCall = ServiceLocator.getService(ODataAPIService.class).folders(this.paginationODataApiEndpoint, Collections.emptyMap());
                this.mFoldersCall.enqueue(DefaultNetworkCallback.create(new ContextResponseListener<ODataCollection<Folder>>(this.activityContext) {
                    public void onFailed(ResponseError e) {
                        super.onFailed(e);
                        FolderPickerListPresenter.this.onPaginationFoldersLoadError(e);
                    }

                    public void onSuccess(ODataCollection<Folder> odItems) {
                        FolderPickerListPresenter.this.paginationODataApiEndpoint = odItems.next;
                        FolderPickerListPresenter.this.onPaginationFoldersLoaded(FolderPickerListPresenter.this.filterOutPrivateFolders(odItems.items));
                    }
                }));
            }
        }
    }

    public void setViewInteractor(ViewInteractor interactor) {
        this.viewInteractor = interactor;
    }

    public interface ViewInteractor extends LoadDataViewInteractor<Activity> {
        void clickFolder(Folder folder);

        void renderFolderList(List<Folder> list);

        void renderPaginationFolderList(List<Folder> list);

        void showEmptyFolders();

        void showPaginationError();
    }
}
