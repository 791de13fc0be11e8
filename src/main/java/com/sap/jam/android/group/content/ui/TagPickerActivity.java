/*
 * Lets the user pick a tag for a group: each edit of the search box sends an autocomplete query
 * built from the trimmed text and the group id, and the reply fills a list adapter. Only one query
 * is kept in flight, because a new one cancels the previous. Choosing a list entry normalises it
 * and returns it to the calling activity as the result.
 */
package com.sap.jam.android.group.content.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.db.models.AutoCompleteTag;
import com.sap.jam.android.experiment.network.ContextResponseListener;
import com.sap.jam.android.experiment.network.DefaultNetworkCallback;
import com.sap.jam.android.experiment.network.ODataAPIService;
import com.sap.jam.android.experiment.network.ODataParamOptions;
import com.sap.jam.android.experiment.network.ParamOptions;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.experiment.service.ServiceLocator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

public class TagPickerActivity extends BaseActivity implements TagListAdapter.OnEventListener {
    private String mGroupUuid;
    EditText mTagEdtx;
    RecyclerView mTagRv;
    private TagListAdapter mTagListAdapter;
    private Call<AutoCompleteTag> mAutoCompleteTagCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_picker);
        // Group id from the launching intent's "uuid" extra, sent as GroupId with every query.
        mGroupUuid = getIntent().getStringExtra("uuid");
        setTitle(R.string.tag_picker_title);
        mTagEdtx = findViewById(R.id.edtx_search_input);
        mTagRv = findViewById(R.id.rv_tags);
        mTagEdtx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString().trim();
                filterTags(input);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        mTagEdtx.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    filterTags(v.getText().toString().trim());
                }
                // True is returned for every editor action, so the action counts as handled even
                // when it is not a search.
                return true;
            }
        });

        mTagRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mTagListAdapter = new TagListAdapter(this);
        mTagRv.setAdapter(mTagListAdapter);
        mTagListAdapter.setOnEventListener(this);
    }


    private void filterTags(final String input) {
        // Drops the previous request so a reply for older text cannot replace the list shown for
        // newer text.
        if (mAutoCompleteTagCall != null) {
            mAutoCompleteTagCall.cancel();
        }

        // Blank input clears the list and sends no request.
        if (StringUtility.isEmpty(input)) {
            mTagListAdapter.clear();
            return;
        }

        ODataAPIService apiService = (ODataAPIService) ServiceLocator.getService("ODATA_API_SERVICE");
        ParamOptions tagsParamOptions = new ODataParamOptions();
        tagsParamOptions.setParam("Query", input);
        tagsParamOptions.setParam("GroupId", mGroupUuid);
        // Kept in a field so the next call of this method can cancel it.
        mAutoCompleteTagCall = apiService.tagsAutoComplete(tagsParamOptions.buildParamsMap());
        mAutoCompleteTagCall.enqueue(DefaultNetworkCallback.create(new ContextResponseListener<AutoCompleteTag>(this) {
            @Override
            public void onFailed(ResponseError error) {
                super.onFailed(error);
            }

            @Override
            public void onSuccess(AutoCompleteTag result) {
                // A split on commas with surrounding whitespace removed. For example, "java, kotlin"
                // gives "java" and "kotlin".
                List<String> tagList = stringToList(result.tags);
                // The typed text is always offered as the first choice
                if (!tagList.contains(input)) {
                    tagList.add(0, input);
                }
                mTagListAdapter.updateData(tagList);
            }
        }));
    }

    @Override
    public void onItemClick(String tag, int position) {
        // Example: "#Big Data" loses the hash, gets an underscore for the space and becomes
        // "big_data".
        tag = tag.replace("#", "").replace(" ", "_").toLowerCase();

        navigateBack(tag);
    }

    @Override
    public void onPaginationRetry() {

    }

    /**
     * Hands the tag back under the "tag" extra with RESULT_OK and closes, so the caller receives
     * it in its activity result.
     */
    private void navigateBack(String tag) {
        Intent intent = new Intent();
        intent.putExtra("tag", tag);
        setResult(RESULT_OK, intent);
        finish();
    }

    private List<String> stringToList(String tags) {
        // Empty tag text yields an empty list that onSuccess can still add to.
        if (StringUtility.isEmpty(tags)) {
            return new ArrayList<>();
        } else {
            // Trimming first keeps the outer items clean, since the pattern only strips spaces
            // next to commas: " a , b " gives "a" and "b". The copy into an ArrayList is needed
            // because Arrays.asList is fixed-size and onSuccess inserts the typed text at index 0.
            List<String> tagList = new ArrayList<>(Arrays.asList(tags.trim().split("\\s*,\\s*")));
            return tagList;
        }
    }
}
