/*
 * Screen for writing and posting a comment on the ODataItem passed in the intent. Two flags drive
 * the save menu: validTextContent, set on each text change, enables the save item, and isPosting
 * swaps it for a loading view while the request runs. Each flag change calls invalidateOptionsMenu
 * so that onCreateOptionsMenu rebuilds the menu from them. A successful post finishes with
 * RESULT_OK, and a failure restores the editable state.
 */
package com.sap.jam.android.feed.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.db.models.FeedEntry;
import com.sap.jam.android.db.models.ODataItem;
import com.sap.jam.android.experiment.network.ContextResponseListener;
import com.sap.jam.android.experiment.network.DefaultNetworkCallback;
import com.sap.jam.android.experiment.network.ResponseError;

public class CommonAddCommentActivity extends BaseActivity {
    EditText commentEdtx;
    private boolean isPosting;
    private boolean validTextContent;

    private void postComment() {
        // Set before the menu rebuild so that onCreateOptionsMenu shows the loading view. The text
        // field is also locked against edits for the length of the request.
        this.isPosting = true;
        invalidateOptionsMenu();
        this.commentEdtx.setEnabled(false);
        // The intent must carry the item under this key; without it, the call to getFeedEntriesUri
        // throws.
        ODataItem oDataItem = (ODataItem) getIntent().getParcelableExtra("PARCELABLE_ODATA_ITEM");
        FeedEntry feedEntry = new FeedEntry.Builder().withText(this.commentEdtx.getText().toString()).build();
        getODataAPIService().addFeedEntry(oDataItem.getFeedEntriesUri(), feedEntry).enqueue(DefaultNetworkCallback.create(new ContextResponseListener<FeedEntry>(this) {
            @Override
            public void onFailed(ResponseError responseError) {
                super.onFailed(responseError);
                // Undoes the three steps at the top of postComment so the user can edit the text
                // and retry.
                CommonAddCommentActivity.this.isPosting = false;
                CommonAddCommentActivity.this.invalidateOptionsMenu();
                CommonAddCommentActivity.this.commentEdtx.setEnabled(true);
            }

            @Override
            public void onSuccess(FeedEntry feedEntry) {
                CommonAddCommentActivity.this.setResult(RESULT_OK);
                CommonAddCommentActivity.this.finish();
            }
        }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_comment);
        setTitle(R.string.feed_add_comment_title);
        this.commentEdtx = findViewById(R.id.add_comment_edt);
        this.commentEdtx.setHint(R.string.feed_add_comment_hint);
        this.commentEdtx.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty. For example, "   " trims to length 0 and
                // leaves save disabled.
                CommonAddCommentActivity.this.validTextContent = s.toString().trim().length() > 0;
                CommonAddCommentActivity.this.invalidateOptionsMenu();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        MenuItem saveItem = menu.findItem(R.id.menu_save);
        saveItem.setEnabled(this.validTextContent);
        if (this.isPosting) {
            saveItem.setActionView(R.layout.menu_loading);
            saveItem.expandActionView();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item posts; other items go to the base class.
        if (item.getItemId() == R.id.menu_save) {
            postComment();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
