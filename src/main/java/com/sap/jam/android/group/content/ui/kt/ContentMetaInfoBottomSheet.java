/*
 * Holds the views of a content metadata bottom sheet: folder path, group, item name, last modifier
 * and time, view and download counts, file size and versions. Its view holder binds each view by
 * layout id. getLayoutResId names the layout, and getViewHolder wraps the given view and wires the
 * close button to a click dispatcher. Closing goes through the static onCloseClicked, which calls
 * dismissSheet.
 */
package com.sap.jam.android.group.content.ui.kt;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.dialog.BottomSheetDialogFragment;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotterknife.ButterKnifeKt;
import kotterknife.KKViewHolder;

/**
 * The generic argument ties the sheet to its own ViewHolder type, which getViewHolder returns.
 */
public final class ContentMetaInfoBottomSheet extends BottomSheetDialogFragment<ContentMetaInfoBottomSheet.ViewHolder> {

    /**
     * Closes the sheet with the fragment's dismiss; the view argument only matches the click
     * signature.
     */
    private static final void dismissSheet(ContentMetaInfoBottomSheet sheet, View view) {
        sheet.dismiss();
    }

    /**
     * Static, so it can be called with the sheet passed in explicitly; it only forwards to
     * dismissSheet.
     */
    public static void onCloseClicked(ContentMetaInfoBottomSheet sheet, View view) {
        dismissSheet(sheet, view);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.bottom_sheet_content_meta_info;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder(view);
        // The close button gets its listener as soon as the holder is built; the dispatcher
        // receives this sheet and the selector 4.
        viewHolder.getCloseBtn().setOnClickListener(new com.sap.jam.android.common.ui.dialog.ClickDispatcher(this, 4));
        return viewHolder;
    }

    /**
     * Each view is reached through a delegate made by bindView with its layout id. A getter hands
     * its delegate the holder and the matching entry of delegatedProperties, then casts the
     * returned View to the declared type.
     */
    public static final class ViewHolder extends BottomSheetDialogFragment.ViewHolder {

        /**
         * The delegates are created with the holder, but the view lookup happens only when a
         * getter first reads one.
         */
        private final ReadOnlyProperty<KKViewHolder, View> folderPathParent$delegate = ButterKnifeKt.bindView(this, R.id.fl_parent_content_path);

        private final ReadOnlyProperty<KKViewHolder, View> groupNameTxv$delegate = ButterKnifeKt.bindView(this, R.id.txv_group_name);

        private final ReadOnlyProperty<KKViewHolder, View> groupContentTxv$delegate = ButterKnifeKt.bindView(this, R.id.txv_group_content);

        private final ReadOnlyProperty<KKViewHolder, View> parentFolderPathPrefix$delegate = ButterKnifeKt.bindView(this, R.id.txv_parent_folder_path_prefix);

        private final ReadOnlyProperty<KKViewHolder, View> parentFolderNameTxv$delegate = ButterKnifeKt.bindView(this, R.id.txv_parent_folder_name);

        private final ReadOnlyProperty<KKViewHolder, View> contentItemNameTxv$delegate = ButterKnifeKt.bindView(this, R.id.txv_content_name);

        private final ReadOnlyProperty<KKViewHolder, View> closeBtn$delegate = ButterKnifeKt.bindView(this, R.id.ib_close_sheet);

        private final ReadOnlyProperty<KKViewHolder, View> lastModifierAvatar$delegate = ButterKnifeKt.bindView(this, R.id.iv_last_modifier_avatar);

        private final ReadOnlyProperty<KKViewHolder, View> lastModifierNameTxv$delegate = ButterKnifeKt.bindView(this, R.id.txv_last_modifier_name);

        private final ReadOnlyProperty<KKViewHolder, View> lastModifiedTimeTxv$delegate = ButterKnifeKt.bindView(this, R.id.txv_last_modified_time);

        private final ReadOnlyProperty<KKViewHolder, View> viewsCountInfo$delegate = ButterKnifeKt.bindView(this, R.id.fl_views_count);

        private final ReadOnlyProperty<KKViewHolder, View> viewsCountTxv$delegate = ButterKnifeKt.bindView(this, R.id.txv_views_count);

        private final ReadOnlyProperty<KKViewHolder, View> downloadsCountInfo$delegate = ButterKnifeKt.bindView(this, R.id.fl_downloads_count);

        private final ReadOnlyProperty<KKViewHolder, View> downloadsCountTxv$delegate = ButterKnifeKt.bindView(this, R.id.txv_downloads_count);

        private final ReadOnlyProperty<KKViewHolder, View> fileSizeInfo$delegate = ButterKnifeKt.bindView(this, R.id.fl_file_size_info);

        private final ReadOnlyProperty<KKViewHolder, View> fileSizeTxv$delegate = ButterKnifeKt.bindView(this, R.id.txv_file_size_txv);

        private final ReadOnlyProperty<KKViewHolder, View> versionsInfo$delegate = ButterKnifeKt.bindView(this, R.id.fl_versions);

        private final ReadOnlyProperty<KKViewHolder, View> versionsRv$delegate = ButterKnifeKt.bindView(this, R.id.rv_versions);

