/*
 * Hosts a stack of ContentListFragment lists in one placeholder. The first list replaces whatever
 * is there; each opened folder is added above it with a back-stack entry, and folderCache gains
 * the same folder, so the entry count and cache length move together. Back, from the device key or
 * the up arrow, pops both and resets the folder bar and search box. folderCache survives rotation
 * as the retained non-configuration instance, and the fragment manager restores the fragments.
 * Searches and detail results go to whichever list is on top in the placeholder.
 */
package com.sap.jam.android.group.content.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.db.models.ContentItem;
import com.sap.jam.android.db.models.ContentListItem;
import com.sap.jam.android.group.content.data.ContentListCache;
import com.sap.jam.android.group.content.ui.kt.ContentDetailActivity;

import java.util.HashMap;

/**
 * Browses a group's content, or one folder's when opened from a folder link. Each opened
 * subfolder goes on the back stack and on folderCache, and back or the up arrow leaves it again.
 * The search box filters the list on screen.
 */
public class ContentListActivity extends BaseActivity implements ContentListFragment.Callback {
    /**
     * Matched in onActivityResult to pick out results coming back from ContentDetailActivity.
     */
    private static final int REQUEST_CONTENT_DETAIL = 120;

    View folderNameBar;
    View navigateUp;
    TextView currentFolderTxv;
    View searchContainer;
    EditText searchEdtx;
    ImageButton searchClearBtn;
    /**
     * Read as the title, and as the list name when a folder link opens the list or no GROUP_NAME
     * is given.
     */
    String contentStr;

    /**
     * The folders opened below the first list, the innermost last.
     */
    private ContentListCache folderCache = new ContentListCache();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_content_list);
        new ContentListActivity_ViewBinding(this);
        setTitle(contentStr);
        // After a configuration change, the cache retained by
        // onRetainCustomNonConfigurationInstance replaces the new empty one, so it matches the
        // back stack the fragment manager restores.
        Object retained = getLastCustomNonConfigurationInstance();
        if (savedInstanceState != null && retained instanceof ContentListCache) {
            folderCache = (ContentListCache) retained;
        }
        // Must come after the cache restore, so the bar shows the folder that was innermost before
        // recreation.
        updateNavBar();

        navigateUp.setOnClickListener(v -> onBackPressed());
        searchEdtx.setOnEditorActionListener(this::onSearchAction);
        // Clearing also reruns the search with empty text, which drops the search parameter and
        // brings back the full list.
        searchClearBtn.setOnClickListener(v -> {
            searchEdtx.setText("");
            search("");
        });

        // On recreation the fragment manager restores the lists and back stack itself; replacing
        // again would discard the restored list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.contentListPlaceHolder, firstList())
                    .commit();
        }
    }

    /**
     * A folder link opens that folder; otherwise the group's root list is shown.
     */
    private ContentListFragment firstList() {
        Intent intent = getIntent();
        // A folder link without IS_PRIVATE_FOLDER is treated as not private.
        if (intent.hasExtra("FOLDER_UUID")) {
            return ContentListFragment.subFolderInstance(contentStr, intent.getStringExtra("FOLDER_UUID"),
                    intent.getBooleanExtra("IS_PRIVATE_FOLDER", false), null);
        }
        String groupName = intent.getStringExtra("GROUP_NAME");
        // GROUP_UUID is passed as read, so a missing extra arrives as null.
        return ContentListFragment.rootDirInstance(groupName == null ? contentStr : groupName,
                intent.getStringExtra("GROUP_UUID"), null);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return folderCache;
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions return false, so their default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideSoftInput();
            // Surrounding spaces are trimmed, so a box holding only spaces searches like an empty
            // one.
            search(v.getText().toString().trim());
            return true;
        }
        return false;
    }

    /**
     * Empty text shows the whole list again.
     */
    private void search(String text) {
        ContentListFragment fragment = currentList();
        if (fragment == null) {
            return;
        }
        // For text "report" the list gets {search=report}; for empty text it gets an empty map.
        HashMap<String, String> params = new HashMap<>();
        if (!StringUtility.isEmpty(text)) {
            params.put("search", text);
        }
        fragment.updateApiParams(params);
    }

    private ContentListFragment currentList() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contentListPlaceHolder);
        // Null when the placeholder is empty or holds another fragment type, and callers then do
        // nothing.
        return fragment instanceof ContentListFragment ? (ContentListFragment) fragment : null;
    }

    @Override
    public void onClickContentItem(ContentListItem contentListItem) {
        Intent intent = new Intent(this, ContentDetailActivity.class);
        // The detail screen hands the item back under this same key, which onActivityResult reads.
        intent.putExtra("PARCELABLE_CONTENT_ITEM", contentListItem.contentItem);
        startActivityForResult(intent, REQUEST_CONTENT_DETAIL);
    }

    @Override
    public void onClickFolder(ContentListItem folderListItem) {
        // The folder is cached in step with the back-stack entry added below, and its id also tags
        // the new fragment.
        folderCache.addToEnd(folderListItem);
        // Added over the list below it, which keeps its view for when back comes to it.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.contentListPlaceHolder, ContentListFragment.subFolderInstance(folderListItem.name,
                        folderListItem.id, folderListItem.isPrivateFolder(), null), folderListItem.id)
                .addToBackStack(null)
                .commit();
        // Only the text is cleared; search is not called, so no parameters are sent to any list.
        searchEdtx.setText("");
        updateNavBar();
    }

    @Override
    public void onBackPressed() {
        // Each back-stack entry pairs with one cached folder, so the cache end is dropped with
        // each pop. With no entries, back leaves the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            folderCache.removeEnd();
            getSupportFragmentManager().popBackStack();
            searchEdtx.setText("");
            updateNavBar();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The folder bar shows the innermost opened folder, and is hidden on the first list.
     */
    private void updateNavBar() {
        if (folderCache.isEmpty()) {
            folderNameBar.setVisibility(View.GONE);
            currentFolderTxv.setText("");
        } else {
            folderNameBar.setVisibility(View.VISIBLE);
            currentFolderTxv.setText(folderCache.getEnd().name);
        }
    }

    /**
     * The detail screen hands back the item it showed: code 100 when it was deleted there,
     * RESULT_OK otherwise.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, or results with no data, are ignored.
        if (requestCode != REQUEST_CONTENT_DETAIL || data == null) {
            return;
        }
        ContentItem contentItem = data.getParcelableExtra("PARCELABLE_CONTENT_ITEM");
        ContentListFragment fragment = currentList();
        if (contentItem == null || fragment == null) {
            return;
        }
        // true tells the list to treat the item as deleted, and false updates it in place. Any
        // other code, such as a cancel, changes nothing.
        if (resultCode == 100) {
            fragment.updateContentItem(contentItem, true);
        } else if (resultCode == Activity.RESULT_OK) {
            fragment.updateContentItem(contentItem, false);
        }
    }
}
