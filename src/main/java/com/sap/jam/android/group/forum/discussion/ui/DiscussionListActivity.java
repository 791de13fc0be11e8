/*
 * Shows a group's discussions from the local database through a CursorLoader, while pages fetched
 * from the OData service are written into that database. onCreate starts the loader and a forum
 * request, and the loader's first result starts the first discussion request. Later sort, search,
 * add and scroll actions either restart the discussion request from the first page or extend it by
 * one page. The discussion and forum requests run side by side and share the isLoading flag. The
 * loading panel is marked successful only after both have loaded. Each first-page refresh resets
 * the paging state: skip, noMoreData, preLastItem and the footer.
 */
package com.sap.jam.android.group.forum.discussion.ui;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.db.delegate.DiscussionsDataDelegate;
import com.sap.jam.android.db.delegate.DiscussionsDataDelegate.SortType;
import com.sap.jam.android.db.models.Discussion;
import com.sap.jam.android.db.models.Forum;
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

import androidx.loader.app.LoaderManager;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

/**
 * The Discussion List Activity.
 */
public class DiscussionListActivity extends BaseActivity implements LoaderManager.LoaderCallbacks,
        AdapterView.OnItemClickListener, SearchView.OnQueryTextListener {

    /**
     * startAddDiscussionActivity passes this code, and onActivityResult matches it to reload from
     * the first page after a discussion was added.
     */
    public static final int REQUEST_FOR_ADD_DISCUSSION = 16;
    private ListView lvJamDiscussion;
    private DiscussionListAdapter discussionListAdapter;
    private TextView emptyView;
    private Context context;
    private LoadingPanel loadingPanel;
    /**
     * Holds firstVisibleItem + visibleItemCount as it was at the last load-more trigger. A
     * first-page refresh resets it to 0 so the end of the new list can trigger again.
     */
    private int preLastItem;
    /**
     * Set only after a touch scroll, so onScroll calls at the list end that come from layout alone
     * do not load pages.
     */
    private boolean userScrolled;
    private View footer;
    /**
     * noMoreData makes loadMore return early. The two loaded flags let whichever of the forum and
     * discussion responses arrives second complete the loading panel.
     */
    private boolean noMoreData, isForumDataLoaded, isDiscussionDataLoaded;
    /**
     * isLoadMore tells the response handlers whether the current request appends a page or
     * replaces the group's cached discussions. isRefreshedByKeyWord records that the last request
     * was filtered by a keyword.
     */
    private boolean isLoadMore, isRefreshedByKeyWord, isLoading;
    /**
     * Set by the forum response; while it is true, enableMenuItems keeps the add item disabled.
     */
    private boolean isForumListEmpty;

    private SearchView searchView;
    private boolean isSearchViewExpand;
    private String keyword;
    /**
     * Each request asks for top rows but keeps at most top - 1 of them. The extra row only signals
     * that another page exists, so skip moves by 20 per page.
     */
    private int top = 21, skip = 0;
    /**
     * Holds the latest discussion request. It is canceled before a new one is sent and in
     * onDestroy, and the callbacks compare against it to drop responses of replaced requests.
     */
    private Call<ODataCollection<Discussion>> mDiscussionsCall;

    private String groupUuid;
    private Menu optionsMenu;
    /**
     * True until the loader's first result, which then starts the first discussion request.
     */
    private boolean isInitData = true;
    /**
     * Holds the chosen sort; its ordinal also picks the checked item in the sort submenu.
     */
    private SortType sortType = SortType.DISCUSSION_N2O;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        groupUuid = getIntent().getStringExtra("GROUP_UUID");
        setContentView(R.layout.activity_jam_discussion_list);
        emptyView = (TextView) findViewById(R.id.tv_feed_item_empty);
        setTitle(R.string.title_discussion_list_view);
        // Must run before the loader and the requests start, because their callbacks use
        // loadingPanel and the list.
        initViews();
        // Shows cached discussions at once. Its first onLoadFinished starts the discussion
        // request, while the forum request starts on the next line in parallel.
        getSupportLoaderManager().initLoader(0, null, this);
        refreshForumsFromServer();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful add reloads. refreshQuestionsFromServer(true) first restores the
        // default sort and clears the keyword.
        if (requestCode == REQUEST_FOR_ADD_DISCUSSION && resultCode == Activity.RESULT_OK) {
            refreshQuestionsFromServer(true);
        }
    }

    private View createFooterView(Context context, ListView parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the parent with attachToRoot false gives the footer list layout params without
        // attaching it; addFooterView attaches it.
        return inflater.inflate(R.layout.layout_list_footer, parent, false);
    }

    private void disableAddForReadOnlyGroup() {
        // Does nothing until onCreateOptionsMenu has stored the menu.
        if (optionsMenu != null) {
            optionsMenu.findItem(R.id.action_Add_item).setEnabled(false);
        }
    }

    private void initViews() {
        lvJamDiscussion = (ListView) findViewById(R.id.lv_jam_discussion);//initialize listview container
        //add footer view in discussion listview
        footer = createFooterView(context, lvJamDiscussion);
        // The footer spinner marks the pending next page. The footer is removed once no data
        // remains or a request fails, and a first-page refresh adds it back.
        footer.findViewById(R.id.pb_btn_loading).setVisibility(View.VISIBLE);
        lvJamDiscussion.addFooterView(footer);
        discussionListAdapter = new DiscussionListAdapter(context, null);
        lvJamDiscussion.setOnItemClickListener(this);
        lvJamDiscussion.setAdapter(discussionListAdapter);
        lvJamDiscussion.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScroll(AbsListView view,
                                 int firstVisibleItem,
                                 int visibleItemCount,
                                 int totalItemCount) {

                if (userScrolled) {
                    // Determine if the last item has been reached.
                    final int lastItem = firstVisibleItem + visibleItemCount;
                    // This holds when the footer row is visible. For example, firstVisibleItem 12
                    // and visibleItemCount 9 give 21, which equals a total of 20 rows plus the
                    // footer.
                    if (lastItem == totalItemCount) {
                        // totalItemCount includes the footer. preLastItem keeps one page request
                        // per list length, since onScroll fires repeatedly while the end stays
                        // visible. None starts while a request is loading.
                        if (preLastItem != lastItem && !isLoading) {//to avoid multiple calls for last item
                            loadMore();
                            preLastItem = lastItem;
                        }
                    }
                }
            }

            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    userScrolled = true;
                }
            }

        });

        loadingPanel = (LoadingPanel) findViewById(R.id.loading_panel);
        loadingPanel.setLayoutOption(2);
    }

    private void loadMore() {
        if (noMoreData) return;
        // With top 21, pages start at skip 0, 20, 40 and so on. A failed load-more subtracts the
        // same amount, so the next scroll retries that page.
        skip += top - 1;
        isLoadMore = true;
        refreshDiscussionsFromServer();
    }

    private void refreshDiscussionsFromServer() {
        // A keyword counts only while the search view is open and the keyword is not blank. The
        // collapse handler reads this flag to decide whether to refetch unfiltered results.
        isRefreshedByKeyWord = isSearchViewExpand && keyword != null && keyword.trim().length() > 0;
        // A first-page request resets the paging state, shows the loading panel, disables the menu
        // and re-adds a footer that an earlier last page or failure removed.
        if (!isLoadMore) {
            skip = 0;
            userScrolled = false;
            preLastItem = 0;
            noMoreData = false;
            loadingPanel.startLoading();
            if (optionsMenu != null){
                switchMenuItemEnabled(false);
            }
            //refresh from first page, add footer/
            if (lvJamDiscussion.getFooterViewsCount() == 0) {
                lvJamDiscussion.addFooterView(footer);
            }
        }
        String orderBy = DiscussionsDataDelegate.buildOrder(sortType);
        isLoading = true;


        // Cancels any request still in flight, so only the newest one can update the list.
        LowLevelNetworkEngine.cancelSilently(mDiscussionsCall);
        // Fetches the group's discussions sorted by sortType and filtered by keyword, with
        // Creator, Forum and Group expanded and only the selected fields returned.
        final Call<ODataCollection<Discussion>> call = getODataAPIService().discussions(
                String.format("Groups('%s')/AllDiscussions", groupUuid),
                new ODataParamOptions()
                        .setKeyword(keyword)
                        .setOrderBy(orderBy)
                        .setExpand("Creator,Forum,Group")
                        .setSelect("Id,Name,Content,CreatedAt,CommentsCount,LastModifiedAt,LastActivity," +
                                "ViewsCount,LikesCount,Liked,Creator/Id,Creator/FullName,Forum/Id," +
                                "Forum/Name,Group/Id")
                        .setTop(top)
                        .setSkip(skip).buildParamsMap()
        );
        mDiscussionsCall = call;
        mDiscussionsCall.enqueue(DefaultNetworkCallback.create(
                new ContextResponseListener<ODataCollection<Discussion>>(this) {
                    @Override
                    public void onFailed(ResponseError error) {
                        // Ignores a response whose request was replaced by a newer call.
                        if (call != mDiscussionsCall) return;
                        super.onFailed(error);
                        if (isLoadMore) {
                            skip -= top - 1;
                        }
                        // The panel is switched to failure only if it is still showing; a failed
                        // load-more leaves the listed rows as they are.
                        if (loadingPanel.getVisibility() == View.VISIBLE) {
                            loadingPanel.fail();
                        }
                        if (lvJamDiscussion.getFooterViewsCount() > 0) {
                            lvJamDiscussion.removeFooterView(footer);
                        }
                        enableMenuItems();
                        clearLoading();
                    }

                    @Override
                    public void onSuccess(ODataCollection<Discussion> data) {
                        if (call != mDiscussionsCall) return;
                        if (!isLoadMore) {
                            // A first-page response replaces the group's cached discussions. The
                            // adapter reads the loader's cursor over that table, not this
                            // response.
                            DiscussionsDataDelegate.deleteDiscussionsOf(DiscussionListActivity.this,
                                    groupUuid);
                            // An empty first page shows the empty view and returns before the
                            // data-loaded, clearLoading and paging steps below.
                            if (data.items.size() == 0) {
                                loadingPanel.success();
                                showNoMsgOrNot(null);
                                enableMenuItems();
                                return;//view gone
                            }
                        }
                        if (!isDiscussionDataLoaded) {
                            markDiscussionDataLoaded();
                        }
                        // Completes the panel only if the forum response has already arrived;
                        // otherwise the forum handler completes it.
                        if (isForumDataLoaded) {
                            loadingPanel.success();
                            enableMenuItems();

                        }
                        clearLoading();

                        List<Discussion> discussions = data.items;
                        // With top 21, a response of 21 rows drops the 21st and keeps 20, so more
                        // pages remain. A response of 13 rows keeps all 13 and marks the end,
                        // which also removes the footer.
                        if (discussions.size() == top) {
                            discussions.remove(discussions.size() - 1);
                        } else if (discussions.size() < top) {
                            markNoMoreData();
                        }
                        DiscussionsDataDelegate.addDiscussions(
                                DiscussionListActivity.this, discussions);

                        if (noMoreData) {
                            lvJamDiscussion.removeFooterView(footer);
                        }
                    }
                })
        );
    }

    private void refreshForumsFromServer() {
        // Shared with the discussion request; either response handler can clear it.
        isLoading = true;
        getODataAPIService().groupForums(
                groupUuid, Collections.emptyMap()).enqueue(
                DefaultNetworkCallback.create(
                        new ContextResponseListener<ODataCollection<Forum>>(this) {
                            @Override
                            public void onFailed(ResponseError error) {
                                super.onFailed(error);
                                loadingPanel.fail();
                                clearLoading();
                            }

                            @Override
                            public void onSuccess(ODataCollection<Forum> data) {
                                if (!isForumDataLoaded) {
                                    markForumDataLoaded();
                                }
                                isForumListEmpty = data.items.size() == 0;
                                // Completes the panel only if discussions have already loaded;
                                // otherwise the discussion handler does so once it sees
                                // isForumDataLoaded.
                                if (isDiscussionDataLoaded) {
                                    loadingPanel.success();
                                    enableMenuItems();
                                    clearLoading();
                                }
                                // A group with no forums gets the add item disabled, whichever
                                // response arrives first.
                                if (data.items.size() == 0) {
                                    disableAddMenuItem();
                                }
                                // Runs the database writes off the UI thread. Deleting first
                                // leaves only this response's forums for the group, and addForums
                                // stamps each of them with groupUuid.
                                DbOpsThread.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        ForumsDataDelegate.deleteForums(
                                                DiscussionListActivity.this, groupUuid);

                                        ForumsDataDelegate.addForums(
                                                DiscussionListActivity.this, data.items, groupUuid);
                                    }
                                });


                            }
                        }));
    }

    private void resetMenu() {
        // Requires optionsMenu to be set, because it is used without a null check. The sort
        // submenu items must follow SortType declaration order, since sortType.ordinal() picks the
        // item to check.
        Menu menu = optionsMenu;
        MenuItem sortItem = menu.findItem(R.id.sort_discussion);
        if (sortItem != null) {
            SubMenu discussionSubMenu = sortItem.getSubMenu();
            // Makes the sort group exclusive, so checking one item unchecks the others.
            discussionSubMenu.setGroupCheckable(R.id.sort_group, true, true);
            SubMenu subMenu = sortItem.getSubMenu();
            subMenu.getItem(sortType.ordinal()).setChecked(true);
        }
    }

    /**
     * Restores the state used after a discussion is added: a first-page request, the
     * DISCUSSION_N2O sort and no keyword.
     */
    private void resetState() {
        isLoadMore = false;
        sortType = SortType.DISCUSSION_N2O;
        keyword = null;
        resetMenu();
    }

    private void showNoMsgOrNot(Cursor c) {
        // A null cursor counts as empty; the empty-first-page handler passes null.
        if (c == null || c.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            lvJamDiscussion.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            lvJamDiscussion.setVisibility(View.VISIBLE);
        }
    }

    private void startAddDiscussionActivity() {
        Intent i = new Intent(this, AddForumItemActivity.class)
                .putExtra("GROUP_UUID", groupUuid)
                .putExtra("FORUM_ITEM_TYPE", ForumItemType.DISCUSSION);

        //get the result with request code 16
        startActivityForResult(i, REQUEST_FOR_ADD_DISCUSSION);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_add_and_search, menu);
        menu.findItem(R.id.action_inbox).setVisible(false);

        final SubMenu discussionSubMenu = menu.findItem(R.id.sort_discussion).getSubMenu();
        // Fills the sort submenu with the sort entries, so resetMenu can check the item matching
        // sortType.
        getMenuInflater().inflate(R.menu.menu_discussion_sort, discussionSubMenu);
        optionsMenu = menu;
        resetMenu();
        // The menu can be created after a request has started, so it is disabled here while one is
        // still loading.
        if (isLoading) {
            switchMenuItemEnabled(false);
        }

        //add item part
        final boolean canAdd = getIntent().getBooleanExtra("com.sap.jam.android.extras.EXTRA_GROUP_CAN_POST_QID", false);
        final MenuItem addDiscussionItem = menu.findItem(R.id.action_Add_item);
        addDiscussionItem.setVisible(canAdd);
        //search view part
        final MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(this);

        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // The add item stays hidden while searching.
                addDiscussionItem.setVisible(false);
                isSearchViewExpand = true;
                return true;  // Indicate success
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                addDiscussionItem.setVisible(canAdd);
                // The keyword is cleared before the refetch so the new request is unfiltered. A
                // refetch happens only if the shown results came from a keyword search.
                keyword = null;
                isSearchViewExpand = false;

                if (isRefreshedByKeyWord) {
                    isLoadMore = false;
                    emptyView.setVisibility(View.GONE);
                    requestRefreshFromServer();
                    clearRefreshedByKeyWord();

                }
                return true;
            }
        });
        // search text color
        ((SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text))
                .setTextColor(ContextCompat.getColor(this, R.color.white));

        return super.onCreateOptionsMenu(menu);
    }

    private void switchMenuItemEnabled(boolean enabled) {
        if (optionsMenu != null) {
            // Any of the three items missing from the inflated menu is skipped.
            List<MenuItem> menuItems = new ArrayList<>();
            menuItems.add(optionsMenu.findItem(R.id.action_Add_item));
            menuItems.add(optionsMenu.findItem(R.id.action_search));
            menuItems.add(optionsMenu.findItem(R.id.sort_discussion));
            for (MenuItem mi : menuItems) {
                if (mi != null) {
                    mi.setEnabled(enabled);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_Add_item:
                startAddDiscussionActivity();
                return true;
            // These items only open an action view or a submenu, so the selection is consumed with
            // no other effect.
            case R.id.action_search:
            case R.id.sort_discussion:
                return true;
            // Each sort choice restarts from the first page with the new order.
            case R.id.sort_discussion_n2o:
                sortType = SortType.DISCUSSION_N2O;
                item.setChecked(true);
                isLoadMore = false;
                refreshDiscussionsFromServer();
                return true;
            case R.id.sort_discussion_o2n:
                sortType = SortType.DISCUSSION_O2N;
                item.setChecked(true);
                isLoadMore = false;
                refreshDiscussionsFromServer();
                return true;
            case R.id.sort_discussion_f2m:
                sortType = SortType.DISCUSSION_F2M;
                item.setChecked(true);
                isLoadMore = false;
                refreshDiscussionsFromServer();
                return true;
            case R.id.sort_discussion_m2f:
                sortType = SortType.DISCUSSION_M2F;
                item.setChecked(true);
                isLoadMore = false;
                refreshDiscussionsFromServer();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Excludes header and footer rows. For example, 20 rows plus the footer give 21 - 0 - 1 =
        // 20, so positions 0 to 19 open a discussion and the footer at 20 is ignored.
        if (position < lvJamDiscussion.getCount() - lvJamDiscussion.getHeaderViewsCount() - lvJamDiscussion.getFooterViewsCount()) {
            // Reads the clicked row view's tag as its Discussion.
            Discussion discussion = (Discussion) view.getTag();
            Intent i = new Intent(this, ForumHybridDetailActivity.class)
                    .putExtra("PARCELABLE_FORUM_ITEM", discussion);
            startActivity(i);
        }
    }

    @Override
    public Loader onCreateLoader(int loaderId, Bundle loaderArgs) {
        String selectionClause = null;
        String[] selectionArgs = null;

        // With no selection arguments, the group URI alone limits the rows to this group.
        return new CursorLoader(
                this,
                JamDataContract.DiscussionEntry.discussionsOfGroup(groupUuid),
                null,
                selectionClause,
                selectionArgs,
                null
        );
    }

    @Override
    public void onLoadFinished(Loader c, Object data) {
        // Forwards the raw LoaderCallbacks call to the Cursor overload below.
        onLoadFinished(c, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader c) {
        // Clears the adapter's cursor so the list no longer uses the loader's data.
        discussionListAdapter.swapCursor(null);
    }

    @Override
    public void onDestroy() {
        // Cancels the pending discussion request so its callbacks do not run against a destroyed
        // activity.
        LowLevelNetworkEngine.cancelSilently(mDiscussionsCall);

        super.onDestroy();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // A blank query, or a trimmed keyword that fails isValidSearchString, returns false and so
        // leaves the submit unhandled.
        if (!StringUtility.isEmpty(query) && query.length() > 0) {
            keyword = query.trim();
            if (!StringUtility.isValidSearchString(keyword)) {
                return false;
            }
            searchView.clearFocus();
            // The list stays hidden until the next loader result lets showNoMsgOrNot show it.
            lvJamDiscussion.setVisibility(View.INVISIBLE);
            hideSoftInput();
            isLoadMore = false;
            refreshDiscussionsFromServer();
            return true;
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Only stores the text; a request is sent only on submit or collapse. Returning false
        // leaves the change to the search view's default handling.
        keyword = newText;

        return false;
    }

    /**
     * Pass true to restore the default sort and clear the keyword first. The first loader result
     * passes false, which keeps the current state.
     */
    public void refreshQuestionsFromServer(boolean firstRequest) {
        if (firstRequest){
            resetState();
        }
        refreshDiscussionsFromServer();
    }

    public void onLoadFinished(Loader loader, Cursor cursor) {
        // The first result holds the cached rows, and it triggers the server fetch exactly once.
        if (isInitData) {
            refreshQuestionsFromServer(false);
            isInitData = false;
        } else if (cursor.getCount() > 0) {
            loadingPanel.success();
        }
        showNoMsgOrNot(cursor);
        discussionListAdapter.swapCursor(cursor);
    }

    private void requestRefreshFromServer() {
        refreshDiscussionsFromServer();
    }

    private void enableMenuItems() {
        switchMenuItemEnabled(true);
        // An empty forum list keeps the add item disabled each time the menu is re-enabled.
        if (isForumListEmpty) {
            disableAddMenuItem();
        }
    }

    private void markNoMoreData() {
        noMoreData = true;
    }

    private void markForumDataLoaded() {
        isForumDataLoaded = true;
    }

    private void markDiscussionDataLoaded() {
        isDiscussionDataLoaded = true;
    }

    private void disableAddMenuItem() {
        disableAddForReadOnlyGroup();
    }

    private void clearLoading() {
        isLoading = false;
    }

    private void clearRefreshedByKeyWord() {
        isRefreshedByKeyWord = false;
    }
}
