/*
 * Shows a group's questions as a paged, filterable and searchable list that reads from a local
 * store rather than straight from the network. Each server page is fetched through the OData
 * service and written into the local question table. A CursorLoader on the group's question URI
 * then hands those rows to QuestionListAdapter, and the loader's first delivery is what starts the
 * first server fetch. A forums request started in onCreate decides whether the group is read-only.
 * The loading panel and the menu are released once both requests have succeeded; skip, isLoadMore,
 * noMoreData and isLoading are shared by the scroll listener, the menu handlers and both network
 * callbacks.
 */
package com.sap.jam.android.group.forum.question.ui;

import androidx.core.content.ContextCompat;


import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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
import com.sap.jam.android.common.util.JamLog;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.db.delegate.QuestionsDataDelegate;
import com.sap.jam.android.db.models.Forum;
import com.sap.jam.android.db.models.ODataCollection;
import com.sap.jam.android.db.models.Question;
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

public class QuestionListActivity extends BaseActivity
        implements LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener, SearchView.OnQueryTextListener {

    private QuestionListAdapter questionListAdapter;
    /**
     * Rows asked for per request, which is one more than the 20 rows kept per page. If a response
     * has all 21 rows, more data exists and the 21st row is dropped; fewer than 21 rows means this
     * is the last page.
     */
    private int top = 21;
    /**
     * Each flag is set the first time its request succeeds and is never cleared. The loading panel
     * is marked successful only once both are true.
     */
    private boolean isForumDataLoaded, isQuestionDataLoaded;
    /**
     * True when the forums request returned no forums. switchMenuItemEnabled applies it again each
     * time the menu is re-enabled.
     */
    private boolean isReadOnlyGroup;
    /**
     * The most recent question request. Both callbacks compare their own call against it and
     * ignore responses from requests that a newer one has replaced.
     */
    private Call<ODataCollection<Question>> mQuestionsCall;
    /**
     * True while the current request appends the next page. False for a fresh load, which clears
     * the cached rows and resets paging.
     */
    private boolean isLoadMore;
    /**
     * True when the last request went out with a non-blank keyword while search was expanded.
     * Collapsing the search uses it to decide whether the unfiltered list must be reloaded.
     */
    private boolean isRefreshedByKeyWord;
    /**
     * Offset of the page being requested. loadMore advances it by top - 1, and a failed load-more
     * subtracts that step again.
     */
    private int skip = 0;
    /**
     * Set when a page comes back shorter than top. It stops loadMore and leads to the footer being
     * removed; a fresh load clears it.
     */
    private boolean noMoreData = false;
    private Context context;
    private View footer;
    private LoadingPanel loadingPanel;
    private QuestionsDataDelegate.FilterType filterType = QuestionsDataDelegate.FilterType.QUESTION_ALL;
    private QuestionsDataDelegate.SortType sortType = QuestionsDataDelegate.SortType.QUESTION_N2O;
    private ListView lvJamQuestionsList;
    /**
     * Set only by a touch scroll, so onScroll calls caused by layout alone never start paging.
     * Each fresh load clears it.
     */
    private boolean userScrolled;
    /**
     * List length at which the last load-more was started.
     */
    private int preLastItem;
    private TextView emptyView;
    /**
     * True until the loader's first delivery, which then starts the first server fetch.
     */
    private boolean isInitData = true;
    private SearchView searchView;
    private Menu optionsMenu;
    private boolean isSearchViewExpand;
    /**
     * Follows the search text as it is typed, but reaches the server only on the next refresh.
     * Null means no keyword filter.
     */
    private String keyword;
    /**
     * True while a forum or question request is in flight. It blocks load-more and makes
     * onCreateOptionsMenu build the menu disabled.
     */
    private boolean isLoading;
    private String groupUuid;

    /**
     * The static helpers below read or write the given instance's fields for the anonymous
     * callbacks. Go by their bodies: setLoading clears isLoading, setLoadMore clears isLoadMore,
     * setRefreshedByKeyWord clears isRefreshedByKeyWord, and the others set their flag to true.
     */
    public static void setLoading(QuestionListActivity questionListActivity) {
        questionListActivity.isLoading = false;

    }

    public static void setQuestionDataLoaded(QuestionListActivity questionListActivity) {
        questionListActivity.isQuestionDataLoaded = true;

    }

    public static void setRefreshedByKeyWord(QuestionListActivity questionListActivity) {
        questionListActivity.isRefreshedByKeyWord = false;
    }

    public static void setSearchViewExpand(QuestionListActivity questionListActivity,boolean isSearchViewExpand) {
        questionListActivity.isSearchViewExpand = isSearchViewExpand;

    }

    public static void clearKeyword(QuestionListActivity questionListActivity) {
        questionListActivity.keyword = null;
    }

    public static void setNoMoreData(QuestionListActivity questionListActivity) {
        questionListActivity.noMoreData = true;
    }

    public static void setPreLastItem(QuestionListActivity questionListActivity,int preLastItem) {
        questionListActivity.preLastItem = preLastItem;
    }

    public static void setUserScrolled(QuestionListActivity questionListActivity) {
        questionListActivity.userScrolled = true;

    }

    public static void runLoadMore(QuestionListActivity questionListActivity) {
        questionListActivity.loadMore();
    }

    public static void runDisableAddForReadOnlyGroup(QuestionListActivity questionListActivity) {
        questionListActivity.disableAddForReadOnlyGroup();
    }

    public static void runSwitchMenuItemEnabled(QuestionListActivity questionListActivity) {
        questionListActivity.switchMenuItemEnabled(true);
    }

    public static void runShowNoMsgOrNot(QuestionListActivity questionListActivity) {
        questionListActivity.showNoMsgOrNot(null);
    }

    public static void runRefreshQuestionsFromServer(QuestionListActivity questionListActivity) {
        questionListActivity.refreshQuestionsFromServer();
    }

    /**
     * Passing the list as parent gives the footer correct layout params without attaching it;
     * attaching is left to addFooterView.
     */
    private View createFooterView(Context context,ListView lvJamForumList) {
        LayoutInflater systemService = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        return systemService.inflate(R.layout.list_forum_footerview,lvJamForumList,false);
    }

    /**
     * Does nothing before the menu exists; switchMenuItemEnabled applies the read-only state again
     * once the menu is enabled.
     */
    private void disableAddForReadOnlyGroup() {
        if (optionsMenu != null) {
            optionsMenu.findItem(R.id.action_add).setEnabled(false);
        }
    }

    /**
     * Needs the content view inflated and context assigned, which is why onCreate calls it after
     * both.
     */
    private void initViews() {

        lvJamQuestionsList = ((ListView) findViewById(R.id.lv_jam_questions_list));

        footer =createFooterView(context, lvJamQuestionsList);
        // The footer spinner stays in the list while more pages may exist. It is removed at end of
        // data or on failure and added back by the next fresh load.
        footer.findViewById(R.id.progress).setVisibility(View.VISIBLE);
        lvJamQuestionsList.addFooterView(footer);
        questionListAdapter = new QuestionListAdapter(context, null);
        lvJamQuestionsList.setOnItemClickListener(this);
        lvJamQuestionsList.setAdapter(questionListAdapter);

        lvJamQuestionsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if(userScrolled){
                    // totalItemCount counts the footer too. For example, 20 rows plus footer gives
                    // a total of 21; with first visible 12 and 9 visible, lastItem is 21, equal to
                    // the total, so the next page is requested.
                    int lastItem = firstVisibleItem + visibleItemCount;
                    if(lastItem == totalItemCount){
                        // preLastItem allows one request per list length, and none starts while
                        // a request is loading. It changes only when rows are appended or a fresh
                        // load resets it to 0.
                        if(preLastItem!=lastItem && !isLoading){
                           runLoadMore(QuestionListActivity.this);
                            preLastItem = lastItem;
                            JamLog.d("scroll"," pre ===="+preLastItem);
                            JamLog.d("scroll"," las ===="+lastItem);
                        }
                    }
                }


            }
        });
        loadingPanel = (LoadingPanel) findViewById(R.id.loading_panel);
        loadingPanel.setLayoutOption(2);
    }

    public static TextView getEmptyView(QuestionListActivity questionListActivity) {
        return questionListActivity.emptyView;
    }

    /**
     * Each call steps skip by 20: 0, then 20, then 40. The request at skip 20 asks for rows 20 to
     * 40, keeps 20 to 39 and drops row 40, which the next page starts with.
     */
    private void loadMore() {
        if (noMoreData) {
            return;
        }
        skip += (top - 1);
        isLoadMore = true;
        refreshQuestionsFromServer();
    }

    public static View getFooter(QuestionListActivity questionListActivity) {
        return questionListActivity.footer;
    }

    public static String getGroupUuid(QuestionListActivity questionListActivity) {
        return questionListActivity.groupUuid;
    }

    public static boolean isForumDataLoaded(QuestionListActivity questionListActivity) {
        return questionListActivity.isForumDataLoaded;
    }

    public static boolean isLoadMore(QuestionListActivity questionListActivity) {
        return questionListActivity.isLoadMore;
    }

    public static boolean isQuestionDataLoaded(QuestionListActivity questionListActivity) {
        return questionListActivity.isQuestionDataLoaded;
    }

    public static boolean isRefreshedByKeyWord(QuestionListActivity questionListActivity) {
        return questionListActivity.isRefreshedByKeyWord;
    }

    /**
     * Sent once from onCreate. Its result decides read-only mode and refreshes the stored forums;
     * it marks isLoading so load-more waits for it.
     */
    private void refreshForumsFromServer() {
        this.isLoading = true;
        getODataAPIService().groupForums(groupUuid, Collections.emptyMap()).enqueue(DefaultNetworkCallback.create(
                new ContextResponseListener<ODataCollection<Forum>>(this) {
                    @Override
                    public void onFailed(ResponseError responseError) {

                        super.onFailed(responseError);
                        getLoadingPanel(QuestionListActivity.this).fail();
                        setLoading(QuestionListActivity.this);

                    }

                    @Override
                    public void onSuccess(final ODataCollection<Forum> data) {
                        // A group with no forums is treated as read-only, which keeps the add
                        // action disabled.
                        isReadOnlyGroup = data.items.size() == 0;

                        if (!isForumDataLoaded(QuestionListActivity.this)) {

                            setForumDataLoaded(QuestionListActivity.this);
                        }
                        // Whichever of the two requests finishes second releases the panel and the
                        // menu. If questions are still loading, the question callback does this
                        // instead.
                        if (isQuestionDataLoaded(QuestionListActivity.this)) {

                            getLoadingPanel(QuestionListActivity.this).success();
                            runSwitchMenuItemEnabled(QuestionListActivity.this);
                            if (data.items.size() == 0) {
                                runDisableAddForReadOnlyGroup(QuestionListActivity.this);
                            }
                            setLoading(QuestionListActivity.this);


                        }

                        // Replaces the group's stored forums on DbOpsThread. Deleting before
                        // adding keeps forums that no longer exist from lingering.
                        DbOpsThread.execute(new Runnable() {
                            @Override
                            public void run() {

                                ForumsDataDelegate.deleteForums(QuestionListActivity.this, getGroupUuid(QuestionListActivity.this));
                                ForumsDataDelegate.addForums(QuestionListActivity.this, data.items,
                                        getGroupUuid(QuestionListActivity.this));

                            }
                        });
                    }
                }
        ));

    }

    /**
     * Sends the question request for the current filter, sort, keyword and offset. With isLoadMore
     * false it first resets paging and the UI to a fresh-load state; with it true it requests the
     * page at the already advanced skip.
     */
    private void refreshQuestionsFromServer() {
        // Computed on every request, so a refresh after the search collapses or the keyword clears
        // records false.
        isRefreshedByKeyWord = isSearchViewExpand && keyword != null && keyword.trim().length() > 0;

        if (!isLoadMore) {
            skip = 0;
            userScrolled=false;
            preLastItem = 0;
            noMoreData = false;
            loadingPanel.startLoading();
            if (optionsMenu != null) {
                switchMenuItemEnabled(false);
            }

            // An earlier end-of-data or failure may have removed the footer, so a fresh load puts
            // it back.
            if (lvJamQuestionsList.getFooterViewsCount() == 0) {
                lvJamQuestionsList.addFooterView(footer);

            }
        }
        String filter = QuestionsDataDelegate.buildFilter(filterType);
        String order = QuestionsDataDelegate.buildOrder(sortType);
        this.isLoading = true;
        // Cancels any request still in flight so that a new filter, sort or keyword takes over.
        // The identity checks in the callbacks also drop a response that still arrives from it.
        LowLevelNetworkEngine.cancelSilently(mQuestionsCall);

        this.mQuestionsCall = getODataAPIService().questions("Groups('" + groupUuid + "')/AllQuestions",
                new ODataParamOptions()
                        .setKeyword(keyword)
                        .setOrderBy(order)
                        .setTop(top)
                        .setFilter(filter)
                        .setSkip(skip)
                        .setExpand("Creator,Forum,Group")
                        .setSelect("Id,Name,Content,CreatedAt,AnswersCount,LastModifiedAt,LastActivity,HasBestAnswer,ViewsCount,LikesCount,Liked,Creator/Id,Creator/FullName,Forum/Id,Forum/Name,Group/Id").buildParamsMap());

        // Captured so each callback can tell whether its request is still the current one.
        final Call<ODataCollection<Question>> call = mQuestionsCall;
        mQuestionsCall.enqueue(DefaultNetworkCallback.create(new ContextResponseListener<ODataCollection<Question>>(this) {

            @Override
            public void onFailed(ResponseError responseError) {
                if (call != mQuestionsCall) {
                    return;
                }

                super.onFailed(responseError);
                // Undoes loadMore's step, so the next scroll to the bottom asks for the same page
                // again.
                if (isLoadMore(QuestionListActivity.this)) {
                    skip -= (top - 1);
                }

                if (getLoadingPanel(QuestionListActivity.this).getVisibility() == View.VISIBLE) {

                    getLoadingPanel(QuestionListActivity.this).fail();
                }

                if (getQuestionsListView(QuestionListActivity.this).getFooterViewsCount() > 0) {

                    getQuestionsListView(QuestionListActivity.this).removeFooterView(getFooter(QuestionListActivity.this));
                }
                runSwitchMenuItemEnabled(QuestionListActivity.this);
                setLoading(QuestionListActivity.this);

            }

            @Override
            public void onSuccess(ODataCollection<Question> data) {
                if (call != mQuestionsCall) {
                    return;
                }

                List<Question> questionList;
                // A fresh load deletes the group's cached questions before storing the new ones,
                // so the loader shows only the new result set.
                if (!isLoadMore(QuestionListActivity.this)) {
                    QuestionsDataDelegate.deleteQuestionsOf(QuestionListActivity.this, getGroupUuid(QuestionListActivity.this));
                    // With nothing to add, the loader would not report a new empty state, so the
                    // empty view is shown directly and both loading flags are settled here.
                    if (data.items.size() == 0) {
                        getLoadingPanel(QuestionListActivity.this).success();
                        runShowNoMsgOrNot(QuestionListActivity.this);
                        runSwitchMenuItemEnabled(QuestionListActivity.this);
                        setQuestionDataLoaded(QuestionListActivity.this);
                        setLoading(QuestionListActivity.this);
                        return;
                    }
                }

                questionList = data.items;

                if (!isQuestionDataLoaded(QuestionListActivity.this)) {
                    setQuestionDataLoaded(QuestionListActivity.this);
                }

                if (isForumDataLoaded(QuestionListActivity.this)) {
                    getLoadingPanel(QuestionListActivity.this).success();
                    runSwitchMenuItemEnabled(QuestionListActivity.this);
                }
                setLoading(QuestionListActivity.this);

                // For example, 21 rows returned keeps 20 and leaves paging open, while 7 rows
                // keeps all 7 and sets noMoreData.
                if (questionList.size() == getTop(QuestionListActivity.this)) {
                    questionList.remove(questionList.size() - 1);

                } else if (questionList.size() < getTop(QuestionListActivity.this)) {

                    setNoMoreData(QuestionListActivity.this);
                }
                // The stored rows reach the list through the CursorLoader, not through this
                // callback.
                QuestionsDataDelegate.addQuestions(QuestionListActivity.this, questionList);
                if (isNoMoreData(QuestionListActivity.this)) {
                    getQuestionsListView(QuestionListActivity.this).removeFooterView(getFooter(QuestionListActivity.this));
                }
            }
        }));

    }

    /**
     * Request code 110 matches startAddQuestionActivity. After a question is added, filter, sort
     * and keyword go back to their defaults and the list reloads from the first page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 110
                && resultCode == RESULT_OK) {
            refreshQuestionsFromServer(true /* reset */);

        }
    }


    /**
     * Order matters: context is needed by initViews, and initLoader's first delivery of cached
     * rows is what triggers the question fetch. The forums request runs alongside it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context = this;
        groupUuid = getIntent().getStringExtra("GROUP_UUID");
        setContentView(R.layout.activity_question_list);
        emptyView = (TextView) findViewById(R.id.tv_empty_view);
        setTitle(R.string.question_list_activity_title);
        initViews();
        getSupportLoaderManager().initLoader(0, null, this);
        refreshForumsFromServer();
    }

    /**
     * With isReset true, the filter, sort and keyword return to their defaults and the menu checks
     * are updated before loading; with false, the current state is used as is.
     */
    public void refreshQuestionsFromServer(boolean isReset) {

        if (isReset) {
            resetState();

        }
        refreshQuestionsFromServer();
    }

    /**
     * Marks the submenu item at the enum's ordinal position, so the sort and filter submenu items
     * must be in the same order as the SortType and FilterType constants. It reads optionsMenu,
     * which onCreateOptionsMenu sets.
     */
    private void resetMenu() {

        MenuItem sortByMenuItem = optionsMenu.findItem(R.id.action_sort_by);
        if(sortByMenuItem!=null){
            sortByMenuItem.getSubMenu().setGroupCheckable(R.id.question_sort_group, true, true);
            sortByMenuItem.getSubMenu().getItem(sortType.ordinal()).setChecked(true);
        }

        MenuItem filterByMenuItem = optionsMenu.findItem(R.id.action_filter_by);
        if(filterByMenuItem!=null){ filterByMenuItem.getSubMenu().setGroupCheckable(R.id.question_filter_group, true, true);
            filterByMenuItem.getSubMenu().getItem(filterType.ordinal()).setChecked(true);
        }

    }

    /**
     * Clearing isLoadMore makes the following request a fresh first-page load.
     */
    private void resetState() {
        isLoadMore = false;
        filterType = QuestionsDataDelegate.FilterType.QUESTION_ALL;
        sortType = QuestionsDataDelegate.SortType.QUESTION_N2O;
        keyword = null;
        resetMenu();
    }

    /**
     * The URI limits the cursor to this group's questions. Null projection, selection and sort
     * order take all columns in the provider's default order.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        Uri uri = JamDataContract.QuestionEntry.questionsOfGroup(groupUuid);
        return new CursorLoader(this, uri, null, null, null, null);

    }

    /**
     * Builds the main menu and fills the sort and filter submenus. It marks the current choices,
     * and if a request is already in flight, it starts disabled.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SubMenu sortByMenu = menu.findItem(R.id.action_sort_by).getSubMenu();
        getMenuInflater().inflate(R.menu.menu_question_sort, sortByMenu);
        SubMenu filterByMenu = menu.findItem(R.id.action_filter_by).getSubMenu();
        getMenuInflater().inflate(R.menu.menu_question_filter, filterByMenu);
        optionsMenu = menu;
        resetMenu();
        if (isLoading) {
            switchMenuItemEnabled(false);
        }
        // The add action is shown only when the launching intent says the user may post questions.
        final boolean canAddQuestion = getIntent().getBooleanExtra("com.sap.jam.android.extras.EXTRA_GROUP_CAN_POST_QID", false);

        final MenuItem addQuestionItem = menu.findItem(R.id.action_add);

        addQuestionItem.setVisible(canAddQuestion);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);

        // While search is expanded, the add action is hidden. Collapsing shows it again if allowed
        // and drops the keyword.
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                addQuestionItem.setVisible(false);
                setSearchViewExpand(QuestionListActivity.this,true);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                addQuestionItem.setVisible(canAddQuestion);
                clearKeyword(QuestionListActivity.this);
                setSearchViewExpand(QuestionListActivity.this,false);

                // Reloads only if the list currently shown was filtered by a keyword; a search
                // that was never submitted leaves the list untouched.
                if(isRefreshedByKeyWord(QuestionListActivity.this)){
                    // Clears isLoadMore so that the reload starts again from the first page.
                    setLoadMore(QuestionListActivity.this);
                    QuestionListActivity.getEmptyView(QuestionListActivity.this).setVisibility(View.GONE);
                    QuestionListActivity.runRefreshQuestionsFromServer(QuestionListActivity.this);
                    // Cleared after the refresh, which has already recomputed the flag as false
                    // because the keyword is null.
                    setRefreshedByKeyWord(QuestionListActivity.this);

                }

                return true;
            }
        });

        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setTextColor(ContextCompat.getColor(this,R.color.white));
        return super.onCreateOptionsMenu(menu);
    }

    public static void setLoadMore(QuestionListActivity questionListActivity) {
        questionListActivity.isLoadMore = false;
    }

    @Override
    public void onDestroy() {
        // Stops the pending question request so its callback does not run against a destroyed
        // activity.
        LowLevelNetworkEngine.cancelSilently(mQuestionsCall);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores taps on the footer row. For example, with 20 rows and the footer, count is 21
        // and positions 0 to 19 open a question while 20 does nothing.
        if(position<lvJamQuestionsList.getCount()-lvJamQuestionsList.getHeaderViewsCount()-lvJamQuestionsList.getFooterViewsCount()){
            // The tag is the Question set by QuestionListAdapter.bindView.
            Question forum = (Question) view.getTag();
            startActivity(new Intent(this,ForumHybridDetailActivity.class).putExtra("PARCELABLE_FORUM_ITEM",forum));
        }
    }

    /**
     * The raw LoaderCallbacks type passes an Object, so it is cast and handed to the Cursor
     * overload.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onLoadFinished(loader, (Cursor)data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Drops the adapter's cursor so the loader can release it.
        questionListAdapter.swapCursor(null);
    }

    /**
     * The parent items and search only open their menus and return true without reloading. Each
     * filter or sort choice updates its type, checks the item and starts a fresh load that keeps
     * the current keyword.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add:
                startAddQuestionActivity();
                return true;
            case R.id.action_filter_by:
            case R.id.action_sort_by:
            case R.id.action_search:
                return true;
            case R.id.filter_all:
                filterType = QuestionsDataDelegate.FilterType.QUESTION_ALL;
                break;
            case R.id.filter_answered:
                filterType = QuestionsDataDelegate.FilterType.QUESTION_ANSWERED;
                break;
            case R.id.filter_open:
                filterType = QuestionsDataDelegate.FilterType.QUESTION_OPEN;
                break;
            case R.id.filter_newest_to_oldest:
                sortType = QuestionsDataDelegate.SortType.QUESTION_N2O;
                break;
            case R.id.filter_oldest_to_newest:
                sortType = QuestionsDataDelegate.SortType.QUESTION_O2N;
                break;
            case R.id.filter_activity_to_modification:
                sortType = QuestionsDataDelegate.SortType.QUESTION_F2M;
                break;
            case R.id.filter_modification_to_activity:
                sortType = QuestionsDataDelegate.SortType.QUESTION_M2F;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        item.setChecked(true);
        this.isLoadMore = false;
        refreshQuestionsFromServer();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Only records the text; nothing is requested until the query is submitted or another
        // refresh runs. Returning false leaves the SearchView's default handling in place.
        keyword = newText;
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Blank or invalid text returns false, so the SearchView keeps its default handling. For
        // invalid text, the trimmed value stays in keyword.
        if (!StringUtility.isEmpty(query) && query.length() > 0) {
            query = query.trim();
            this.keyword = query;
            if (!StringUtility.isValidSearchString(keyword)) {
                return false;
            }

            searchView.clearFocus();
            // The list stays hidden until the loader delivers rows and showNoMsgOrNot shows it
            // again.
            lvJamQuestionsList.setVisibility(View.INVISIBLE);
            hideSoftInput();
            this.isLoadMore = false;
            refreshQuestionsFromServer();
            return true;
        }

        return false;
    }

    public static boolean isUserScrolled(QuestionListActivity questionListActivity) {
        return questionListActivity.userScrolled;
    }

    public static ListView getQuestionsListView(QuestionListActivity questionListActivity) {
        return questionListActivity.lvJamQuestionsList;
    }

    public static boolean isNoMoreData(QuestionListActivity questionListActivity) {
        return questionListActivity.noMoreData;
    }

    public static LoadingPanel getLoadingPanel(QuestionListActivity questionListActivity) {
        return questionListActivity.loadingPanel;
    }

    public static int getTop(QuestionListActivity questionListActivity) {
        return questionListActivity.top;
    }

    public static void setForumDataLoaded(QuestionListActivity questionListActivity) {
        questionListActivity.isForumDataLoaded = true;
    }

    public static int getPreLastItem(QuestionListActivity activity) {
        return activity.preLastItem;
    }

    /**
     * The first delivery shows whatever is cached and starts the first server load. Later
     * deliveries with rows mark the panel successful; every delivery updates the empty view and
     * swaps the cursor.
     */
    public void onLoadFinished(Loader loader, Cursor data)
    {
        if (isInitData)
        {
            this.refreshQuestionsFromServer(false /* reset */);
            isInitData = false;
        }
        else if (data.getCount() > 0)
        {
            loadingPanel.success();
        }

        showNoMsgOrNot(data);
        questionListAdapter.swapCursor(data);
    }
    /**
     * A null cursor counts as empty, which is how runShowNoMsgOrNot forces the empty view.
     */
    private void showNoMsgOrNot(Cursor data) {
        if(data == null || data.getCount() == 0){
            emptyView.setVisibility(View.VISIBLE);
            lvJamQuestionsList.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.GONE);
            lvJamQuestionsList.setVisibility(View.VISIBLE);
        }
    }

    private void startAddQuestionActivity() {

        // The request code 110 is what onActivityResult checks to reload after a question is
        // added.
        startActivityForResult(new Intent(QuestionListActivity.this, AddForumItemActivity.class).putExtra("GROUP_UUID", groupUuid).putExtra("FORUM_ITEM_TYPE", ForumItemType.QUESTION), 110);
    }

    /**
     * Enables or disables the add, search, sort and filter items, skipping any that the menu
     * lacks. Does nothing before the menu exists.
     */
    private void switchMenuItemEnabled(boolean enabled) {

        if (optionsMenu != null) {

            ArrayList<MenuItem> menuItemList = new ArrayList<>();
            menuItemList.add(optionsMenu.findItem(R.id.action_add));
            menuItemList.add(optionsMenu.findItem(R.id.action_search));
            menuItemList.add(optionsMenu.findItem(R.id.action_sort_by));
            menuItemList.add(optionsMenu.findItem(R.id.action_filter_by));

            for (MenuItem menuItem : menuItemList) {
                if (menuItem != null) {
                    menuItem.setEnabled(enabled);
                }
            }
            // Enabling would otherwise turn the add action back on for a read-only group.
            if (enabled && isReadOnlyGroup) {
                disableAddForReadOnlyGroup();
            }

        }
    }
}
