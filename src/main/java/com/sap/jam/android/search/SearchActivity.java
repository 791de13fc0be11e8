/*
 * Runs the universal search screen: a category popup above a text field, a hybrid web-view
 * fragment that shows results, and, when the interactive-search beta flag is on, a second fragment
 * that updates as the user types. onCreate reads an optional starting category and query from the
 * intent, then builds the popup and the search view in that order. startSearch runs a full search,
 * which loads the search URL with the query and category as parameters and hides the interactive
 * fragment. It is reached from the keyboard action, from the result fragment's view-created
 * callback, and from some category picks. mSearchCategory and mSearchQuery carry the current state
 * between these paths.
 */
package com.sap.jam.android.search;

import util.TextUtils2;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sap.jam.android.R;
import com.sap.jam.android.betafeature.Betas;
import com.sap.jam.android.common.data.SearchCategory;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.ui.dialog.ClickDispatcher;
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.group.list.EditorActionDispatcher;
import com.sap.jam.android.member.ui.ItemClickDispatcher;
import com.sap.jam.android.net.okhttp.ThreadSwitcher;
import com.sap.jam.android.widget.SIVWebView;
import com.sap.jam.android.widget.SIVWebViewContainer;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Path passed to BaseHybridFragment's buildUrl in startSearch; the query and category travel
     * as URL parameters under the two names below.
     */
    private static final String SEARCH_BASE = "/search/universal_search2";
    private static final String SEARCH_QUERY = "query";
    private static final String SEARCH_CATEGORY = "category";

    /**
     * Intent extra keys read in onCreate: the category extra must hold a serializable
     * SearchCategory and the query extra a String; either may be absent, which keeps the defaults
     * below.
     */
    public static final String INITIAL_CATEGORY = "initial_category";
    public static final String INITIAL_SEARCH_QUERY = "initial_search_query";

    private static final String TAG_SEARCH_HYBRID = "tag_search_hybrid";

    /**
     * Filled in setupCategoryFilterView with the visible categories; startSearch and the setup use
     * it to find the popup row of a category.
     */
    private List<SearchCategory> mSearchCategories = new ArrayList<>();

    private TextView mCategoryTxv;
    private ListPopupWindow mListPopupWindow;
    private EditText mSearchEdtx;
    private SearchCategoryAdapter mSearchCategoryAdapter;
    private BaseHybridFragment mSearchResultFragment;
    /**
     * Starts as an empty string so the emptiness check in setupSearchView works when no query
     * extra was given; startSearch overwrites it with the trimmed field text.
     */
    private String mSearchQuery = "";
    /**
     * Current category, ALL unless the intent supplies one; read when searching and when creating
     * the interactive fragment, and reset by startSearch from the category string it searched
     * with.
     */
    private SearchCategory mSearchCategory = SearchCategory.ALL;
    private static final String TAG_SEARCH_INTERACTIVE = "tag_search_interactive";
    private InteractiveSearchFragment mInteractiveSearchFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        SearchCategory initialCategory = (SearchCategory) getIntent().getSerializableExtra(INITIAL_CATEGORY);
        if (initialCategory != null) {
            mSearchCategory = initialCategory;
        }

        String initialQuery = getIntent().getStringExtra(INITIAL_SEARCH_QUERY);
        if (initialQuery != null) {
            mSearchQuery = initialQuery;
        }

        // Order matters: the intent values are set before setup, because the popup highlights
        // mSearchCategory and the search view decides from mSearchQuery whether to search at all.
        setupCategoryFilterView();
        setupSearchView();
    }

    private void setupCategoryFilterView() {
        View categoryFilterView = findViewById(R.id.search_filter_root);
        mCategoryTxv = categoryFilterView.findViewById(R.id.selected_category_txv);

        mListPopupWindow = new ListPopupWindow(this);

        mSearchCategoryAdapter = new SearchCategoryAdapter(this);
        mListPopupWindow.setAdapter(mSearchCategoryAdapter);
        mListPopupWindow.setAnchorView(categoryFilterView);
        mListPopupWindow.setModal(true);

        // The popup takes no text input, so it asks for no input method.
        mListPopupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);

        mListPopupWindow.setWidth(ListPopupWindow.MATCH_PARENT);

        mListPopupWindow.setOnItemClickListener(new ItemClickDispatcher(this, 1));

        categoryFilterView.setOnClickListener(new ClickDispatcher(this, 12));

        mSearchCategories = getAllSearchCategories();
        // Highlights the starting category in the popup; if it is not among the visible
        // categories, indexOf gives -1 and no row is highlighted.
        mSearchCategoryAdapter.setSelection(mSearchCategories.indexOf(mSearchCategory));
        mCategoryTxv.setText(mSearchCategory.getDisplayNameRes());
        // Handing over the list also calls the adapter's notifyDataSetChanged, so the selection
        // set above shows on the first draw.
        mSearchCategoryAdapter.setCategoryItems(mSearchCategories);
    }

    private void setupSearchView() {
        mSearchEdtx = findViewById(R.id.search_edt);
        // Color the search bar text and icons with the banner text color
        mSearchEdtx.setTextColor(GuiUtility.getBannerTextColor(this));
        mSearchEdtx.setHintTextColor(GuiUtility.getBannerTextColor(this, 0.5f));
        mSearchEdtx.setHint(R.string.search_edtx_hint);

        ImageButton searchClearBtn = findViewById(R.id.search_clear_btn);
        searchClearBtn.setColorFilter(GuiUtility.getBannerTextColor(this), PorterDuff.Mode.SRC_IN);

        mSearchEdtx.setOnEditorActionListener(new EditorActionDispatcher(this, 4));

        searchClearBtn.setOnClickListener(this);

        mSearchResultFragment = BaseHybridFragment.newInstance(getString(R.string.my_apps_search_empty_result_message), "");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction trans = TextUtils2.beginTransaction(fragmentManager, fragmentManager);
        trans.replace(R.id.search_hybrid_container,
                mSearchResultFragment,
                TAG_SEARCH_HYBRID);
        trans.commit();
        // Refresh stays off until a query is submitted; handleSearchEditorAction turns it on or
        // off for each query.
        mSearchResultFragment.setEnableRefresh(false);

        // With no starting query nothing is searched; the category popup opens on the UI thread
        // after a 250 ms delay instead.
        if(StringUtility.isEmpty(mSearchQuery)) {
            ThreadSwitcher.enqueueInUiThread(() -> showListPopupDeferred(this), 250);
        } else {
            // The text is set before the TextWatcher below is attached, so this starting query
            // does not open interactive search.
            mSearchEdtx.setText(mSearchQuery);
            // The search waits until the result fragment's view exists, because startSearch loads
            // the URL into that fragment's web view.
            mSearchResultFragment.setOnViewCreatedListener((rootView, webview, container) -> onSearchResultViewCreated(this, rootView, webview, container));
        }

        // With the interactive-search beta flag on, a second fragment goes into its own container
        // with empty text and the current category; otherwise mInteractiveSearchFragment stays
        // null, so each later use of it checks the same flag first.
        if (Betas.INTERACTIVE_SEARCH_ANDROID_CLOB_1808.isEnabled()) {
            mInteractiveSearchFragment = InteractiveSearchFragment.newInstance("", mSearchCategory);

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = TextUtils2.beginTransaction(manager, manager);
            transaction.replace(R.id.search_interactive_container,
                    mInteractiveSearchFragment,
                    TAG_SEARCH_INTERACTIVE);
            transaction.commit();

            mSearchEdtx.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each text change shows the interactive fragment and passes it the whole
                    // current text together with the current category.
                    startInteractiveSearchFrom(SearchActivity.this, s);
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                public void afterTextChanged(Editable s) { }
            });
        }
    }

    // Entry points used by the listener objects created in the setup methods
    public static boolean onSearchEditorAction(SearchActivity activity, TextView v, int actionId, KeyEvent event) {
        return activity.handleSearchEditorAction(v, actionId, event);
    }

    /**
     * Runs on the keyboard action: refresh is enabled only for a non-empty trimmed query, so for "
     * " it is disabled and startSearch then returns without loading anything. Returning true marks
     * the action as handled.
     */
    private boolean handleSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        mSearchQuery = v.getText().toString().trim();
        mSearchResultFragment.getWebViewContainer().setEnableRefresh(!mSearchQuery.isEmpty());
        startSearch(mSearchCategory.getCategoryQueryString());
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mListPopupWindow != null) {
                // The popup is dismissed when the activity pauses and again before it is
                // destroyed, so it is not left showing over a window that is going away.
                mListPopupWindow.dismiss();
            }
        } catch (Throwable ex) {
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (mListPopupWindow != null) {
                mListPopupWindow.dismiss();
            }
        } catch (Throwable ex) {
        }
        super.onDestroy();
    }

    public static void onCategoryItemSelected(SearchActivity activity, AdapterView parent, View view, int position, long id) {
        activity.handleCategoryItemSelected(parent, view, position, id);
    }

    public static void onCategoryAnchorClicked(SearchActivity activity, View view) {
        activity.handleCategoryAnchorClicked(view);
    }

    public static void showListPopupDeferred(SearchActivity activity) {
        activity.showListPopup();
    }

    public static void onSearchResultViewCreated(SearchActivity activity, View rootView, SIVWebView webview, SIVWebViewContainer webViewContainer) {
        activity.handleSearchResultViewCreated(rootView, webview, webViewContainer);
    }

    public static void startInteractiveSearchFrom(SearchActivity activity, CharSequence text) {
        activity.startInteractiveSearch(text);
    }

    private List<SearchCategory> getAllSearchCategories() {
        return SearchCategory.visibleSearchCategoryList();
    }

    private void handleCategoryItemSelected(AdapterView parent, View view, int position, long id) {
        SearchCategory selectedCategory = mSearchCategoryAdapter.getItem(position);
        // Picking the category already shown only closes the popup. A new category updates the
        // highlight and label, then either reruns the full search or, when the interactive
        // fragment is visible, refreshes its suggestions for the current text in the new category.
        if (selectedCategory != mSearchCategory) {
            mSearchCategory = selectedCategory;
            mSearchCategoryAdapter.setSelection(position);
            mCategoryTxv.setText(mSearchCategory.getDisplayNameRes());
            if (Betas.INTERACTIVE_SEARCH_ANDROID_CLOB_1808.isEnabled()) {
                if (mInteractiveSearchFragment.isHidden()) {
                    startSearch(mSearchCategory.getCategoryQueryString());
                } else {
                    startInteractiveSearch(mSearchEdtx.getText().toString());
                }
            } else {
                startSearch(mSearchCategory.getCategoryQueryString());
            }
        }
        mListPopupWindow.dismiss();
    }

    private void handleCategoryAnchorClicked(View view) {
        hideSoftInput();
        showListPopup();
    }

    private void showListPopup() {
        View decorView = getWindow() != null ? getWindow().getDecorView() : null;
        // This may run from the 250 ms delayed call, when the activity could already be finishing
        // or its window detached; the popup is shown only while the window is attached and the
        // activity is alive, otherwise the call does nothing.
        if (decorView != null && decorView.isAttachedToWindow() && !isFinishing() && !isDestroyed()) {
            mListPopupWindow.show();
        }
    }

    private void handleSearchResultViewCreated(View rootView, SIVWebView webview, SIVWebViewContainer webViewContainer) {
        // Reached only when a starting query was given, since only then is the view-created
        // listener registered.
        startSearch(mSearchCategory.getCategoryQueryString());
    }

    public void startSearch(String category) {
        // The query is always reread from the field and trimmed, so callers need not set
        // mSearchQuery first; empty or blank text returns before anything is loaded or changed.
        mSearchQuery = mSearchEdtx.getText().toString().trim();
        if (mSearchQuery == null || mSearchQuery.isEmpty()) {
            return;
        }

        SIVWebView webview = mSearchResultFragment.getWebView();
        // Both parameters are set on the web view before the page at SEARCH_BASE is loaded.
        webview.setUrlParam(SEARCH_QUERY, mSearchQuery);
        webview.setUrlParam(SEARCH_CATEGORY, category);
        webview.loadUrl(BaseHybridFragment.Companion.buildUrl(SEARCH_BASE));

        hideSoftInput();
        if (Betas.INTERACTIVE_SEARCH_ANDROID_CLOB_1808.isEnabled()) {
            setInteractiveSearchVisible(false);
        }

        String searchCategory = category;
        // An empty category string maps to "all". The string is upper-cased to find the enum
        // constant, so "all" gives ALL, and a string that names no constant makes valueOf throw
        // IllegalArgumentException.
        if (StringUtility.isEmpty(searchCategory)) {
            searchCategory = "all";
        }
        SearchCategory selectedCategory = SearchCategory.valueOf(searchCategory.toUpperCase());
        mSearchCategory = selectedCategory;
        // Syncs the popup highlight and label with the category actually searched; a -1 from
        // indexOf leaves no row highlighted.
        mSearchCategoryAdapter.setSelection(mSearchCategories.indexOf(selectedCategory));
        mCategoryTxv.setText(selectedCategory.getDisplayNameRes());
    }

    private void startInteractiveSearch(CharSequence text) {
        setInteractiveSearchVisible(true);
        // Shows the interactive fragment, then hands it the text and the current category to
        // search.
        mInteractiveSearchFragment.updateSearch(text.toString(), mSearchCategory);
    }

    private void setInteractiveSearchVisible(boolean visible) {
        // Each call commits its own transaction that only shows or hides the fragment; the
        // fragment itself stays added, with its state.
        if (visible){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = TextUtils2.beginTransaction(fragmentManager, fragmentManager);
            transaction.show(mInteractiveSearchFragment);
            transaction.commit();
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = TextUtils2.beginTransaction(fragmentManager, fragmentManager);
            transaction.hide(mInteractiveSearchFragment);
            transaction.commit();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the clear button is routed here; clicks from other views are ignored.
        if (v.getId() == R.id.search_clear_btn) {
            clearSearchText();
        }
    }

    private void clearSearchText() {
        // Clearing hides the interactive results, empties the field and refocuses it with the
        // keyboard open for a new query.
        if (Betas.INTERACTIVE_SEARCH_ANDROID_CLOB_1808.isEnabled()) {
            setInteractiveSearchVisible(false);
        }
        mSearchEdtx.setText("");
        mSearchEdtx.requestFocus();
        showSoftInput();
    }
}
