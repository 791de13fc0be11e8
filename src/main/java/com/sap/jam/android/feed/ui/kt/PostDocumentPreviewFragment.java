/*
 * Fragment that previews one document picked for a post and reports rename and remove requests to
 * its host. createInstance stores the URI in the arguments under ARG_URI. onAttach keeps the host
 * as the callback if it implements Callback. onViewCreated reads the URI back, shows the file
 * name, a type icon tinted in the type's colour and a type label, and wires both clickable views
 * through DocumentPreviewClickListener. Those listeners call the static perform methods, which
 * forward to the callback. The host can then push a new name in through changeFileName.
 */
package com.sap.jam.android.feed.ui.kt;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.data.ContentType;
import com.sap.jam.android.common.ui.fragment.BaseFragmentKt;
import com.sap.jam.android.common.util.FileUtility;
import androidx.core.os.BundleKt;

import java.util.Objects;

import kotlin.Pair;

public final class PostDocumentPreviewFragment extends BaseFragmentKt {

    /**
     * Static holder for the factory, so createInstance can be called on the class itself or
     * through Companion.
     */
    public static final Companion Companion = new Companion();

    public static final String ARG_URI = "ARG_URI";

    /**
     * Stays null when the host context does not implement Callback, and clicks then do nothing.
     */
    private Callback callback;
    /**
     * Null until onViewCreated finds the views, which is why changeFileName checks for null.
     */
    private TextView fileNameTxv;
    private ImageView fileTypeIcon;
    private TextView fileTypeTxv;
    private View removeBtn;

    public static final class Companion {
        private Companion() {
        }

        /**
         * The URI is stored as a parcelable argument and read back in onViewCreated, so it
         * survives the fragment being recreated from its arguments.
         */
        public final PostDocumentPreviewFragment createInstance(Uri uri) {
            Bundle arguments = BundleKt.bundleOf(new Pair<>(PostDocumentPreviewFragment.ARG_URI, uri));
            PostDocumentPreviewFragment fragment = new PostDocumentPreviewFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
    }

    public interface Callback {
        void onClickRename(String oldName);

        void onRemoval();
    }

    public static final PostDocumentPreviewFragment createInstance(Uri uri) {
        return Companion.createInstance(uri);
    }

    /**
     * Reached through DocumentPreviewClickListener with index 1.
     */
    public static void performRemoveClick(PostDocumentPreviewFragment fragment, View view) {
        onRemoveClicked(fragment, view);
    }

    /**
     * Reached through DocumentPreviewClickListener with index 0.
     */
    public static void performFileNameClick(PostDocumentPreviewFragment fragment, View view) {
        onFileNameClicked(fragment, view);
    }

    /**
     * Sends the text currently shown as the old name. After a changeFileName call, the next rename
     * request therefore reports the new name, not the original file name.
     */
    private static void onFileNameClicked(PostDocumentPreviewFragment fragment, View view) {
        Callback callback = fragment.callback;
        if (callback != null) {
            callback.onClickRename(fragment.fileNameTxv.getText().toString());
        }
    }

    private static void onRemoveClicked(PostDocumentPreviewFragment fragment, View view) {
        Callback callback = fragment.callback;
        if (callback != null) {
            callback.onRemoval();
        }
    }

    /**
     * Does nothing when called before the view exists.
     */
    public final void changeFileName(String name) {
        TextView textView = this.fileNameTxv;
        if (textView != null) {
            textView.setText(name);
        }
    }

    /**
     * Only the hosting Context is checked, so a parent fragment that implements Callback is not
     * picked up.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Callback) {
            this.callback = (Callback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_post_document_preview, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Missing arguments and a missing URI both end at requireNonNull, which throws
     * NullPointerException before any view is bound.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Uri uri;
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            uri = (Uri) arguments.getParcelable(ARG_URI);
        } else {
            uri = null;
        }
        Objects.requireNonNull(uri);
        ContentType contentType = ContentType.from(FileUtility.getType(uri));
        this.fileNameTxv = view.findViewById(R.id.fpdp_fileNameTxv);
        this.fileTypeIcon = view.findViewById(R.id.fpdp_fileTypeIcon);
        this.fileTypeTxv = view.findViewById(R.id.fpdp_fileTypeTxv);
        this.removeBtn = view.findViewById(R.id.fpdp_removeBtn);
        this.fileNameTxv.setText(FileUtility.getLocalFileName(uri));
        this.fileNameTxv.setOnClickListener(new DocumentPreviewClickListener(this, 0));
        this.fileTypeIcon.setImageResource(contentType.drawableRes());
        // Color.parseColor throws IllegalArgumentException if colorString is not a colour it can
        // parse, such as "#RRGGBB".
        this.fileTypeIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor(contentType.colorString())));
        // The seven listed types show their enum name as the label, so a PDF shows "PDF". Every
        // other type shows the generic file string.
        switch (contentType) {
            case TXT:
            case CSV:
            case WORD:
            case EXCEL:
            case PPT:
            case PDF:
            case ZIP:
                this.fileTypeTxv.setText(contentType.name());
                break;
            default:
                this.fileTypeTxv.setText(getString(R.string.file));
                break;
        }
        this.removeBtn.setOnClickListener(new DocumentPreviewClickListener(this, 1));
    }
}
