/*
 * Shows one group's ideas from the local database while fetching them in pages from a remote OData
 * service and writing each page into that database. Loader 0 queries the group's stored ideas in
 * an order that matches orderBy, and its first result starts the first server fetch.
 * getIdeasFromServer(false) restarts paging and replaces the group's stored ideas. loadMore,
 * driven by the scroll listener, appends the next page. The sort, filter and search options change
 * the shared query fields and refetch the first page. Only the response of the most recent call is
 * applied, because each new call cancels the previous one and callbacks from an older call return
 * early.
 */
package com.sap.jam.android.group.forum.idea.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.db.delegate.IdeaDataDelegate;
import com.sap.jam.android.db.models.Forum;
import com.sap.jam.android.db.models.Idea;
import com.sap.jam.android.db.models.ODataCollection;
import com.sap.jam.android.experiment.data.DbOpsThread;
import com.sap.jam.android.experiment.data.JamDataContract;
import com.sap.jam.android.experiment.network.ContextResponseListener;
import com.sap.jam.android.experiment.network.DefaultNetworkCallback;
import com.sap.jam.android.experiment.network.ODataParamOptions;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.group.forum.data.ForumItemType;
import com.sap.jam.android.group.forum.data.ForumsDataDelegate;
import com.sap.jam.android.group.forum.ui.AddForumItemActivity;
import com.sap.jam.android.group.forum.ui.ForumHybridDetailActivity;
import com.sap.jam.android.net.okhttp.LowLevelNetworkEngine;
import com.sap.jam.android.widget.LoadingPanel;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class IdeaListActivity extends BaseActivity
        implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener,
        SearchView.OnQueryTextListener {

    /**
     * Read from the intent in onCreate; used both in the local content URI and in the server path.
     */
    private String groupUuid;

    private SearchView searchView;

    private LoadingPanel loadingPanel;
    private TextView emptyView;

    private View loadMoreFooter;
    private ListView ideasListView;
    private IdeaListAdapter ideasListAdapter;

    /**
     * The latest ideas request; onDestroy cancels it, and callbacks compare against it to drop
     * responses of superseded calls.
     */
    private Call<ODataCollection<Idea>> mIdeasCall;

    /**
     * Stays null until onCreateOptionsMenu runs, so a forums response that arrives earlier leaves
     * the add item disabled.
     */
    private Menu optionMenu;

    /**
     * isSearchViewExpand tracks the search action view; isRefreshedByKeyWord records whether the
     * last fetch used a non-blank keyword, so collapsing search refetches only in that case.
     */
    private boolean isSearchViewExpand;
    private boolean isRefreshedByKeyWord;

    /**
     * Sent as the search keyword on every fetch, including sorting, filtering and paging, until
     * search collapses and sets it back to null.
     */
    private String keyword;
    /**
     * orderBy is an OData order expression, also mapped to a local sort column by
     * getLocalOrderByName. filter is an OData filter expression, and an empty string means no
     * status filter.
     */
    private String orderBy = "LastActivity desc";
    private String filter = "";
    // One item more than a page is requested to detect whether more data exists
    private int top = 21;
    /**
     * Offset of the next page. It grows by top - 1, because only 20 of the 21 requested rows are
     * kept.
     */
    private int skip = 0;

    /**
     * userScrolled gates paging to a touch scroll, so a short list that already shows its last row
     * does not page on layout. preLastItem is the end position that last triggered a page.
     */
    private boolean userScrolled;
    private int preLastItem;
    /**
     * noMoreData is set once a page returns fewer than top rows. isLoading blocks further paging
     * while a request is in flight. isInitData makes only the first loader result start a server
     * fetch.
     */
    private boolean noMoreData = false;
    private boolean isLoading;
    private boolean isInitData = true;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110 is the request code used by launchNewIdeaActivity. A successful add reloads the
        // first page.
        if (resultCode == RESULT_OK && requestCode == 110) {
            getIdeasFromServer(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idea_list);
        setTitle(R.string.idea_calabash_title);
        // Must be set before initLoader, because onCreateLoader builds its URI from it.
        groupUuid = getIntent().getStringExtra("GROUP_UUID");

        initViews();

        // The local rows show at once, and onLoadFinished then starts the first server fetch.
        getSupportLoaderManager().initLoader(0, null, this);
        // Fetched alongside the ideas to decide whether the add item can be enabled and to refresh
        // the stored forums.
        getForumsFromServer();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String selection = null ;
        // There is no selection or status filter here: filtering works because a first-page fetch
        // deletes the group's stored ideas and stores only the matching ones.
        return new CursorLoader(
                this, JamDataContract.IdeaEntry.ideasOfGroup(groupUuid),
                null, selection, null, getLocalOrderByName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionMenu = menu;
        MenuInflater menuInflater = getMenuInflater();

        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_idea_list, menu);

        final boolean canAddIdea = getIntent().getBooleanExtra("com.sap.jam.android.extras.EXTRA_GROUP_CAN_POST_QID", false);
        final MenuItem addIdeaItem = menu.findItem(R.id.menu_idea_add);
        // Disabled until getForumsFromServer reports at least one forum; shown only if the intent
        // says the user may post.
        addIdeaItem.setEnabled(false);
        addIdeaItem.setVisible(canAddIdea);

        MenuItem searchItem = menu.findItem(R.id.menu_search);
        searchItem.setEnabled(true);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);

        // Expanding search hides the add item. Collapsing restores it, clears the keyword and
        // reloads the unfiltered first page, but only if the current list came from a keyword
        // search.
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                addIdeaItem.setVisible(false);
                isSearchViewExpand = true;
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                addIdeaItem.setVisible(canAddIdea);
                keyword = null;
                isSearchViewExpand = false;
                if (isRefreshedByKeyWord) {
                    getIdeasFromServer(false);
                    isRefreshedByKeyWord = false;
                }
                return true;
            }
        });

        MenuItem filterItem = menu.findItem(R.id.menu_idea_filter);
        Menu filterMenu = filterItem.getSubMenu();
        menuInflater.inflate(R.menu.menu_idea_filter, filterMenu);
        // Each submenu is an exclusive checkable group whose first entry starts checked.
        filterMenu.setGroupCheckable(R.id.menu_filter_group, true, true);
        filterMenu.getItem(0).setChecked(true);

        MenuItem orderItem = menu.findItem(R.id.menu_idea_order);
        Menu orderMenu = orderItem.getSubMenu();
        menuInflater.inflate(R.menu.menu_idea_order, orderMenu);
        orderMenu.setGroupCheckable(R.id.menu_order_group1, true, true);
        orderMenu.getItem(0).setChecked(true);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Cancels any request still in flight so its callback does not touch the views of a
        // destroyed activity.
        LowLevelNetworkEngine.cancelSilently(mIdeasCall);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only ideas rows pass, never the loading footer, which carries no Idea tag. For example,
        // 20 ideas plus the footer give a count of 21 and a footer count of 1, so positions 0 to
        // 19 open the detail and position 20 is ignored.
        if (position < ideasListView.getCount() - ideasListView.getHeaderViewsCount()
                - ideasListView.getFooterViewsCount()) {
            Idea idea = (Idea) view.getTag();
            startActivity(new Intent(this, ForumHybridDetailActivity.class)
                    .putExtra("PARCELABLE_FORUM_ITEM", idea));
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference to the cursor that the loader is releasing.
        ideasListAdapter.swapCursor(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Order
            case R.id.menu_order_by_activity_desc:
            case R.id.menu_order_by_activity_asc:
            case R.id.menu_order_by_votes_desc:
            case R.id.menu_order_by_votes_asc:
                switch (id) {
                    case R.id.menu_order_by_activity_desc:
                        orderBy = "LastActivity desc";
                        break;
                    case R.id.menu_order_by_activity_asc:
                        orderBy = "LastActivity asc";
                        break;
                    case R.id.menu_order_by_votes_desc:
                        orderBy = "TotalVotes desc";
                        break;
                    case R.id.menu_order_by_votes_asc:
                        orderBy = "TotalVotes asc";
                        break;
                }
                // The loader is restarted so the local sort column follows the new orderBy before
                // the first page is refetched.
                restartLoaderManager();
                item.setChecked(true);

                getIdeasFromServer(false);
                break;

            // submitted | accepted | declined | underConsideration | inProgress | completed
            case R.id.menu_filter_no_filter:
            case R.id.menu_filter_submitted:
            case R.id.menu_filter_accepted:
            case R.id.menu_filter_under_consideration:
            case R.id.menu_filter_in_progress:
            case R.id.menu_filter_completed:
            case R.id.menu_filter_declined:
                switch (id) {
                    case R.id.menu_filter_submitted:
                        // Each status filter sets an OData filter expression, and the refetch
                        // below replaces the stored ideas with the matching ones.
                        filter = createFilter(Idea.IdeaStatus.SUBMITTED.status);
                        break;
                    case R.id.menu_filter_accepted:
                        filter = createFilter(Idea.IdeaStatus.ACCEPTED.status);
                        break;
                    case R.id.menu_filter_declined:
                        filter = createFilter(Idea.IdeaStatus.DECLINED.status);
                        break;
                    case R.id.menu_filter_under_consideration:
                        filter = createFilter(Idea.IdeaStatus.UNDER_CONSIDERATION.status);
                        break;
                    case R.id.menu_filter_in_progress:
                        filter = createFilter(Idea.IdeaStatus.IN_PROGRESS.status);
                        break;
                    case R.id.menu_filter_completed:
                        filter = createFilter(Idea.IdeaStatus.COMPLETED.status);
                        break;
                    case R.id.menu_filter_no_filter:
                        filter = "";
                        break;
                }
                item.setChecked(true);

                getIdeasFromServer(false);
                break;

            case R.id.menu_idea_add:
                launchNewIdeaActivity();
                break;

            // Selecting the parent items only opens their submenus, so the event is consumed here.
            case R.id.menu_idea_order:
            case R.id.menu_idea_filter:
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Only records the text without fetching; returning false leaves the default SearchView
        // behaviour in place.
        keyword = newText;
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (!StringUtility.isEmpty(query) && query.length() > 0) {
            // A trimmed keyword that fails isValidSearchString returns false, which leaves the
            // search view open with nothing fetched.
            keyword = query.trim();
            if (!StringUtility.isValidSearchString(keyword)) {
                return false;
            }
            searchView.clearFocus();

            // The list stays hidden until onSuccess shows it again with the search results.
            ideasListView.setVisibility(View.INVISIBLE);
            getIdeasFromServer(false);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // The first result triggers the server fetch and leaves the loading panel running. Later
        // results end the loading panel only when they contain rows.
        if(isInitData){
            getIdeasFromServer(false);
            isInitData = false;
        } else if (cursor.getCount() > 0) {
            loadingPanel.success();
        }

        showNoMsgOrNot(cursor);
        ideasListAdapter.swapCursor(cursor);
    }

    private String createFilter(String status) {
        // Builds an OData equality expression; a status value s becomes Status eq 's'.
        return "Status eq '" + status + "'";
    }

    private void getForumsFromServer() {
        getODataAPIService()
                .groupForums(groupUuid, Collections.emptyMap())
                .enqueue(DefaultNetworkCallback.create(
                        new ContextResponseListener<ODataCollection<Forum>>(this) {
                            @Override
                            public void onSuccess(final ODataCollection<Forum> data) {
                                // The add item is enabled only when the group has at least one
                                // forum.
                                if (optionMenu != null) {
                                    optionMenu.findItem(R.id.menu_idea_add)
                                            .setEnabled(data.items.size() > 0);
                                }

                                DbOpsThread.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Delete and insert run in one runnable on the database
                                        // thread, so the group's forums are replaced in that
                                        // order.
                                        ForumsDataDelegate.deleteForums(IdeaListActivity.this, groupUuid);
                                        ForumsDataDelegate.addForums(IdeaListActivity.this, data.items, groupUuid);
                                    }
                                });
                            }
                        }));
    }

    private void getIdeasFromServer(final boolean loadMore) {
        // Recomputed on each fetch: it is true only while search is expanded with a non-blank
        // keyword.
        isRefreshedByKeyWord = isSearchViewExpand && keyword != null && keyword.trim().length() > 0;

        // A first-page fetch resets all paging state, shows the loading panel, scrolls to the top
        // and re-adds the footer if an earlier failure or the last page removed it.
        if (!loadMore) {
            skip = 0;
            userScrolled = false;
            preLastItem = 0;
            noMoreData = false;
            loadingPanel.startLoading();
            ideasListView.setSelectionAfterHeaderView();

            // Add loading footer
            if (ideasListView.getFooterViewsCount() == 0) {
                ideasListView.addFooterView(loadMoreFooter);
            }
        }

        String ideasOfGroup = "Groups('" + groupUuid + "')/AllIdeas";
        Map<String, String> optionsMap = new ODataParamOptions()
                .setExpand("Creator,Forum,Group")
                .setSelect("Id,Name,Content,Status,UpVotes,DownVotes,TotalVotes,CreatedAt,LastModifiedAt,LastActivity,ViewsCount,Creator/Id,Creator/FullName,Forum/Id,Forum/Name,Group/Id")
                .setKeyword(keyword)
                .setOrderBy(orderBy)
                .setFilter(filter)
                .setSkip(skip)
                .setTop(top)
                .buildParamsMap();

        // The previous call is cancelled before the new one becomes mIdeasCall, so the identity
        // checks in the callbacks let only this call's response through.
        final Call<ODataCollection<Idea>> call = getODataAPIService().ideas(ideasOfGroup, optionsMap);
        LowLevelNetworkEngine.cancelSilently(mIdeasCall);
        mIdeasCall = call;
        isLoading = true;
        mIdeasCall.enqueue(DefaultNetworkCallback.create(
                new ContextResponseListener<ODataCollection<Idea>>(this) {

                    @Override
                    public void onFailed(ResponseError responseError) {
                        if (call != mIdeasCall) {
                            return;
                        }
                        isLoading = false;
                        super.onFailed(responseError);
                        if (loadMore) {
                            // A failed page rolls skip back by the 20 rows loadMore added, so a
                            // retry asks for the same offset.
                            skip -= top - 1;
                        }
                        if (loadingPanel.getVisibility() == View.VISIBLE) {
                            loadingPanel.fail();
                        }
                        // The footer is removed after a failure, so the list no longer shows it
                        // loading.
                        if (ideasListView.getFooterViewsCount() > 0) {
                            ideasListView.removeFooterView(loadMoreFooter);
                        }
                    }

                    @Override
                    public void onSuccess(final ODataCollection<Idea> newData) {
                        if (call != mIdeasCall) {
                            return;
                        }
                        isLoading = false;
                        if (!loadMore) {
                            // A first-page response replaces the group's stored ideas; an empty
                            // one shows the empty view and stores nothing.
                            IdeaDataDelegate.deleteIdeasOfGroup(IdeaListActivity.this, groupUuid);
                            if (newData.items.size() == 0) {
                                loadingPanel.success();
                                showNoMsgOrNot(null);
                                return;
                            }
                        }

                        List<Idea> garbageItem = newData.items;
                        // With 21 rows the extra row only proves more data exists and is dropped,
                        // so 20 are stored and the footer stays. With, say, 7 rows all are stored,
                        // noMoreData is set and the footer is removed.
                        if (garbageItem.size() == top) {
                            garbageItem.remove(garbageItem.size() - 1);
                        } else if (garbageItem.size() < top) {
                            noMoreData = true;
                        }
                        IdeaDataDelegate.addIdeas(IdeaListActivity.this, garbageItem);
                        if (noMoreData) {
                            ideasListView.removeFooterView(loadMoreFooter);
                        }
                        ideasListView.setVisibility(View.VISIBLE);
                    }
                }
        ));
    }

    /**
     * Maps the server order expression to the matching local column order; an unmatched value
     * returns null, which gives the CursorLoader no sort order.
     */
    private String getLocalOrderByName() {
        switch (orderBy) {
            case "LastActivity desc":
                return "ideas_last_activity desc";

            case "LastActivity asc":
                return "ideas_last_activity asc";

            case "TotalVotes desc":
                return "ideas_total_votes desc";

            case "TotalVotes asc":
                return "ideas_total_votes asc";

            default:
                return null;
        }
    }

    private void initIdeasList() {
        emptyView = (TextView) findViewById(R.id.txv_res_empty_view);
        ideasListView = (ListView) findViewById(R.id.idea_list_view);
        loadMoreFooter = getLayoutInflater().inflate(R.layout.forum_item_list_footer, ideasListView, false);
        loadMoreFooter.findViewById(R.id.loading_more_msg_txv).setVisibility(View.VISIBLE);
        // The footer is added before setAdapter, which older Android versions required for
        // footers. The adapter starts without a cursor until the loader supplies one.
        ideasListView.addFooterView(loadMoreFooter);
        ideasListAdapter = new IdeaListAdapter(this, null);
        ideasListView.setAdapter(ideasListAdapter);
        ideasListView.setOnItemClickListener(this);

        ideasListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // A page is requested when the last item is visible after a touch scroll, once per
                // end position. For example, 20 rows plus the footer make a total of 21 and
                // trigger once; the next page raises the total to 41. None starts while a request is
                // loading.
                if (userScrolled && !isLoading && ((firstVisibleItem + visibleItemCount) == totalItemCount)) {
                    // Remembering the end position stops repeated scroll callbacks at the same end
                    // from requesting the same page twice.
                    if (preLastItem != firstVisibleItem + visibleItemCount) {
                        loadMore();
                        preLastItem = firstVisibleItem + visibleItemCount;
                    }
                }
            }
        });
    }

    private void initViews() {
        loadingPanel = (LoadingPanel)findViewById(R.id.loading_panel);
        loadingPanel.setLayoutOption(2);

        initIdeasList();
    }

    private void launchNewIdeaActivity() {
        // Request code 110 is the one onActivityResult checks to reload the first page after an
        // idea is added.
        startActivityForResult(new Intent(this, AddForumItemActivity.class)
                        .putExtra("GROUP_UUID", groupUuid)
                        .putExtra("FORUM_ITEM_TYPE", ForumItemType.IDEA),
                110);
    }

    private void loadMore() {
        // Once the last page has arrived, further scrolling to the end requests nothing.
        if (noMoreData) {
            return;
        }
        // Advances the offset past the 20 kept rows: skip goes 0, 20, 40 for the first, second and
        // third pages.
        skip += top - 1;
        getIdeasFromServer(true);
    }

    private void restartLoaderManager() {
        LoaderManager loaderManager = getSupportLoaderManager();
        // restartLoader rather than initLoader, so a new CursorLoader is built with the current
        // sort order.
        loaderManager.restartLoader(0, null, this);
    }

    private void showNoMsgOrNot(Cursor data) {
        // A null cursor counts as empty, which lets onSuccess show the empty view without a
        // cursor.
        if (data == null || data.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            ideasListView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            ideasListView.setVisibility(View.VISIBLE);
        }
    }
}
