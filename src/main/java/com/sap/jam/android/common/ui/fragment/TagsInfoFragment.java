/*
 * Shows an item's tags as clickable chips in a flex layout and lets the user add a tag picked in
 * TagPickerActivity or remove tags marked deletable. Both changes build a new comma-separated tag
 * string from mItem and PATCH only the Tags field to the item's metadata URI through the OData
 * service. Only after success do they write the new tags and deletable tags back to mItem and
 * redraw the chips. The tags are kept as strings on mItem and are parsed by stringToList on each
 * use.
 */
package com.sap.jam.android.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;
import com.sap.jam.android.R;
import com.sap.jam.android.common.data.SearchCategory;
import com.sap.jam.android.common.json.Jamson;
import com.sap.jam.android.common.ui.dialog.ConfirmDialog;
import com.sap.jam.android.common.ui.dialog.ProgressBarDialog;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.common.util.Toasts;
import com.sap.jam.android.db.models.ODataItem;
import com.sap.jam.android.experiment.network.ContextResponseListener;
import com.sap.jam.android.experiment.network.DefaultNetworkCallback;
import com.sap.jam.android.experiment.network.ODataAPIService;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.group.content.ui.TagPickerActivity;
import com.sap.jam.android.net.okhttp.RequestBodyFactory;
import com.sap.jam.android.search.SearchActivity;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class TagsInfoFragment extends BaseSupportFragment {

    FlexboxLayout mFlexboxLayout;

    //============--------------- Bind views ------------=================
    View tagsInfo;
    TextView mAddTagTxv;
    private ODataAPIService mODataAPIService;
    /**
     * Key of the only field sent in each PATCH body.
     */
    private static String PARAM_TAGS = "Tags";


    /**
     * Holds the comma-separated tag and deletable-tag strings. Both are read and rewritten here
     * after each successful update.
     */
    private ODataItem mItem;

    /**
     * Both the service and the item must be non-null; they are kept only in fields, and the tags
     * view is hidden when they are missing.
     */
    public static TagsInfoFragment newInstance(ODataAPIService service, ODataItem item){

        TagsInfoFragment f = new TagsInfoFragment();
        f.mODataAPIService = service;
        f.mItem=item;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tags_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFlexboxLayout = (FlexboxLayout) view.findViewById(R.id.flexbox_tags);
        tagsInfo = view.findViewById(R.id.tags_info);
        mAddTagTxv = (TextView) view.findViewById(R.id.txv_tag_info_add_tag);
        setupTagsInfoView();
    }

    private void setupTagsInfoView() {
        if (mItem == null || mODataAPIService == null) {
            // Recreated by the system without an item or service; nothing to show.
            tagsInfo.setVisibility(View.GONE);
            return;
        }
        tagsInfo.setVisibility(View.VISIBLE);
        mAddTagTxv.setTextColor(GuiUtility.getLinkColor(getActivity()));
        mAddTagTxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TagPickerActivity.class);
                // The chosen tag comes back in onActivityResult under the "tag" extra.
                startActivityForResult(intent, 125);
            }
        });
        refreshTagsView();
    }

    /**
     * A duplicate tag is not added again. The new tag also joins the deletable list, so the user
     * can remove a tag they just added. Only Tags goes to the server, and the deletable list is
     * updated locally.
     */
    private void addTag(String tag){
        final ProgressBarDialog progressBarDialog = ProgressBarDialog.create(R.string.dialog_tip_updating, true);
        progressBarDialog.setCancelable(false);
        progressBarDialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be dismissed by the user, so it stays until the request succeeds or
        // fails.
        progressBarDialog.show(getActivity().getSupportFragmentManager(), null);

        List<String> tags = stringToList(mItem.getTags());
        if(!tags.contains(tag)){
            tags.add(tag);
        }
        List<String> deleteabeTags = stringToList(mItem.getDeleteableTags());
        if(!deleteabeTags.contains(tag)){
            deleteabeTags.add(tag);
        }
        final String applyTags = TextUtils.join(",", tags);
        final String applyDeleteableTags = TextUtils.join(",", deleteabeTags);

        Map<String,String> param;
        param = new HashMap<>();
        param.put(PARAM_TAGS, applyTags);
        Call<ResponseBody> call = mODataAPIService.patchItem(mItem.getMetadata().uri, RequestBodyFactory.createFromMap(param));
        // mItem is changed only inside onSuccess, so a failed request leaves the shown tags as
        // they were.
        call.enqueue(DefaultNetworkCallback.create(new ContextResponseListener<ResponseBody>(getActivity()) {
            @Override
            public void onSuccess(ResponseBody response) {
                mItem.setTags(applyTags);
                mItem.setDeleteableTags(applyDeleteableTags);
                progressBarDialog.dismiss();
                Toasts.showBottomShort(getActivity(), R.string.tip_update_success);
                refreshTagsView();
            }

            @Override
            public void onFailed(ResponseError error) {
                progressBarDialog.dismiss();
                // For a 400 response the server's message is read from the error:message:value
                // path and shown if it is not empty. Any other status falls back to the listener's
                // default handling.
                if (HttpURLConnection.HTTP_BAD_REQUEST == error.getStatus()) {
                    String errorInfo = ServiceLocator.getService(Jamson.class).getString(error.getResponseString(), "error:message:value");
                    if (!StringUtility.isEmpty(errorInfo)) {
                        Toasts.showBottomShort(getActivity(), errorInfo);
                    }
                } else {
                    super.onFailed(error);
                }
            }
        }));
    }

    private void refreshTagsView(){
        // Every chip is rebuilt from mItem on each refresh, so the view always matches the stored
        // strings.
        mFlexboxLayout.removeAllViews();
        final List<String>  tags = stringToList(mItem.getTags());
        List<String>  deleteableTags = stringToList(mItem.getDeleteableTags());
        if(tags != null){
            for (final String tagItem: tags){
                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.flexbox_tags_item, mFlexboxLayout, false);
                TextView txv = (TextView) itemView.findViewById(R.id.txv_tags_info_item_name);
                txv.setText(tagItem);
                txv.setTextColor(GuiUtility.getLinkColor(getActivity()));
                txv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // launch search activity
                        Intent intent = new Intent(getActivity(), SearchActivity.class);
                        intent.putExtra(SearchActivity.INITIAL_CATEGORY, SearchCategory.ALL);
                        // Tapping a chip opens a search over all categories that starts with the
                        // tag as its query.
                        intent.putExtra("initial_search_query", tagItem);
                        startActivity(intent);
                    }
                });
                TextView txvRemove = (TextView) itemView.findViewById(R.id.txv_tags_info_item_remove);
                // The remove control appears only for tags listed in the deletable string.
                if(deleteableTags != null && deleteableTags.contains(tagItem)){
                    txvRemove.setVisibility(View.VISIBLE);
                }else{
                    txvRemove.setVisibility(View.GONE);
                }
                txvRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeTag(tagItem);
                    }
                });
                mFlexboxLayout.addView(itemView);
            }
        }
    }

    /**
     * Splits on commas with no trimming. For example, "a,b," gives [a, b] because Java drops
     * trailing empty strings, while "a, b" gives "a" and " b". An empty string gives an empty
     * list. The result is copied into an ArrayList because the list from Arrays.asList cannot
     * grow, and addTag needs to add to it.
     */
    private List<String> stringToList(String str){
        if( StringUtility.isEmpty(str)){
            return new ArrayList<>();
        }
        String[] tagsList = str.split(",");
        return new ArrayList<>(Arrays.asList(tagsList));
    }

    private void removeTag(final String tag){
        // Nothing is sent until the user confirms in the dialog.
        ConfirmDialog dialog = ConfirmDialog.create(R.string.dialog_tips, R.string.del_text_tag);
        dialog.setOkCallback(new ConfirmDialog.OkCallback() {
            @Override
            public void onOkClicked() {
                final ProgressBarDialog progressBarDialog = ProgressBarDialog.create(R.string.dialog_tip_deleting, true);
                progressBarDialog.setCancelable(false);
                progressBarDialog.setCanceledOnTouchOutside(false);
                progressBarDialog.show(getActivity().getSupportFragmentManager(), null);

                List<String>  tags = stringToList(mItem.getTags());
                // List.remove(Object) drops only the first match, so one duplicate would remain.
                tags.remove(tag);
                List<String>  deleteableTags = stringToList(mItem.getDeleteableTags());
                deleteableTags.remove(tag);
                final String applyTags = TextUtils.join(",", tags);
                final String applyDeleteableTags = TextUtils.join(",", deleteableTags);

                Map<String,String> param;
                param = new HashMap<>();
                param.put(PARAM_TAGS, applyTags);
                Call<ResponseBody> call = mODataAPIService.patchItem(mItem.getMetadata().uri, RequestBodyFactory.createFromMap(param));
                call.enqueue(DefaultNetworkCallback.create(new ContextResponseListener<ResponseBody>(getActivity()) {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        mItem.setTags(applyTags);
                        mItem.setDeleteableTags(applyDeleteableTags);
                        progressBarDialog.dismiss();
                        Toasts.showBottomShort(getActivity(), R.string.tip_delete_success);
                        refreshTagsView();
                    }

                    @Override
                    public void onFailed(ResponseError error) {
                        // Default error handling runs for every status here, unlike addTag, which
                        // treats 400 separately.
                        super.onFailed(error);
                        progressBarDialog.dismiss();
                    }
                }));
            }
        });
        dialog.show(getActivity().getSupportFragmentManager(), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that carries a non-empty "tag" extra triggers addTag.
        if (data != null && !StringUtility.isEmpty(data.getStringExtra("tag"))) {
            addTag(data.getStringExtra("tag"));
        }
    }
}
