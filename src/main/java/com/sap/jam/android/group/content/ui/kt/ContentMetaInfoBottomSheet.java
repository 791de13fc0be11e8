package com.sap.jam.android.group.content.ui.kt;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.dialog.BottomSheetDialogFragment;

import kotterknife.ButterKnifeKt;

import r3.f_2;
import r3.i_2;
import t3.a_2;
import x3.c_2;

/**
 * Bottom sheet that shows the meta info of a content item. Its views are reached only through
 * ViewHolder.
 */
public final class ContentMetaInfoBottomSheet extends BottomSheetDialogFragment<ContentMetaInfoBottomSheet.ViewHolder> {

    /**
     * Closes this sheet. The static form takes the sheet explicitly instead of using this.
     */
    private static final void dismissSheet(ContentMetaInfoBottomSheet this$0, View view) {
        f_2.f(this$0, "this$0");
        this$0.dismiss();
    }

    /**
     * Public static entry point for closing the sheet. It forwards to the private dismissSheet.
     */
    public static void onCloseClicked(ContentMetaInfoBottomSheet this$0, View view) {
        dismissSheet(this$0, view);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.bottom_sheet_content_meta_info;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        f_2.f(view, "view");
        ViewHolder viewHolder = new ViewHolder(view);
        // The second argument, 4, is passed through to ClickDispatcher unchanged.
        // EditPermissionBottomSheet uses the same class with 6 for its cancel button, so the two
        // values must not be swapped.
        viewHolder.getCloseBtn().setOnClickListener(new com.sap.jam.android.common.ui.dialog.ClickDispatcher(this, 4));
        return viewHolder;
    }

    /**
     * Each view field is bound to a layout id through bindView. Every getter reads its delegate
     * together with one entry of delegatedProperties.
     */
    public static final class ViewHolder extends BottomSheetDialogFragment.ViewHolder {

        private final a_2 folderPathParent$delegate = ButterKnifeKt.bindView(this, R.id.fl_parent_content_path);

        private final a_2 groupNameTxv$delegate = ButterKnifeKt.bindView(this, R.id.txv_group_name);

        private final a_2 groupContentTxv$delegate = ButterKnifeKt.bindView(this, R.id.txv_group_content);

        private final a_2 parentFolderPathPrefix$delegate = ButterKnifeKt.bindView(this, R.id.txv_parent_folder_path_prefix);

        private final a_2 parentFolderNameTxv$delegate = ButterKnifeKt.bindView(this, R.id.txv_parent_folder_name);

        private final a_2 contentItemNameTxv$delegate = ButterKnifeKt.bindView(this, R.id.txv_content_name);

        private final a_2 closeBtn$delegate = ButterKnifeKt.bindView(this, R.id.ib_close_sheet);

        private final a_2 lastModifierAvatar$delegate = ButterKnifeKt.bindView(this, R.id.iv_last_modifier_avatar);

        private final a_2 lastModifierNameTxv$delegate = ButterKnifeKt.bindView(this, R.id.txv_last_modifier_name);

        private final a_2 lastModifiedTimeTxv$delegate = ButterKnifeKt.bindView(this, R.id.txv_last_modified_time);

        private final a_2 viewsCountInfo$delegate = ButterKnifeKt.bindView(this, R.id.fl_views_count);

        private final a_2 viewsCountTxv$delegate = ButterKnifeKt.bindView(this, R.id.txv_views_count);

        private final a_2 downloadsCountInfo$delegate = ButterKnifeKt.bindView(this, R.id.fl_downloads_count);

        private final a_2 downloadsCountTxv$delegate = ButterKnifeKt.bindView(this, R.id.txv_downloads_count);

        private final a_2 fileSizeInfo$delegate = ButterKnifeKt.bindView(this, R.id.fl_file_size_info);

        /**
         * Bound to R.id.txv_file_size_txv, an id that must exist under that exact name in
         * bottom_sheet_content_meta_info.
         */
        private final a_2 fileSizeTxv$delegate = ButterKnifeKt.bindView(this, R.id.txv_file_size_txv);

        private final a_2 versionsInfo$delegate = ButterKnifeKt.bindView(this, R.id.fl_versions);

        private final a_2 versionsRv$delegate = ButterKnifeKt.bindView(this, R.id.rv_versions);