        /**
         * Each getter reads this array by a fixed index, so the entry order must match the indexes
         * the getters use: closeBtn is entry 6 and versionsRv entry 17. Inserting or moving an
         * entry shifts every later index and makes getters pass the wrong property. Each entry
         * records the property name and its JVM getter signature.
         */
        static final KProperty<?>[] delegatedProperties = {
            new PropertyReference1Impl(ViewHolder.class, "folderPathParent", "getFolderPathParent()Landroid/view/View;", 0),
            new PropertyReference1Impl(ViewHolder.class, "groupNameTxv", "getGroupNameTxv()Landroid/widget/TextView;", 0),
            new PropertyReference1Impl(ViewHolder.class, "groupContentTxv", "getGroupContentTxv()Landroid/widget/TextView;", 0),
            new PropertyReference1Impl(ViewHolder.class, "parentFolderPathPrefix", "getParentFolderPathPrefix()Landroid/widget/TextView;", 0),
            new PropertyReference1Impl(ViewHolder.class, "parentFolderNameTxv", "getParentFolderNameTxv()Landroid/widget/TextView;", 0),
            new PropertyReference1Impl(ViewHolder.class, "contentItemNameTxv", "getContentItemNameTxv()Landroid/widget/TextView;", 0),
            new PropertyReference1Impl(ViewHolder.class, "closeBtn", "getCloseBtn()Landroid/widget/ImageButton;", 0),
            new PropertyReference1Impl(ViewHolder.class, "lastModifierAvatar", "getLastModifierAvatar()Landroid/widget/ImageView;", 0),
            new PropertyReference1Impl(ViewHolder.class, "lastModifierNameTxv", "getLastModifierNameTxv()Landroid/widget/TextView;", 0),
            new PropertyReference1Impl(ViewHolder.class, "lastModifiedTimeTxv", "getLastModifiedTimeTxv()Landroid/widget/TextView;", 0),
            new PropertyReference1Impl(ViewHolder.class, "viewsCountInfo", "getViewsCountInfo()Landroid/view/View;", 0),
            new PropertyReference1Impl(ViewHolder.class, "viewsCountTxv", "getViewsCountTxv()Landroid/widget/TextView;", 0),
            new PropertyReference1Impl(ViewHolder.class, "downloadsCountInfo", "getDownloadsCountInfo()Landroid/view/View;", 0),
            new PropertyReference1Impl(ViewHolder.class, "downloadsCountTxv", "getDownloadsCountTxv()Landroid/widget/TextView;", 0),
            new PropertyReference1Impl(ViewHolder.class, "fileSizeInfo", "getFileSizeInfo()Landroid/view/View;", 0),
            new PropertyReference1Impl(ViewHolder.class, "fileSizeTxv", "getFileSizeTxv()Landroid/widget/TextView;", 0),
            new PropertyReference1Impl(ViewHolder.class, "versionsInfo", "getVersionsInfo()Landroid/view/View;", 0),
            new PropertyReference1Impl(ViewHolder.class, "versionsRv", "getVersionsRv()Landroidx/recyclerview/widget/RecyclerView;", 0)
        };

        /**
         * No view lookup happens here; views are found when first read through a getter.
         */
        public ViewHolder(View view) {
            super(view);
        }

        /**
         * Getters are listed alphabetically while their indices follow declaration order, so check
         * the index against delegatedProperties when editing; here 6 is closeBtn. The cast fails
         * with ClassCastException if the layout's view for that id is not an ImageButton.
         */
        public final ImageButton getCloseBtn() {
            return (ImageButton) this.closeBtn$delegate.getValue(this, delegatedProperties[6]);
        }

        public final TextView getContentItemNameTxv() {
            return (TextView) this.contentItemNameTxv$delegate.getValue(this, delegatedProperties[5]);
        }

        /**
         * Index 12 is the container for the downloads count, and index 13, read by
         * getDownloadsCountTxv, is its text. It is returned as a plain View, so only View methods
         * such as visibility are available without a cast.
         */
        public final View getDownloadsCountInfo() {
            return (View) this.downloadsCountInfo$delegate.getValue(this, delegatedProperties[12]);
        }

        public final TextView getDownloadsCountTxv() {
            return (TextView) this.downloadsCountTxv$delegate.getValue(this, delegatedProperties[13]);
        }

        /**
         * File size container at index 14, paired with the text at index 15.
         */
        public final View getFileSizeInfo() {
            return (View) this.fileSizeInfo$delegate.getValue(this, delegatedProperties[14]);
        }

        public final TextView getFileSizeTxv() {
            return (TextView) this.fileSizeTxv$delegate.getValue(this, delegatedProperties[15]);
        }

        /**
         * Index 0, the first declared delegate: the container of the parent folder path, returned
         * as a plain View.
         */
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

        /**
         * Index 7. The avatar is typed ImageView, while the name and time at indices 8 and 9 are
         * TextViews.
         */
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

        /**
         * Index 16 is the versions container; the versions list itself is index 17.
         */
        public final View getVersionsInfo() {
            return (View) this.versionsInfo$delegate.getValue(this, delegatedProperties[16]);
        }

        /**
         * Returned as a RecyclerView, so callers can set an adapter and layout manager on it
         * directly.
         */
        public final RecyclerView getVersionsRv() {
            return (RecyclerView) this.versionsRv$delegate.getValue(this, delegatedProperties[17]);
        }

        /**
         * Views count container at index 10; its text is index 11.
         */
        public final View getViewsCountInfo() {
            return (View) this.viewsCountInfo$delegate.getValue(this, delegatedProperties[10]);
        }

        public final TextView getViewsCountTxv() {
            return (TextView) this.viewsCountTxv$delegate.getValue(this, delegatedProperties[11]);
        }
    }
}
