/*
 * Lets the user write a new question, idea or discussion in a group forum and post it to the
 * server. onCreate reads the group id, forum id, feed-post flag and item type from the intent.
 * initViews then sets the title, hint and spinner kind, watches the title text, optionally reloads
 * the group's forums, and installs the bottom bar fragment. Three flags (mValidTextContent,
 * mForumDataReady, mIsPosting) drive the send menu item, and each change calls
 * invalidateOptionsMenu so onCreateOptionsMenu re-reads them. Posting collects the topic id,
 * mentions and attachments from the bottom bar, sends a JSON body, and finishes with RESULT_OK on
 * success or re-enables the inputs on failure.
 */
package com.sap.jam.android.group.forum.ui;

import util.TextUtils2;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.util.JamLog;
import com.sap.jam.android.common.util.Toasts;
import com.sap.jam.android.db.models.Forum;
import com.sap.jam.android.db.models.ODataCollection;
import com.sap.jam.android.experiment.data.DbOpsThread;
import com.sap.jam.android.experiment.network.ContextResponseListener;
import com.sap.jam.android.experiment.network.DefaultNetworkCallback;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.googleplay.RRCounterDelegate;
import com.sap.jam.android.group.forum.data.ForumItemType;
import com.sap.jam.android.group.forum.data.ForumsDataDelegate;
import com.sap.jam.android.net.okhttp.RequestBodyFactory;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class AddForumItemActivity extends BaseActivity {

    private static final String TAG = AddForumItemActivity.class.getSimpleName();

    /**
     * One of the ForumSpinnerAdapter kind codes, chosen in initViews from the item type and handed
     * to the bottom bar fragment.
     */
    private int mForumSpinnerType;

    /**
     * Set in initViews to the title string for the chosen item type.
     */
    private int mTitleRes;
    private String mGroupUuid;
    private String mForumUuid;

    private ForumItemType mForumItemType;

    /**
     * resource id for forum title hint which is setup in onCreate()
     */
    private int mForumItemTitleHintRes;

    // UI
    EditText mEditText;
    EditText mContentEdtx;

    /**
     * Starts true so the send item can be enabled right away; it is cleared only while
     * refreshForums is in flight for a feed-post launch.
     */
    private boolean mForumDataReady = true;

    /**
     * True while the create request is in flight; onCreateOptionsMenu then swaps the send item for
     * a progress view.
     */
    private boolean mIsPosting;

    /**
     * Must run after onCreate has found mEditText and read mForumItemType, since both are used
     * here; a null mForumItemType makes the switch throw NullPointerException.
     */
    private void initViews() {

        switch (mForumItemType) {
            case QUESTION:
                mTitleRes = R.string.forums_new_question;
                mForumItemTitleHintRes = R.string.forums_enter_question;
                mForumSpinnerType = ForumSpinnerAdapter.QUESTION_FORUM;
                break;
            case IDEA:
                mTitleRes = R.string.forums_new_idea;
                mForumItemTitleHintRes = R.string.forums_enter_idea;
                mForumSpinnerType = ForumSpinnerAdapter.IDEA_FORUM;
                break;
            case DISCUSSION:
                mTitleRes = R.string.forums_new_discuss;
                mForumItemTitleHintRes = R.string.forums_new_discuss_title;
                mForumSpinnerType = ForumSpinnerAdapter.DISCUSSION_FORUM;
                break;
            default:
                break;
        }
        setTitle(mTitleRes);
        mEditText.setHint(mForumItemTitleHintRes);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The title is trimmed before measuring, so "   " counts as empty and keeps send
                // disabled while "Hi" enables it; invalidateOptionsMenu makes onCreateOptionsMenu
                // re-check the flag.
                mValidTextContent = s.toString().trim().length() > 0;
                invalidateOptionsMenu();
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });

        // From a feed post the send item stays disabled until the forum list refresh returns,
        // whether it succeeds or fails.
        if (mFromFeedPost) {
            mForumDataReady = false;
            refreshForums(mGroupUuid);
        }

        /**
         * add the bottom bar fragment
         */
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = TextUtils2.newTransaction(fragmentManager, fragmentManager);
        // The fragment lives in forum_add_item_bottom_bar, which is the id postForumItemToServer
        // uses later to find it and read the topic, mentions and attachments.
        ft.replace(R.id.forum_add_item_bottom_bar, PostForumBottomBarFragment.newInstance(mGroupUuid, mForumUuid, mForumSpinnerType), null);
        ft.commit();
    }

    private boolean mFromFeedPost;

    private boolean mValidTextContent;

    /**
     * Builds the create body with keys Name, Content, AtMentions and Attachments; a mention or
     * attachment list missing from the bundle leaves its key out rather than sending an empty
     * array.
     */
    private JSONObject buildJsonPostParams(Bundle dataBundle) {

        JSONObject params = new JSONObject();
        try {
            // title
            params.put("Name", mEditText.getText().toString());
            // content
            params.put("Content", mContentEdtx.getText().toString());
            // at mentions
            List<String> strMentions = dataBundle.getStringArrayList("NOTIFY_LIST_URIS");
            // build the POST parameters
            if (strMentions != null) {
                JSONArray mentions = new JSONArray();
                for (String uri : strMentions) {
                    // Each URI is wrapped as an OData link object; for example "Members('a1')"
                    // becomes {"__metadata":{"uri":"Members('a1')"}}.
                    mentions.put(new JSONObject("{\"__metadata\":{\"uri\":\"" + uri + "\"}}"));
                }
                params.put("AtMentions", mentions);
            }
            // attachments
            List<String> strAttachments = dataBundle.getStringArrayList("ATTACH_LIST_URIS");
            // build the POST parameters
            if (strAttachments != null) {
                JSONArray attachments = new JSONArray();
                for (String uri : strAttachments) {
                    attachments.put(new JSONObject("{\"__metadata\":{\"uri\":\"" + uri + "\"}}"));
                }
                params.put("Attachments", attachments);
            }
        } catch (JSONException e) {
            // On a JSON error the keys already put are kept, and the partly filled object is still
            // returned and posted.
            JamLog.d(TAG, "Error:" + e.getLocalizedMessage());
        }

        return params;
    }

    /**
     * The flags and field states change before the request is queued, so the menu shows progress
     * and the fields are locked for the whole time the call is in flight.
     */
    private void postForumItemToServer() {
        // disable menu
        mIsPosting = true;
        invalidateOptionsMenu();
        // disable all input widgets
        setWidgetsEnabled(!mIsPosting);
        // data from view
        PostForumBottomBarFragment postFragment = (PostForumBottomBarFragment)getSupportFragmentManager().findFragmentById(R.id.forum_add_item_bottom_bar);
        // The bundle carries FORUM_TOPIC_ID plus the NOTIFY_LIST_URIS and ATTACH_LIST_URIS lists
        // read by buildJsonPostParams.
        Bundle dataBundle = postFragment.dataFromView();

        String forumTopicId = dataBundle.getString("FORUM_TOPIC_ID");
        // get forum collection string based on forum item type
        String forumType = "";
        // Maps the item type to the OData collection name; for example IDEA posts to "Ideas". A
        // type not listed leaves the empty string.
        switch (mForumItemType) {
            case QUESTION:
                forumType = "Questions";
                break;
            case DISCUSSION:
                forumType = "Discussions";
                break;
            case IDEA:
                forumType = "Ideas";
                break;

        }
        // json post params
        final JSONObject params = buildJsonPostParams(dataBundle);
        // initialize network request
        Call<ResponseBody> call = getODataAPIService().createForumItem(forumTopicId, forumType,
                RequestBodyFactory.createFromJson(params.toString()));
        // enqueue the request
        call.enqueue(DefaultNetworkCallback.create(new ContextResponseListener<ResponseBody>(this) {

            // Undoes the posting state so the user can edit and retry, and resets the
            // RRCounterDelegate count.
            @Override
            public void onFailed(ResponseError error) {
                super.onFailed(error);
                // enable menu
                mIsPosting = false;
                invalidateOptionsMenu();
                // enable all input widgets
                setWidgetsEnabled(!mIsPosting);
                // reset
                RRCounterDelegate.resetCount();
            }

            // Shows a toast, reports RESULT_OK to the caller, increments the RRCounterDelegate
            // count, and closes the screen.
            @Override
            public void onSuccess(ResponseBody body) {
                // show toast
                Toasts.showTopShort(AddForumItemActivity.this, R.string.forums_switch_post_success);
                // set result
                setResult(Activity.RESULT_OK);
                // review
                RRCounterDelegate.increaseCount();
                // return
                finish();
            }
        }));
    }

    /**
     * refresh forums via OData
     *
     * @param groudId
     *      group id
     */
    private void refreshForums(final String groudId) {
        // Loads the group's forums with no extra OData options; both callbacks set mForumDataReady
        // back to true so send cannot stay disabled after a failed load.
        Map<String, String> odataParams = Collections.emptyMap();

        Call<ODataCollection<Forum>> call = getODataAPIService().groupForums(groudId, odataParams);

        call.enqueue(DefaultNetworkCallback.create(new ContextResponseListener<ODataCollection<Forum>>(this) {
            @Override
            public void onFailed(ResponseError error) {
                super.onFailed(error);
                mForumDataReady = true;
                invalidateOptionsMenu();
            }

            @Override
            public void onSuccess(final ODataCollection<Forum> data) {
                mForumDataReady = true;
                invalidateOptionsMenu();

                // The database work runs on DbOpsThread. It deletes the group's stored forums
                // before adding the fetched ones, so forums no longer returned by the server do
                // not linger beside the new list.
                DbOpsThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        ForumsDataDelegate.deleteForums(AddForumItemActivity.this, groudId);
                        ForumsDataDelegate.addForums(AddForumItemActivity.this, data.items, groudId);
                    }
                });
            }
        }));
    }

    /**
     * Only the title and content fields are toggled; the bottom bar fragment's widgets are left as
     * they are.
     */
    private void setWidgetsEnabled(boolean enabled) {
        mEditText.setEnabled(enabled);
        mContentEdtx.setEnabled(enabled);
    }

    /**
     * The two EditTexts must be found before initViews, which sets a hint and a listener on the
     * title field.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_forum_item);

        mEditText = findViewById(R.id.forum_add_item_title_edtx);
        mContentEdtx = findViewById(R.id.forum_add_item_content_edtx);

        mGroupUuid = getIntent().getStringExtra("GROUP_UUID");
        mForumUuid = getIntent().getStringExtra("FORUM_UUID");
        // A missing from_feed_post extra defaults to false, so no forum refresh happens.
        mFromFeedPost = getIntent().getBooleanExtra("from_feed_post", false);
        mForumItemType = (ForumItemType) getIntent().getSerializableExtra("FORUM_ITEM_TYPE");

        // initialize views
        initViews();
    }

    /**
     * Runs again after every invalidateOptionsMenu. Send is enabled only when the title is
     * non-blank and the forum data is ready; for example, typing "Hi" while forums load leaves it
     * disabled until the refresh callback fires.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create_comment_and_forum_menu, menu);

        MenuItem postItem = menu.findItem(R.id.create_comment_send);
        postItem.setEnabled(mValidTextContent && mForumDataReady);
        if (mIsPosting) {
            postItem.setActionView(R.layout.action_item_progress);
            postItem.expandActionView();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.create_comment_send) {
            postForumItemToServer();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
