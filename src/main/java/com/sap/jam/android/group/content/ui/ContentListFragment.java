/*
 * Shows one paginated content listing, either a group root or a folder, and acts as the
 * ViewInteractor for a ContentListPresenter. Factory methods put the endpoint and query params in
 * the arguments bundle. In onActivityCreated, initialize reads them back and wires the views,
 * presenter and adapter before the first load starts. The presenter reports progress through the
 * render and show methods, and the next page is requested whenever the adapter's last position is
 * visible, both after scrolling and right after a full render. viewContent passes taps to the host
 * Activity, which onAttach requires to implement Callback.
 */
package com.sap.jam.android.group.content.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sap.jam.android.R;
import com.sap.jam.android.common.data.Immutable;
import com.sap.jam.android.common.ui.fragment.BaseFragment;
import com.sap.jam.android.common.util.Toasts;
import com.sap.jam.android.db.models.ContentItem;
import com.sap.jam.android.db.models.ContentListItem;
import com.sap.jam.android.group.content.mvp.ContentListPresenter;
import com.sap.jam.android.group.content.net.ContentListRequest;
import com.sap.jam.android.widget.CustomSwipeRefreshLayout;
import com.sap.jam.android.widget.rcv.VerticalDivider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentListFragment extends BaseFragment implements ContentListPresenter.ViewInteractor {
  private static final String TAG = ContentListFragment.class.getSimpleName();

  /**
   * Bundle keys that carry the endpoint and query params from the factory methods to initialize.
   */
  private static final String CONTENT_API_ENDPOINT = "content_api_endpoint";
  private static final String CONTENT_API_PARAMS = "content_api_params";

  public interface Callback {

    void onClickContentItem(ContentListItem contentListItem);

    void onClickFolder(ContentListItem folderListItem);
  }

  private Activity activityContext;
  private ContentListPresenter contentListPresenter;
  private ContentListAdapter contentListAdapter;
  /**
   * Filled from the arguments in initialize and read on every load, refresh and reload.
   */
  private final Immutable<String> apiEndpoint = new Immutable<>();
  /**
   * Replaced by updateApiParams; a "search" key here also chooses which empty-state hint is shown.
   */
  private Map<String, String> apiParams;
  private Callback callback;

  RecyclerView contentListView;

  CustomSwipeRefreshLayout refreshLayout;

  LinearLayout emptyContentArea;
  ImageView emptyFolderIcon;
  TextView emptyContentHint;


  public ContentListFragment() {
  }

  /**
   * The params map is a HashMap because putSerializable needs a Serializable value. The "TITLE"
   * entry is stored but is not read anywhere in this class.
   */
  public static ContentListFragment newInstance(String title, String endpoint, HashMap<String, String> params) {
    ContentListFragment fragment = new ContentListFragment();
    Bundle bundle = new Bundle();
    bundle.putString("TITLE", title);
    bundle.putString(CONTENT_API_ENDPOINT, endpoint);
    bundle.putSerializable(CONTENT_API_PARAMS, params);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * The raw endpoint is wrapped by the ContentListRequest helpers so that callers pass only the
   * base path; the folder variant also takes whether nested entries are included.
   */
  public static ContentListFragment rootDirInstance(String title, String apiEndpoint, HashMap<String, String> params) {
    return ContentListFragment.newInstance(title, ContentListRequest.groupApiEndpoint(apiEndpoint), params);
  }

  public static ContentListFragment subFolderInstance(String title, String apiEndpoint, boolean hasNested, HashMap<String, String> params) {
    return ContentListFragment.newInstance(title, ContentListRequest.folderApiEndpoint(apiEndpoint, hasNested), params);
  }

  @Override
  public void finishLoading() {
    refreshLayout.setRefreshing(false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // initialize must run first because it creates the presenter and adapter that loadContents and
    // every later callback use.
    initialize();
    loadContents(apiEndpoint.get(), apiParams);
  }

  @Override
  public void onAttach(Activity activityContext) {
    super.onAttach(activityContext);
    this.activityContext = activityContext;

    // checks to see if the Activity that is hosting the fragment implements the required interface and throws an exception if it doesn't
    if (activityContext instanceof Callback) {
      this.callback = (Callback) activityContext;
    } else {
      throw new RuntimeException("Activity must implement ContentListFragment.OnEventListener!");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.content_list_fragment, container, false);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The presenter is created in onActivityCreated, and these lifecycle hooks call it without a
    // null check.
    contentListPresenter.destroy();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so that getCtx returns null once the fragment is detached.
    activityContext = null;
  }

  @Override
  public void onPause() {
    super.onPause();
    contentListPresenter.pause();
  }

  @Override
  public void onResume() {
    super.onResume();
    contentListPresenter.resume();
  }

  public void reload() {
    loadContents(apiEndpoint.get(), apiParams);
  }

  @Override
  public void renderContentList(List<ContentListItem> contentListItems) {
    contentListAdapter.updateData(contentListItems);
    contentListAdapter.setFooterEnabled(contentListPresenter.hasMorePages());
    // Scrolls back to the top because the whole list was replaced. The pagination check that
    // follows covers a first page that does not fill the screen, where no scroll event would ever
    // trigger loading.
    contentListView.getLayoutManager().scrollToPosition(0);
    loadPaginationContents();
  }

  @Override
  public void renderPaginationContentList(List<ContentListItem> contentListItems) {
    contentListAdapter.addContents(contentListItems);
    // The footer stays only while the presenter reports more pages, so it disappears after the
    // last page is appended.
    contentListAdapter.setFooterEnabled(contentListPresenter.hasMorePages());
  }

  @Override
  public void showEmptyContents() {
    contentListAdapter.clear();
    contentListAdapter.setFooterEnabled(false);
    emptyContentArea.setVisibility(View.VISIBLE);
    // A "search" parameter means the list is a search result, so the folder icon is hidden and a
    // no-results hint replaces the empty-folder hint.
    if(apiParams != null && apiParams.containsKey("search")){
      emptyFolderIcon.setVisibility(View.GONE);
      emptyContentHint.setText(R.string.no_file_search_results);
    }else{
      emptyFolderIcon.setVisibility(View.VISIBLE);
      emptyContentHint.setText(R.string.empty_folder_hint);
    }
  }

  @Override
  public void showError(String message) {
    Toasts.showBottomShort(getCtx(), message);
  }

  @Override
  public void showPaginationError() {
    contentListAdapter.setPaginationError(true);
  }

  @Override
  public void startLoading() {
    emptyContentArea.setVisibility(View.GONE);
    // The indicator is only started when it is not already showing, and setRefreshing is posted to
    // the view's message queue rather than called directly.
    if (!refreshLayout.isRefreshing()) {
      refreshLayout.post(new Runnable() {
        @Override
        public void run() {
          refreshLayout.setRefreshing(true);
        }
      });
    }
  }

  public void updateApiParams(Map<String, String> apiParams) {
    this.apiParams = apiParams;
    // The same endpoint is reloaded with the new params, which replaces the listing through
    // renderContentList or showEmptyContents.
    loadContents(apiEndpoint.get(), apiParams);
  }

  public void updateContentItem(ContentItem updatedContentItem, boolean delete) {
    contentListAdapter.updateContentItem(updatedContentItem, delete);
    // Deleting the last remaining entry switches to the empty state instead of leaving a blank
    // list.
    if (contentListAdapter.getBasicItemCount() == 0) {
      showEmptyContents();
    }
  }

  @Override
  public void viewContent(ContentListItem contentListItem) {
    if (contentListItem.isFolder()) {
      callback.onClickFolder(contentListItem);
    } else {
      callback.onClickContentItem(contentListItem);
    }
  }

  @Override
  public Activity getCtx() {
    return activityContext;
  }

  private void initialize() {
    this.apiEndpoint.set(getArguments().getString(CONTENT_API_ENDPOINT));
    // The cast is unchecked; the value is the HashMap stored by newInstance.
    this.apiParams = (Map<String, String>) getArguments().getSerializable(CONTENT_API_PARAMS);

    final View view = getView();
    if (view != null) {
      this.contentListView = view.findViewById(R.id.content_list);
      this.refreshLayout = view.findViewById(R.id.swipe_refresh);
      this.emptyContentArea = view.findViewById(R.id.empty_content_area);
      this.emptyFolderIcon = view.findViewById(R.id.empty_folder_icon);
      this.emptyContentHint = view.findViewById(R.id.empty_content_hint);
    }

    contentListPresenter = new ContentListPresenter(getCtx());
    contentListPresenter.setViewInteractor(this);

    contentListView.setLayoutManager(new LinearLayoutManager(getCtx()));
    contentListView.addItemDecoration(new VerticalDivider(getCtx()));

    contentListAdapter = new ContentListAdapter(getCtx());
    // The presenter receives row taps and pagination retries directly from the adapter.
    contentListAdapter.setOnEventListener(contentListPresenter);
    contentListView.setAdapter(contentListAdapter);

    contentListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // onScrolled fires for every scroll step, so the presenter may be asked for the next page
        // many times while the last position stays visible.
        loadPaginationContents();
      }

      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }
    });

    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadContents(apiEndpoint.get(), apiParams);
      }
    });
  }

  private void loadContents(String endpoint, Map<String, String> queryParams) {
    contentListPresenter.loadContents(endpoint, queryParams);
  }

  private void loadPaginationContents() {
    LinearLayoutManager layoutManager = (LinearLayoutManager) contentListView.getLayoutManager();
    // getItemCount() - 1 is the adapter's last position; for example, with 21 positions, the
    // request fires once position 20 is visible.
    if (layoutManager.findLastVisibleItemPosition() >= contentListAdapter.getItemCount() - 1) {
      contentListPresenter.loadPaginationContents();
    }
  }
}
