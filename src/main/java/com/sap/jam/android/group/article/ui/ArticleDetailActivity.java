/*
 * Shows one article: a hybrid web fragment renders the article page from the launching intent's
 * URL, while an info panel, a meta-info bottom sheet and a share-actions bottom sheet use an
 * Article model fetched by the intent's uuid extra. onResume drives loading: a held article is
 * rendered at once, otherwise the data repository fetches it and the success callback stores it,
 * renders it and rebuilds the menu. mArticle is the state that the sheets, share intents and menu
 * choice read, and it survives recreation through the saved-state bundle. The detail fragment's
 * reload callback re-enters initialize.
 */
package com.sap.jam.android.group.article.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sap.jam.android.R;
import com.sap.jam.android.common.data.CommonShareAction;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.ui.activity.QRCodeActivity;
import com.sap.jam.android.common.ui.adapter.ActionsListAdapter;
import com.sap.jam.android.common.ui.adapter.OnItemClickListener;
import com.sap.jam.android.common.ui.dialog.ActionsBottomSheet;
import com.sap.jam.android.common.ui.dialog.BottomSheetDialogFragment;
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;
import com.sap.jam.android.common.ui.fragment.InfoPanelFragment;
import com.sap.jam.android.common.ui.fragment.MirrorsInfoFragment;
import com.sap.jam.android.common.ui.fragment.TagsInfoFragment;
import com.sap.jam.android.common.util.BundleFactory;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.db.models.Article;
import com.sap.jam.android.experiment.network.ContextResponseListener;
import com.sap.jam.android.experiment.network.ODataParamOptions;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.linkhandler.HybridNavigation;

public class ArticleDetailActivity extends BaseActivity implements InfoPanelFragment.Callback {

    private static final String TAG = "ArticleDetailActivity";
    /**
     * Fragment tags let each sheet and panel be found again through findFragmentByTag instead of
     * being created anew each time.
     */
    private static final String TAG_ARTICLE_INFO_PANEL_FRAGMENT = TAG + ":TAG_ARTICLE_INFO_PANEL_FRAGMENT";
    private static final String TAG_ARTICLE_ACTION_SHEET_FRAGMENT = TAG + ":TAG_ARTICLE_ACTION_SHEET_FRAGMENT";
    private static final String TAG_ARTICLE_META_INFO_FRAGMENT = TAG + ":TAG_ARTICLE_META_INFO_FRAGMENT";
    private static final String TAG_MIRRORS_INFO_FRAGMENT = TAG + ":TAG_MIRRORS_INFO_FRAGMENT";
    private static final String TAG_TAGS_INFO_FRAGMENT = TAG + ":TAG_TAGS_INFO_FRAGMENT";
    /**
     * Bundle key under which onSaveInstanceState stores the article and onCreate restores it.
     */
    private static final String SAVED_ARTICLE = TAG + ":SAVED_ARTICLE";

