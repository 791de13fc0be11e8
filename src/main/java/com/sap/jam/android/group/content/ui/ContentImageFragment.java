package com.sap.jam.android.group.content.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.data.Immutable;
import com.sap.jam.android.common.ui.fragment.BaseFragment;
import com.sap.jam.android.common.util.FileUtility;
import com.sap.jam.android.common.util.Toasts;
import com.sap.jam.android.db.models.ContentItem;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.net.okhttp.FileResponse;
import com.sap.jam.android.net.okhttp.JRequest;
import com.sap.jam.android.net.okhttp.LowLevelNetworkEngine;
import com.sap.jam.android.widget.TintProgressBar;

import java.io.File;
import java.io.IOException;

/**
 * The image view of a {@code ContentItem}.
 */
public class ContentImageFragment extends BaseFragment {
    /**
     * Implemented by the hosting activity to react to fullscreen state changes.
     */
    public interface Callback {
        /**
         * Notifies that a fullscreen state change is made by users.
         * The implementation of the callback method should hide the related UI elements if it was
         * entering fullscreen mode or to show them just normally.
         *
         * @param inFullscreen {@code boolean} whether or not it is currently in fullscreen mode
         */
        void onFullscreenStateChanged(boolean inFullscreen);
    }

    private static final String CONTENT_IMAGE = "CONTENT_IMAGE";
    ImageView contentImageView;
    TintProgressBar imageLoadingProgress;
    private final Immutable<ContentItem> contentImageWrapper = new Immutable<>();

    // flag of whether or not the content image view is in fullscreen mode
    private boolean inFullscreen;
    private Callback callback;

    // flag to indicate whether an error has occurred, especially during the network request
    private boolean isError;

    /**
     * initialize the image view to set its {@code OnClickListener}; a tap toggles fullscreen
     * mode, or retries loading after an error.
     */
    private void initializeImageView() {
        //image click listener
        contentImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After an error, a tap retries the load instead of toggling fullscreen.
                if (!isError) {
                    toggleFullscreen(!inFullscreen);
                } else {
                    loadImage();
                }
            }
        });
        // Stays unclickable until the first load finishes.
        contentImageView.setClickable(false);
    }

    /**
     * Loads the image of this content item.
     */
    private void loadImage() {
        imageLoadingProgress.setVisibility(View.VISIBLE);
        // Taps stay disabled while loading and are re-enabled by either result, so a second load
        // can't start mid-request.
        contentImageView.setClickable(false);

        final ContentItem item = contentImageWrapper.get();
        String imageUrl = "/api/v1/OData/" + item.metadata.mediaSrc;
        JRequest request = new JRequest.Builder()
                .subUrl(imageUrl)
                .tag(ContentImageFragment.this)
                .build();
        LowLevelNetworkEngine.get(request, new FileResponse() {
            @Override
            public void onFail(ResponseError error) {
                super.onFail(error);
                // The request can fail after the fragment is detached. In that case the views and
                // host activity must not be touched, so the failure is dropped here.
                if (getState().equals("DETACHED")) {
                    return;
                }
                imageLoadingProgress.setVisibility(View.GONE);
                // Marks the error so the next tap retries.
                isError = true;
                contentImageView.setClickable(true);
                contentImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                contentImageView.setImageResource(R.drawable.error);
                Toasts.showBottomShort(getActivity(),
                        R.string.content_item_toast_image_load_failed);
            }

            @Override
            public void onSuccess(File file) {
                imageLoadingProgress.setVisibility(View.GONE);
                isError = false;
                contentImageView.setClickable(true);
                // Keep the image scaled aspect of the image, thus set ImageView's scale type
                // to match the center of the image view's parent.
                contentImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                try {
                    //Get scaled dimension of params.
                    int width = contentImageView.getWidth();
                    int height = contentImageView.getHeight();
                    // The file is decoded against a square bound of the view's smaller side, so a
                    // 1080x1920 view asks for 1080x1080.
                    int scaledDimension = Math.min(width, height);
                    Bitmap bitmap = FileUtility.decodeBitmapFromFile(file, scaledDimension, scaledDimension);

                    if (bitmap != null) {
                        contentImageView.setImageBitmap(bitmap);
                    } else {
                        // An undecodable file takes the same path as a network failure, so the
                        // error image and tap-to-retry appear.
                        onFail(ResponseError.parse(new IOException("Not a valid image file")));
                    }
                } catch (IOException e) {
                    onFail(ResponseError.parse(e));
                }
            }
        });
    }

    public static ContentImageFragment newInstance(ContentItem immutableImage) {
        ContentImageFragment fragment = new ContentImageFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(CONTENT_IMAGE, immutableImage);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated has bound the views and onCreate has set the item, both of
        // which loadImage needs.
        loadImage();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must implement Callback, because toggleFullscreen calls it without a null
        // check.
        if (activity instanceof Callback) {
            callback = (Callback) activity;
        } else {
            throw new ClassCastException(activity.toString() + " must implement " + Callback.class.getName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Key must match the one written in newInstance.
        contentImageWrapper.set((ContentItem) getArguments().getParcelable(CONTENT_IMAGE));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_image, container, false);
    }

    @Override
    public void onDetach() {
        // Cancel before detaching so pending requests for this fragment are dropped.
        LowLevelNetworkEngine.cancel(this);
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentImageView = (ImageView) view.findViewById(R.id.content_image);
        imageLoadingProgress = (TintProgressBar) view.findViewById(R.id.progress_image_loading);
        initializeImageView();
    }

    public void toggleFullscreen(boolean toFullscreen) {
        callback.onFullscreenStateChanged(toFullscreen);
        // The flag changes only after the host has been notified.
        inFullscreen = toFullscreen;
    }
}
