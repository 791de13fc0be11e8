/*
 * Shows the mirroring section for an ODataItem: a link to the item it mirrors and a paged list of
 * the items that mirror it. The item comes from newInstance or, after the system rebuilds the
 * fragment, from the arguments. onViewCreated binds the views and then setupMirrorsInfoView
 * decides what is visible, wires the click handlers and asks MirrorLinkListPresenter for pages.
 * The presenter reports back through the interactor, which stores each loaded collection in
 * mMirrorLinks and pushes it into the adapter.
 */
package com.sap.jam.android.common.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.util.ActivityUtility;
import com.sap.jam.android.common.util.Constant;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.db.models.Article;
import com.sap.jam.android.db.models.ContentItem;
import com.sap.jam.android.db.models.ODataCollection;
import com.sap.jam.android.db.models.ODataItem;
import com.sap.jam.android.db.models.ODataMirrorItem;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.group.content.mvp.MirrorLinkListPresenter;
import com.sap.jam.android.group.content.ui.MirrorLinkListAdapter;
import com.sap.jam.android.linkhandler.HybridNavigation;

public class MirrorsInfoFragment extends BaseSupportFragment {

    ///====-------------- bind views
    TextView          mirrorSourceTxv;
    View mirrorsInfo;
    TextView          mirrorToGroupsTxv;
    RecyclerView mirrorsRv;
    private static final String ARG_ITEM = "item";
    private ODataItem mItem;
    private MirrorLinkListPresenter mMirrorLinkListPresenter;
    private MirrorLinkListAdapter mMirrorLinkListAdapter;
    /**
     * Last collection delivered by the presenter; null until the first page arrives, and used to
     * decide between a first load and loading more.
     */
    private ODataCollection<? extends ODataMirrorItem> mMirrorLinks;

    /**
     * The item must be non-null; it is kept in the arguments too, so a fragment rebuilt by the
     * system still has it.
     */
    public static MirrorsInfoFragment newInstance(ODataItem item){

        MirrorsInfoFragment f = new MirrorsInfoFragment();
        // Set directly so a fresh instance needs no unparcelling; a rebuilt instance gets it from
        // the arguments in onViewCreated instead.
        f.mItem=item;
        Bundle args = new Bundle();
        args.putParcelable(ARG_ITEM, item);
        f.setArguments(args);
        return f;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mirrors_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mirrorSourceTxv = (TextView) view.findViewById(R.id.txv_mirror_info_mirror_source);
        mirrorsInfo = view.findViewById(R.id.ll_mirror_info);
        mirrorToGroupsTxv = (TextView) view.findViewById(R.id.txv_mirror_info_mirror_to_groups);
        mirrorsRv = (RecyclerView) view.findViewById(R.id.rv_mirror_info_list);
        // Null only when the instance was created by the system rather than newInstance, so the
        // parcelled copy from the arguments is used.
        if (mItem == null) {
            mItem = getArguments().getParcelable(ARG_ITEM);
        }
        setupMirrorsInfoView();
    }