    /**
     * Created once by renderArticleDetail; a recreated activity starts with it null, which makes
     * onResume render again.
     */
    private ArticleDetailFragment mArticleDetailFragment;
    /**
     * Null until the fetch succeeds or a saved copy is restored in onCreate.
     */
    private Article mArticle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        // On a first launch there is no bundle, so mArticle stays null and onResume fetches it.
        if (savedInstanceState != null) {
            mArticle = savedInstanceState.getParcelable(SAVED_ARTICLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Once an article is held and rendered, later resumes neither fetch nor re-render.
        if (mArticle == null || mArticleDetailFragment == null) {
            initialize();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final int menuId;
        // The menu follows mArticle: while loading, the edit/delete menu is inflated; after
        // onSuccess calls invalidateOptionsMenu, this runs again and inflates the details menu.
        if (mArticle != null) {
            menuId = R.menu.menu_item_details;
        } else {
            menuId = R.menu.menu_item_edit_delete;
        }
        getMenuInflater().inflate(menuId, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_more_action) {
            toggleActionSheet();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the info panel's more button is handled here; it opens the meta-info sheet.
        if (id == R.id.item_InfoPanelFrag_moreBtn) {
            onClickMetaInfo();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is stored while the fetch is pending, so an activity recreated at that point
        // fetches again.
        if (mArticle != null) {
            outState.putParcelable(SAVED_ARTICLE, mArticle);
        }

        super.onSaveInstanceState(outState);
    }

    private void onClickMetaInfo() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        final String tag = TAG_ARTICLE_META_INFO_FRAGMENT;
        ArticleMetaInfoBottomSheet articleMetaInfoBottomSheet
                = (ArticleMetaInfoBottomSheet) fragmentManager.findFragmentByTag(tag);

        // A sheet already registered under the tag is shown again as found; the delegate below is
        // attached only to a newly created sheet.
        if (articleMetaInfoBottomSheet == null) {
            articleMetaInfoBottomSheet = new ArticleMetaInfoBottomSheet();
            final ArticleMetaInfoBottomSheet finalMetaInfoBottomSheet = articleMetaInfoBottomSheet;
            // onBindView fills the sheet from mArticle, which must already be loaded; its group,
            // lastModifier and lastModifiedAt are read directly, and the fetch request asks for
            // LastModifier and Group to be expanded.
            articleMetaInfoBottomSheet.setBottomSheetDelegate(new BottomSheetDialogFragment.BottomSheetDelegate<ArticleMetaInfoBottomSheet.ViewHolder>() {
                @Override
                public void onSetup(BottomSheetBehavior behavior) {
                }

                @Override
                public void onBindView(ArticleMetaInfoBottomSheet.ViewHolder vh) {
                    final ArticleDetailActivity that = ArticleDetailActivity.this;

                    // OR-ing the underline flag keeps the view's existing paint flags.
                    vh.groupNameTxv.setPaintFlags(vh.groupNameTxv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    vh.groupNameTxv.setText(mArticle.group.name);
                    vh.groupNameTxv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HybridNavigation.launchGroup(that, mArticle.group.id);
                        }
                    });

                    vh.kbNameTxv.setPaintFlags(vh.kbNameTxv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    vh.kbNameTxv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // For a group id g1 this builds /groups/g1/articles.
                            final String kbUrl = "/groups/" + mArticle.group.id + "/articles";
                            HybridNavigation.launchGroupKnowledgeBase(that, kbUrl);
                        }
                    });


                    vh.articleNameTxv.setText(mArticle.title);
                    GuiUtility.fetchProfilePhoto(that, vh.lastModifierAvatar, mArticle.lastModifier.id);
                    vh.lastModifierAvatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HybridNavigation.launchProfile(that, mArticle.lastModifier.id);
                        }
                    });

                    vh.lastModifierNameTxv.setPaintFlags(vh.lastModifierNameTxv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    vh.lastModifierNameTxv.setText(mArticle.lastModifier.fullName);
                    vh.lastModifierNameTxv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Routes the name click through the avatar, so both open the same
                            // profile.
                            vh.lastModifierAvatar.performClick();
                        }
                    });

                    vh.lastModifiedTimeTxv.setText(GuiUtility.abbreviatedDate(that, mArticle.lastModifiedAt.getTime()));

                    vh.viewsCountInfo.setVisibility(View.VISIBLE);
                    vh.viewsCountTxv.setText(String.valueOf(mArticle.viewsCount));

                    // Both child fragments go into the sheet's own child fragment manager; replace
                    // with a fixed tag swaps out any fragment from an earlier bind instead of
                    // stacking a second one.
                    FragmentManager fm2 = finalMetaInfoBottomSheet.getChildFragmentManager();
                    FragmentTransaction ft2 = fm2.beginTransaction();
                    MirrorsInfoFragment mirrorsInfoFragment = MirrorsInfoFragment.newInstance(mArticle);
                    ft2.replace(R.id.fragment_container_view, mirrorsInfoFragment, TAG_MIRRORS_INFO_FRAGMENT);
                    ft2.commit();

                    FragmentManager fm3 = finalMetaInfoBottomSheet.getChildFragmentManager();
                    FragmentTransaction ft3 = fm3.beginTransaction();
                    TagsInfoFragment tagsInfoFragment = TagsInfoFragment.newInstance(getODataAPIService(), mArticle);
                    ft3.replace(R.id.fragment_container_view2, tagsInfoFragment, TAG_TAGS_INFO_FRAGMENT);
                    ft3.commit();

                }

            });
        }

        articleMetaInfoBottomSheet.show(getSupportFragmentManager(), tag);
    }

    private void initialize() {

        if (mArticle != null) {
            // A held article, for example one restored after rotation, is rendered without a
            // network call.
            renderArticleDetail(mArticle);
        } else {

            // The article id comes from the uuid extra; the expand list asks for the related
            // entities the meta sheet reads.
            final String articleId = getIntent().getStringExtra("uuid");
            ODataParamOptions options = new ODataParamOptions()
                    .setExpand("LastModifier,Group,MirrorSource");

            getDataRepository()
                    .tag(this)
                    .article(articleId, options, new ContextResponseListener<Article>(this) {
                        @Override
                        public void onFailed(ResponseError responseError) {
                            // After the base listener's failure handling, an item-not-found error
                            // is shown; mArticle stays null, so the next onResume tries the fetch
                            // again.
                            super.onFailed(responseError);
                            showItemNotFoundError(responseError);
                        }

                        @Override
                        public void onSuccess(Article article) {
                            mArticle = article;
                            renderArticleDetail(mArticle);
                            // Rebuilds the menu so onCreateOptionsMenu sees the now-set article.
                            invalidateOptionsMenu();
                        }
                    });
        }

    }

    private void renderArticleDetail(Article article) {
        // The title is updated on every call; the fragments below are created only while
        // mArticleDetailFragment is null.
        setTitle(article.title);
        if (mArticleDetailFragment == null) {
            Intent intent = getIntent();
            // The web page comes from the URL extra, separate from the uuid used for the data
            // fetch.
            String articleURL = intent.getStringExtra("URL");

            mArticleDetailFragment = BaseHybridFragment.newInstance(getString(R.string.feedback_label),
                    articleURL, ArticleDetailFragment.class);

            FragmentManager fm1 = getSupportFragmentManager();
            FragmentTransaction ft1 = fm1.beginTransaction();
            // No tag is given; the fragment is reached through mArticleDetailFragment rather than
            // looked up.
            ft1.replace(R.id.fragment_container, mArticleDetailFragment, null);
            ft1.commit();

            FragmentManager fm2 = getSupportFragmentManager();
            FragmentTransaction ft2 = fm2.beginTransaction();
            // Enter slides in from the bottom and exit slides out the top; the zeros give no pop
            // animations.
            ft2.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_top, 0, 0);
            // The panel gets this activity and a bundle holding the article under
            // PARCELABLE_ODATA_ITEM.
            ft2.replace(R.id.articleInfoContianer, InfoPanelFragment.createInstance(this,
                    new BundleFactory.Builder().put("PARCELABLE_ODATA_ITEM", mArticle).build()),
                    TAG_ARTICLE_INFO_PANEL_FRAGMENT);
            ft2.commit();
        }

        // Set on every call, so the current fragment always holds the callback. When the page
        // links to itself, the menu is rebuilt and initialize runs; with an article held that only
        // resets the title and this callback, with none it fetches.
        mArticleDetailFragment.setArticleReloadCallback(() -> {
            invalidateOptionsMenu();
            initialize();
        });
    }

    private void toggleActionSheet() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        final String tag = TAG_ARTICLE_ACTION_SHEET_FRAGMENT;
        // A sheet registered under the tag is reused; show is called in both branches.
        ActionsBottomSheet actionsBottomSheet = (ActionsBottomSheet) fragmentManager.findFragmentByTag(tag);

        if (actionsBottomSheet == null) {
            actionsBottomSheet = new ActionsBottomSheet();
            final ActionsBottomSheet actionsSheetDialogFragment = actionsBottomSheet;
            actionsBottomSheet.setBottomSheetDelegate(new BottomSheetDialogFragment.BottomSheetDelegate<ActionsBottomSheet.ViewHolder>() {
                @Override
                public void onSetup(BottomSheetBehavior behavior) {
                }

                @Override
                public void onBindView(ActionsBottomSheet.ViewHolder vh) {
                    RecyclerView actionsListRcView = vh.getActionsListRcView();
                    ActionsListAdapter<CommonShareAction> adapter = new ActionsListAdapter<>(ArticleDetailActivity.this);
                    adapter.bindOnItemClickListener(new OnItemClickListener<CommonShareAction>() {
                        @Override
                        public void onItemClicked(CommonShareAction item, int index) {
                            // Actions other than SHARE_LINK and QR_CODE do nothing except dismiss
                            // the sheet.
                            switch (item.getAction()) {
                                case "SHARE_LINK":
                                    triggerShareLink();
                                    break;

                                case "QR_CODE":
                                    triggerQr();
                                    break;
                            }
                            actionsSheetDialogFragment.dismiss();
                        }
                    });
                    actionsListRcView.setLayoutManager(new LinearLayoutManager(ArticleDetailActivity.this, LinearLayoutManager.VERTICAL, false));
                    actionsListRcView.setAdapter(adapter);

                    // Items come from CommonShareAction.asList() and are added after the adapter
                    // is attached.
                    adapter.addItems(CommonShareAction.asList());
                }
            });
        }

        actionsBottomSheet.show(getSupportFragmentManager(), tag);
    }

    private void triggerQr() {
        Intent intentQr = new Intent(this, QRCodeActivity.class);
        // The article itself goes to QRCodeActivity as the qr_shareable_item extra.
        intentQr.putExtra("qr_shareable_item", mArticle);
        this.startActivity(intentQr);
    }

    private void triggerShareLink() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text is the article's buildShareUri() result, sent as plain text.
        sendIntent.putExtra(Intent.EXTRA_TEXT, mArticle.buildShareUri());
        sendIntent.setType("text/plain");

        // createChooser shows the system app picker each time, titled by share_link_title.
        Intent shareIntent = Intent.createChooser(sendIntent, getResources().getText(R.string.share_link_title));
        startActivity(shareIntent);
    }

    /**
     * Static nested, so the fragment manager can recreate it without an outer activity reference;
     * its content is bound by the delegate set in onClickMetaInfo.
     */
    public static class ArticleMetaInfoBottomSheet extends BottomSheetDialogFragment<ArticleMetaInfoBottomSheet.ViewHolder> {

        @Override
        public int getLayoutResId() {
            return R.layout.content_sheet_article_meta_info;
        }

        @Override
        public ViewHolder getViewHolder(View view) {
            ArticleMetaInfoBottomSheet.ViewHolder vh = new ArticleMetaInfoBottomSheet.ViewHolder(view);

            // The close button dismisses the sheet from inside it, apart from the delegate's
            // binding.
            vh.closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArticleMetaInfoBottomSheet.this.dismiss();
                }
            });
            return vh;
        }

        /**
         * Looks up each view by id once; public fields let the activity's delegate bind them
         * directly.
         */
        public static final class ViewHolder extends BottomSheetDialogFragment.ViewHolder {

            public TextView groupNameTxv;

            public TextView kbNameTxv;

            public TextView articleNameTxv;

            public ImageButton closeBtn;

            public ImageView lastModifierAvatar;

            public TextView lastModifierNameTxv;

            public TextView lastModifiedTimeTxv;

            public View viewsCountInfo;

            public TextView viewsCountTxv;

            public ViewHolder(View itemView) {
                super(itemView);

                groupNameTxv = itemView.findViewById(R.id.contentSheetTextFollowingGroup);
                kbNameTxv = itemView.findViewById(R.id.contentSheetTextFollowingKb);
                articleNameTxv = itemView.findViewById(R.id.contentSheetTextTitle);
                closeBtn = itemView.findViewById(R.id.contentSheetBtnImgClose);
                lastModifierAvatar = itemView.findViewById(R.id.contentSheetContentImgLastModifierIcon);
                lastModifierNameTxv = itemView.findViewById(R.id.contentSheetContentTextModifierName);
                lastModifiedTimeTxv = itemView.findViewById(R.id.contentSheetContentTextModifierTime);
                // viewsCountInfo is the row holding the count; onBindView makes it visible.
                viewsCountInfo = itemView.findViewById(R.id.viewer_count_info);
                viewsCountTxv = itemView.findViewById(R.id.contentSheetContentTextViewerCount);
            }

        }
    }

}