        /**
         * Entry order is the contract with the getters: each getter passes a fixed index, and
         * entry i must name the property read at that index. For example, index 6 is "closeBtn"
         * and is used only by getCloseBtn. Add new properties at the end, as index 18, so the
         * existing indices stay valid.
         */
        static final c_2[] delegatedProperties = {
            new i_2("folderPathParent", "getFolderPathParent()Landroid/view/View;", ViewHolder.class),
            new i_2("groupNameTxv", "getGroupNameTxv()Landroid/widget/TextView;", ViewHolder.class),
            new i_2("groupContentTxv", "getGroupContentTxv()Landroid/widget/TextView;", ViewHolder.class),
            new i_2("parentFolderPathPrefix", "getParentFolderPathPrefix()Landroid/widget/TextView;", ViewHolder.class),
            new i_2("parentFolderNameTxv", "getParentFolderNameTxv()Landroid/widget/TextView;", ViewHolder.class),
            new i_2("contentItemNameTxv", "getContentItemNameTxv()Landroid/widget/TextView;", ViewHolder.class),
            new i_2("closeBtn", "getCloseBtn()Landroid/widget/ImageButton;", ViewHolder.class),
            new i_2("lastModifierAvatar", "getLastModifierAvatar()Landroid/widget/ImageView;", ViewHolder.class),
            new i_2("lastModifierNameTxv", "getLastModifierNameTxv()Landroid/widget/TextView;", ViewHolder.class),
            new i_2("lastModifiedTimeTxv", "getLastModifiedTimeTxv()Landroid/widget/TextView;", ViewHolder.class),
            new i_2("viewsCountInfo", "getViewsCountInfo()Landroid/view/View;", ViewHolder.class),
            new i_2("viewsCountTxv", "getViewsCountTxv()Landroid/widget/TextView;", ViewHolder.class),
            new i_2("downloadsCountInfo", "getDownloadsCountInfo()Landroid/view/View;", ViewHolder.class),
            new i_2("downloadsCountTxv", "getDownloadsCountTxv()Landroid/widget/TextView;", ViewHolder.class),
            new i_2("fileSizeInfo", "getFileSizeInfo()Landroid/view/View;", ViewHolder.class),
            new i_2("fileSizeTxv", "getFileSizeTxv()Landroid/widget/TextView;", ViewHolder.class),
            new i_2("versionsInfo", "getVersionsInfo()Landroid/view/View;", ViewHolder.class),
            new i_2("versionsRv", "getVersionsRv()Landroidx/recyclerview/widget/RecyclerView;", ViewHolder.class)
        };

        /**
         * The view goes to the superclass before the f_2.f call runs.
         */
        public ViewHolder(View view) {
            super(view);
            f_2.f(view, "view");
        }

        public final ImageButton getCloseBtn() {
            // The getters are in alphabetical order, not array order, so each index must be
            // checked against the array rather than against position in this file. For example,
            // getContentItemNameTxv uses 5.
            return (ImageButton) this.closeBtn$delegate.getValue(this, delegatedProperties[6]);
        }

        public final TextView getContentItemNameTxv() {
            return (TextView) this.contentItemNameTxv$delegate.getValue(this, delegatedProperties[5]);
        }

        public final View getDownloadsCountInfo() {
            return (View) this.downloadsCountInfo$delegate.getValue(this, delegatedProperties[12]);
        }

        public final TextView getDownloadsCountTxv() {
            return (TextView) this.downloadsCountTxv$delegate.getValue(this, delegatedProperties[13]);
        }

        public final View getFileSizeInfo() {
            return (View) this.fileSizeInfo$delegate.getValue(this, delegatedProperties[14]);
        }

        public final TextView getFileSizeTxv() {
            return (TextView) this.fileSizeTxv$delegate.getValue(this, delegatedProperties[15]);
        }

        public final View getFolderPathParent() {
            return (View) this.folderPathParent$delegate.getValue(this, delegatedProperties[0]);
        }

        public final TextView getGroupContentTxv() {
            return (TextView) this.groupContentTxv$delegate.getValue(this, delegatedProperties[2]);
        }

        public final TextView getGroupNameTxv() {
            return (TextView) this.groupNameTxv$delegate.getValue(this, delegatedProperties[1]);
        }

        public final TextView getLastModifiedTimeTxv() {
            return (TextView) this.lastModifiedTimeTxv$delegate.getValue(this, delegatedProperties[9]);
        }

        public final ImageView getLastModifierAvatar() {
            return (ImageView) this.lastModifierAvatar$delegate.getValue(this, delegatedProperties[7]);
        }

        public final TextView getLastModifierNameTxv() {
            return (TextView) this.lastModifierNameTxv$delegate.getValue(this, delegatedProperties[8]);
        }

        public final TextView getParentFolderNameTxv() {
            return (TextView) this.parentFolderNameTxv$delegate.getValue(this, delegatedProperties[4]);
        }

        public final TextView getParentFolderPathPrefix() {
            return (TextView) this.parentFolderPathPrefix$delegate.getValue(this, delegatedProperties[3]);
        }

        public final View getVersionsInfo() {
            return (View) this.versionsInfo$delegate.getValue(this, delegatedProperties[16]);
        }

        public final RecyclerView getVersionsRv() {
            return (RecyclerView) this.versionsRv$delegate.getValue(this, delegatedProperties[17]);
        }

        public final View getViewsCountInfo() {
            return (View) this.viewsCountInfo$delegate.getValue(this, delegatedProperties[10]);
        }

        public final TextView getViewsCountTxv() {
            return (TextView) this.viewsCountTxv$delegate.getValue(this, delegatedProperties[11]);
        }
    }
}
