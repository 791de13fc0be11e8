/*
 * Drives a paged content list. loadContents fetches the first page for a path with the
 * LastModifier, parent-folder and ContentItem expansions, stores the response's next link, and
 * reports either the items or an empty state to the view. loadPaginationContents then follows that
 * next link, one request at a time, to append further pages, and a retry from the adapter runs it
 * again. The view must be attached with setViewInteractor before any load, because every callback
 * uses it without a null check. destroy cancels the tagged requests and drops the activity.
 */
package com.sap.jam.android.group.content.mvp;

import android.app.Activity;

import com.sap.jam.android.R;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.db.models.ContentListItem;
import com.sap.jam.android.db.models.ODataCollection;
import com.sap.jam.android.experiment.network.ContextResponseListener;
import com.sap.jam.android.experiment.network.DataRepository;
import com.sap.jam.android.experiment.network.ODataParamOptions;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.group.content.ui.ContentListAdapter;
import com.sap.jam.android.mvp.presenter.LifecyclePresenter;
import com.sap.jam.android.mvp.view.LoadDataViewInteractor;

import java.util.List;
import java.util.Map;

public class ContentListPresenter implements LifecyclePresenter, ContentListAdapter.OnEventListener {
  private static final String TAG = "ContentListPresenter";

  /**
   * Expansion list sent with the first-page request only; page requests pass no options of their
   * own.
   */
  private static final String CONTENT_LIST_ITEM_EXPAND = "LastModifier,Folder/ParentFolder,ContentItem";

  private Activity activityContext;
  private DataRepository dataRepository;
  private ViewInteractor viewInteractor;

  /**
   * Next-page link from the latest response; null or empty means there is no further page, which
   * is what hasMorePages tests.
   */
  private String paginationODataApiEndpoint;
  /**
   * True while a page request is in flight; both the success and the failure callbacks clear it,
   * so a retry can start.
   */
  private boolean isPaging;

  public ContentListPresenter(Activity activityContext) {
    dataRepository = ServiceLocator.getService(DataRepository.class);

    this.activityContext = activityContext;
  }

  private void onContentsLoaded(List<ContentListItem> items) {
    viewInteractor.finishLoading();
    // An empty first page shows the empty state instead of rendering a blank list.
    if (items.size() > 0) {
      viewInteractor.renderContentList(items);
    } else {
      viewInteractor.showEmptyContents();
    }
  }

  private void onLoadError(ResponseError error) {
    viewInteractor.finishLoading();
    viewInteractor.showError(activityContext.getString(R.string.error_network));
  }

  private void onPaginationContentsLoaded(List<ContentListItem> items) {
    isPaging = false;
    viewInteractor.renderPaginationContentList(items);
  }

  private void onPaginationLoadError(ResponseError error) {
    isPaging = false;
    viewInteractor.showPaginationError();
  }

  @Override
  public void destroy() {
    dataRepository.cancel(this);

    activityContext = null;
  }

  @Override
  public void onItemClick(ContentListItem item, int position) {
    viewInteractor.viewContent(item);
  }

  @Override
  public void onPaginationRetry() {
    loadPaginationContents();
  }

  @Override
  public void pause() {
    // do nothing
  }

  public boolean hasMorePages() {
    return !StringUtility.isEmpty(paginationODataApiEndpoint);
  }

  public void loadContents(String path, Map<String, String> query) {
    // Cancels what was already started under this presenter's tag before a fresh load, so a reload
    // for a new path or query starts without older requests pending.
    dataRepository.cancel(this);
    viewInteractor.startLoading();
    dataRepository.tag(this)
        .contentListItems(path,
            new ODataParamOptions().setExpand(CONTENT_LIST_ITEM_EXPAND)
                .putAll(query),
            new ContextResponseListener<ODataCollection<ContentListItem>>(activityContext) {
          @Override
          public void onFailed(ResponseError e) {
            super.onFailed(e);

            onLoadError(e);
          }

          @Override
          public void onSuccess(ODataCollection<ContentListItem> odItems) {
            // Saved before rendering, so by the time the view reacts to the items, hasMorePages
            // already reflects this response.
            paginationODataApiEndpoint = odItems.next;

            onContentsLoaded(odItems.items);
          }
        });
  }

  public void loadPaginationContents() {
    // Stops duplicate page requests, for example repeated scroll triggers while one page is still
    // loading.
    if (isPaging) {
      return;
    }
    if (hasMorePages()) {
      isPaging = true;
      dataRepository.tag(this).contentListItems(paginationODataApiEndpoint, null, new ContextResponseListener<ODataCollection<ContentListItem>>(activityContext) {
        @Override
        public void onFailed(ResponseError e) {
          super.onFailed(e);

          onPaginationLoadError(e);
        }

        @Override
        public void onSuccess(ODataCollection<ContentListItem> odItems) {
          paginationODataApiEndpoint = odItems.next;

          onPaginationContentsLoaded(odItems.items);
        }
      });
    }
  }

  @Override
  public void resume() {
    // do nothing
  }

  public void setViewInteractor(ViewInteractor interactor) {
    this.viewInteractor = interactor;
  }

  public interface ViewInteractor extends LoadDataViewInteractor<Activity> {
    void renderContentList(List<ContentListItem> data);

    void renderPaginationContentList(List<ContentListItem> data);

    void showEmptyContents();

    void showPaginationError();

    void viewContent(ContentListItem data);
  }
}
