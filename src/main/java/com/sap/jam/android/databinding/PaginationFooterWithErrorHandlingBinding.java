/*
 * Binds the pagination_footer_with_error_handling layout: a root LinearLayout with a ProgressBar,
 * a Button and a TextView. The inflate overloads create the tree and call bind. bind takes the
 * root itself as footerPagination and then looks up the three children in order. If one is
 * missing, it throws naming the first missing ID.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;

/**
 * View binding for given layout
 */
public final class PaginationFooterWithErrorHandlingBinding {
    /**
     * Holds the same object as footerPagination, since bind passes the one root view to both
     * parameters.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Not looked up by ID: bind casts the root to fill it, so it can never be missing, only of the
     * wrong type.
     */
    @NonNull
    public final LinearLayout footerPagination;

    @NonNull
    public final ProgressBar paginationLoading;

    @NonNull
    public final Button paginationRetry;

    @NonNull
    public final TextView paginationText;

    private PaginationFooterWithErrorHandlingBinding(@NonNull LinearLayout rootView,
                                                     @NonNull LinearLayout footerPagination,
                                                     @NonNull ProgressBar paginationLoading,
                                                     @NonNull Button paginationRetry,
                                                     @NonNull TextView paginationText) {
        this.rootView = rootView;
        this.footerPagination = footerPagination;
        this.paginationLoading = paginationLoading;
        this.paginationRetry = paginationRetry;
        this.paginationText = paginationText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaginationFooterWithErrorHandlingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaginationFooterWithErrorHandlingBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent,
                                                                   boolean attachToParent) {
        // Attach is always false, so addView below does any attaching. That call needs parent to
        // be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.pagination_footer_with_error_handling, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaginationFooterWithErrorHandlingBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException even when a child is also missing.
        LinearLayout footerPagination = (LinearLayout) rootView;

        // Each lookup keeps its ID so a missing view can be named in the exception.
        int id;
        // Checks run loading, retry, then text. If pagination_retry and pagination_text are both
        // absent, id stays pagination_retry after the break, and that name is reported.
        missingId:
        {
            id = R.id.pagination_loading;
            ProgressBar paginationLoading = rootView.findViewById(id);
            if (paginationLoading == null) {
                break missingId;
            }

            id = R.id.pagination_retry;
            Button paginationRetry = rootView.findViewById(id);
            if (paginationRetry == null) {
                break missingId;
            }

            id = R.id.pagination_text;
            TextView paginationText = rootView.findViewById(id);
            if (paginationText == null) {
                break missingId;
            }

            // The root is passed twice, once as the binding's root and once as footerPagination,
            // so getRoot and footerPagination return the same view.
            return new PaginationFooterWithErrorHandlingBinding((LinearLayout) rootView,
                    footerPagination, paginationLoading, paginationRetry, paginationText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
