/*
 * Shows one level of folders, loaded from the endpoint stored in its arguments, with
 * pull-to-refresh and paged loading. FolderPickerListPresenter does the loading and calls back
 * into this fragment through its ViewInteractor methods to show rows, the empty state, errors and
 * the pagination footer. Row taps go from the adapter to the presenter, and clickFolder hands a
 * folder to the host activity, which must implement Callback. init must run after the view exists
 * and before any load, so onActivityCreated calls it first and only then loads the first page.
 */
package com.sap.jam.android.group.content.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.fragment.BaseFragment;
import com.sap.jam.android.common.util.Toasts;
import com.sap.jam.android.db.models.Folder;
import com.sap.jam.android.group.content.mvp.FolderPickerListPresenter;
import com.sap.jam.android.group.content.net.FoldersRequest;
import com.sap.jam.android.widget.CustomSwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FolderPickerListFragment extends BaseFragment implements FolderPickerListPresenter.ViewInteractor {
    /**
     * API_PARAMS is written into the arguments by newInstance; the endpoint is read back elsewhere
     * through the literal "api_endpoint", which equals API_ENDPOINT.
     */
    private static final String API_ENDPOINT = "api_endpoint";
    private static final String API_PARAMS = "api_params";
    private Callback callback;
    LinearLayout emptyContentArea;
    private FolderListAdapter folderListAdapter;
    private FolderPickerListPresenter folderListPresenter;
    ListView foldersListView;
    private View paginationFooter;
    CustomSwipeRefreshLayout refreshLayout;

    public interface Callback {
        void onClickFolder(Folder folder);
    }

    /**
     * View lookups are skipped when there is no root view yet. The presenter is created with the
     * public-only flag from the arguments and is also the adapter's callback, so row taps reach it
     * directly.
     */
    private void init() {
        View v = getView();
        if (v != null) {
            this.foldersListView = (ListView) v.findViewById(R.id.folder_list_view);
            this.refreshLayout = (CustomSwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
            this.emptyContentArea = (LinearLayout) v.findViewById(R.id.list_empty);
        }
        this.folderListPresenter = new FolderPickerListPresenter(getCtx(), getArguments().getBoolean(FolderPickerListActivity.KEY_PUBLIC_FOLDER_ONLY));
        this.folderListPresenter.setViewInteractor(this);
        this.folderListAdapter = new FolderListAdapter(getCtx());
        this.folderListAdapter.setCallback(this.folderListPresenter);
        LayoutInflater inflater = LayoutInflater.from(getCtx());
        // The footer takes the list as parent for its layout params but is not attached here;
        // addOrRemoveFooter attaches it only while more pages exist.
        this.paginationFooter = inflater.inflate(R.layout.pagination_footer, this.foldersListView, false);
        this.paginationFooter.setVisibility(View.VISIBLE);
        // The footer's retry button requests the next page again.
        this.paginationFooter.findViewById(R.id.fragment_load_more_retry).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FolderPickerListFragment.loadMorePages(FolderPickerListFragment.this);
            }
        });
        this.foldersListView.setAdapter(this.folderListAdapter);
        this.foldersListView.setOnItemClickListener(this.folderListAdapter);
        this.foldersListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This check runs on each scroll callback while the end is in view. With a footer
                // attached the list's adapter counts it too: for 20 folders the count is 21, so
                // loading starts once the footer at position 20 is visible. An empty list gives -1
                // on both sides.
                if (FolderPickerListFragment.this.foldersListView.getLastVisiblePosition() == FolderPickerListFragment.this.foldersListView.getAdapter().getCount() - 1) {
                    FolderPickerListFragment.loadMorePages(FolderPickerListFragment.this);
                }
            }
        });
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // A refresh reloads the first page from the same endpoint, without extra params.
                FolderPickerListFragment.reloadFolders(FolderPickerListFragment.this, FolderPickerListFragment.this.getArguments().getString("api_endpoint"));
            }
        });
    }

    private void loadFolders(String endpoint, Map<String, String> params) {
        this.folderListPresenter.loadFolders(endpoint, params);
    }

    private void loadPaginationFolders() {
        this.folderListPresenter.loadPaginationFolders();
        // Each page request switches the footer back from retry to the spinner.
        updateFooterUI(false);
    }

    public static void reloadFolders(FolderPickerListFragment fragment, String endpoint) {
        fragment.loadFolders(endpoint, null);
    }

    public static void loadMorePages(FolderPickerListFragment fragment) {
        fragment.loadPaginationFolders();
    }

    public static FolderPickerListFragment rootDirInstance(String title, String groupUuid, HashMap<String, String> apiParams, boolean isPublicFolderOnly) {
        // The root endpoint is built from the group uuid; subFolderInstance builds it from the
        // folder id and private flag instead.
        return newInstance(title, FoldersRequest.apiGroupFolders(groupUuid), apiParams, isPublicFolderOnly);
    }

    public static FolderPickerListFragment subFolderInstance(String title, String folderId, boolean isPrivateFolder, HashMap<String, String> apiParams, boolean isPublicFolderOnly) {
        return newInstance(title, FoldersRequest.apiFolderFolders(folderId, isPrivateFolder), apiParams, isPublicFolderOnly);
    }

    public static FolderPickerListFragment newInstance(String title, String endpoint, HashMap<String, String> apiParams, boolean isPublicFolderOnly) {
        FolderPickerListFragment fragment = new FolderPickerListFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("api_endpoint", endpoint);
        args.putSerializable(API_PARAMS, apiParams);
        args.putBoolean(FolderPickerListActivity.KEY_PUBLIC_FOLDER_ONLY, isPublicFolderOnly);
        fragment.setArguments(args);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_content_list, container, false);
    }

    /**
     * init needs the view inflated by onCreateView, and the first page is loaded only after init
     * has built the presenter.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        loadFolders(getArguments().getString("api_endpoint"), null);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement Callback fails at attach time instead of on the first
        // folder tap.
        if (activity instanceof Callback) {
            this.callback = (Callback) activity;
            return;
        }
        throw new RuntimeException("Activity must implement " + Callback.class.getSimpleName() + "!");
    }

    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed together with the fragment.
        this.folderListPresenter.destroy();
    }

    public void clickFolder(Folder folder) {
        this.callback.onClickFolder(folder);
    }

    public void renderFolderList(List<Folder> folders) {
        // A new first page replaces all rows, and the footer stays only while the presenter
        // reports more pages.
        this.emptyContentArea.setVisibility(View.GONE);
        this.folderListAdapter.setData(folders);
        addOrRemoveFooter(this.folderListPresenter.hasMorePages());
    }

    public void renderPaginationFolderList(List<Folder> folders) {
        // Later pages are appended to the rows already shown.
        this.folderListAdapter.add(folders);
        addOrRemoveFooter(this.folderListPresenter.hasMorePages());
    }

    public void startLoading() {
        this.emptyContentArea.setVisibility(View.GONE);
        // setRefreshing is posted to the layout's message queue instead of being called directly,
        // and is skipped when a refresh is already running.
        if (!this.refreshLayout.isRefreshing()) {
            this.refreshLayout.post(new Runnable() {
                public void run() {
                    FolderPickerListFragment.this.refreshLayout.setRefreshing(true);
                }
            });
        }
    }

    private void updateFooterUI(boolean paginationError) {
        // The spinner shows unless there is a pagination error, and the retry button shows only
        // when there is one.
        this.paginationFooter.findViewById(R.id.fragment_load_more_loading_view).setVisibility(paginationError ? 8 : 0);
        this.paginationFooter.findViewById(R.id.fragment_load_more_retry).setVisibility(paginationError ? 0 : 8);
    }

    public void showPaginationError() {
        updateFooterUI(true);
    }

    public void finishLoading() {
        this.refreshLayout.setRefreshing(false);
    }

    public void showError(String error) {
        Toasts.showBottomShort(getCtx(), error);
    }

    public void showEmptyFolders() {
        // Rows and footer are removed before the empty placeholder appears.
        this.folderListAdapter.clearData();
        addOrRemoveFooter(false);
        this.emptyContentArea.setVisibility(View.VISIBLE);
    }

    private void addOrRemoveFooter(boolean hasMore) {
        if (hasMore) {
            // The footer count check keeps the footer from being added twice on repeated pages.
            if (this.foldersListView.getFooterViewsCount() == 0) {
                this.foldersListView.addFooterView(this.paginationFooter);
            }
        } else {
            this.foldersListView.removeFooterView(this.paginationFooter);
        }
    }

    public Activity getCtx() {
        return getActivity();
    }
}