    /**
     * The section shows when the item is mirrored from somewhere or has mirrors. For example, a
     * source with a mirror count of 0 shows the section and the source link, but hides the group
     * label and the list.
     */
    private void setupMirrorsInfoView() {
        // only show mirroring section when content item is source or mirror
        if(mItem.getMirrorSource() != null || mItem.getMirrorsCount() > 0 ){
            mirrorsInfo.setVisibility(View.VISIBLE);
        }else{
            mirrorsInfo.setVisibility(View.GONE);
        }

        if (mItem.getMirrorSource() != null) {
            mirrorSourceTxv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mItem instanceof ContentItem){
                        ContentItem item = ((ContentItem)mItem);
                        // Opens the source item's detail using the mirror source's id and its link
                        // type.
                        ActivityUtility.startContentDetailActivity(getActivity(), item.mirrorSource.id, item.mirrorSource.mirrorLinkType);
                    } else if (mItem instanceof Article){
                        Article item = ((Article) mItem);
                        // For a source id of "abc" this builds "/articles/abc".
                        String url = "/articles/" + item.mirrorSource.id;
                        HybridNavigation.launchArticleDetail(getActivity(), item.mirrorSource.id, url);
                    }
                }
            });
            mirrorSourceTxv.setVisibility(View.VISIBLE);
            mirrorSourceTxv.setTextColor(GuiUtility.getLinkColor(getActivity()));
        } else {
            mirrorSourceTxv.setVisibility(View.GONE);
        }
        if(mItem.getMirrorsCount() > 0) {
            // Scrolling is left to the enclosing layout rather than the list itself.
            mirrorsRv.setNestedScrollingEnabled(false);
            MirrorLinkListPresenter.MirrorLinksViewInteractor mirrorLinksViewInteractor = new MirrorLinkListPresenter.MirrorLinksViewInteractor() {
                @Override
                public void startLoading() {
                }

                @Override
                public void finishLoading() {
                }

                @Override
                public void onMirrorLinksLoadError(ResponseError error) {
                    // Marks the footer as failed so that it can offer a retry, which calls
                    // onPaginationRetry.
                    mMirrorLinkListAdapter.setPaginationError(true);
                }

                @Override
                public void showError(String message) {
                }

                @Override
                public void onMirrorLinksLoaded(ODataCollection<? extends ODataMirrorItem> items) {
                    mMirrorLinks = items;
                    mMirrorLinkListAdapter.updateData(mMirrorLinks.items);
                    // The footer stays only while the collection has a next link, so more pages
                    // can still be requested.
                    mMirrorLinkListAdapter.setHasFooter(mMirrorLinks.next != null);
                }

                @Override
                public Activity getCtx() {
                    return getActivity();
                }
            };
            mMirrorLinkListPresenter = new MirrorLinkListPresenter(getActivity(), mMirrorLinks, mirrorLinksViewInteractor);

            MirrorLinkListAdapter.OnEventListener listener = new MirrorLinkListAdapter.OnEventListener() {
                @Override
                public void onPaginationRetry() {
                    // No page has loaded yet, so the retry requests the first page again rather
                    // than the next one.
                    if (mMirrorLinks == null) {
                        mMirrorLinkListPresenter.loadMirrorLinks(mItem);
                    } else {
                        mMirrorLinkListPresenter.loadMoreItems();
                    }
                }

                @Override
                public void onItemClick(ODataMirrorItem itemMirrorLink, int position) {
                    if( mItem instanceof ContentItem){
                            ContentItem contentItem = (ContentItem) itemMirrorLink.getItem();
                            // Reopens the host activity's own class for the mirror's content item,
                            // identified by its id and content item type.
                            Intent intent = new Intent(getActivity(), getActivity().getClass()).
                                    putExtra(Constant.FROM_HYBRID, true).
                                    putExtra(Constant.CONTENT_UUID, contentItem.id).
                                    putExtra(Constant.CONTENT_ITEM_TYPE, contentItem.contentItemType);
                            startActivity(intent);
                    }else if(mItem instanceof Article){
                        Article articleItem = (Article) itemMirrorLink.getItem();
                        String url = "/articles/" + articleItem.id;
                        HybridNavigation.launchArticleDetail(getActivity(), articleItem.id, url);
                    }

                }
            };

            mMirrorLinkListAdapter = new MirrorLinkListAdapter(getActivity(), listener);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mirrorsRv.setLayoutManager(layoutManager);
            mirrorsRv.setAdapter(mMirrorLinkListAdapter);

            // A fresh setup has no data, so it shows the footer while the first page loads. An
            // instance whose view is rebuilt keeps mMirrorLinks, so it shows the cached items
            // without reloading.
            if (mMirrorLinks == null) {
                mMirrorLinkListAdapter.setHasFooter(true);
                mMirrorLinkListPresenter.loadMirrorLinks(mItem);
            } else {
                mMirrorLinkListAdapter.updateData(mMirrorLinks.items);
                mMirrorLinkListAdapter.setHasFooter(mMirrorLinks.next != null);
            }
            mirrorToGroupsTxv.setVisibility(View.VISIBLE);
            mirrorsRv.setVisibility(View.VISIBLE);

        }else{
            mirrorToGroupsTxv.setVisibility(View.GONE);
            mirrorsRv.setVisibility(View.GONE);
        }
    }

}
