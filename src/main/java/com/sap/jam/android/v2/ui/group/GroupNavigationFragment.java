/*
 * Bottom sheet whose layout holds an app bar and a RecyclerView for group navigation.
 * getLayoutResId and getViewHolder give the layout and the holder to the BottomSheetDialogFragment
 * base. The holder finds its two child views on first access and keeps them, so no lookup runs
 * before the view is needed.
 */
package com.sap.jam.android.v2.ui.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.dialog.BottomSheetDialogFragment;
import androidx.core.os.BundleKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class GroupNavigationFragment extends BottomSheetDialogFragment<GroupNavigationFragment.ViewHolder> {

    public static final class ViewHolder extends BottomSheetDialogFragment.ViewHolder {
        /**
         * Both delegates keep the findViewById result, so later calls return the same view object
         * without searching the hierarchy again.
         */
        private final Lazy appBarDelegate;
        private final Lazy groupNavListDelegate;

        public ViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "view");
            this.appBarDelegate = LazyKt.lazy(new Function0<AppBarLayout>() {
                @Override
                public AppBarLayout invoke() {
                    return GroupNavigationFragment.ViewHolder.this.getItemView().findViewById(R.id.appbar);
                }
            });
            this.groupNavListDelegate = LazyKt.lazy(new Function0<RecyclerView>() {
                @Override
                public RecyclerView invoke() {
                    return GroupNavigationFragment.ViewHolder.this.getItemView().findViewById(R.id.groupNavList);
                }
            });
        }

        public final AppBarLayout getAppBar() {
            Object value = this.appBarDelegate.getValue();
            // If the layout has no R.id.appbar, the lookup gives null and this check throws rather
            // than returning null.
            Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
            return (AppBarLayout) value;
        }


        public final RecyclerView getGroupNavList() {
            Object value = this.groupNavListDelegate.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
            return (RecyclerView) value;
        }
    }


    public GroupNavigationFragment() {
        // Sets the PEEK_HEIGHT_PROPORTION argument to 1.0 at construction, so it is in place
        // before the fragment is shown; a later setArguments call would replace this whole bundle.
        setArguments(BundleKt.bundleOf(new Pair("PEEK_HEIGHT_PROPORTION", Float.valueOf(1.0f))));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_group_navigation;
    }

    @Override
    public GroupNavigationFragment.ViewHolder getViewHolder(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Each call builds a new holder, so its lazy lookups start fresh against the given view.
        return new GroupNavigationFragment.ViewHolder(view);
    }


}
