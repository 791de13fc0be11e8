/*
 * Screen that shows a picked photo or video with a description box and uploads it when the upload
 * menu item is chosen. With action "action_upload_avatar", it shrinks the image to a JPEG file and
 * posts it directly behind a progress dialog, finishing with RESULT_OK on success. Otherwise it
 * measures the file on a background thread and returns to the UI thread to offer four sizes. On a
 * choice it hands the file URI, the size and an OData ContentItems URL to
 * CompressFileBeforeUploadService, then closes. onDestroy calls LowLevelNetworkEngine.cancel for
 * this activity and removes temporary files.
 */
package com.sap.jam.android.feed.ui;

import ioutil.IoUtils;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.sap.jam.android.R;
import com.sap.jam.android.common.AppConfig;
import com.sap.jam.android.common.service.CompressFileBeforeUploadService;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.util.FileUtility;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.common.util.JamLog;
import com.sap.jam.android.common.util.Toasts;
import com.sap.jam.android.common.util.UrlUtility;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.extension.StringEx;
import com.sap.jam.android.feed.net.UploadMediaRequest;
import com.sap.jam.android.media.MediaSizeSelectionFragment;
import com.sap.jam.android.media.MediaSizeSelectionListener;
import com.sap.jam.android.member.self.UploadAvatarRequest;
import com.sap.jam.android.net.auth.Authenticator;
import com.sap.jam.android.net.okhttp.JRequest;
import com.sap.jam.android.net.okhttp.LowLevelNetworkEngine;
import com.sap.jam.android.net.okhttp.StringResponse;
import com.sap.jam.android.net.okhttp.ThreadSwitcher;
import com.sap.jam.android.widget.UIComponents;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@Deprecated
public class PostMediaActivity extends BaseActivity implements MediaSizeSelectionListener {

    private static final String TAG = PostMediaActivity.class.getSimpleName();

    /**
     * Starts as the intent's data URI. In avatar mode onOptionsItemSelected replaces it with the
     * URI of the compressed JPEG, which is what gets uploaded and what onDestroy compares against
     * the intent data.
     */
    private Uri mImageUri;
    private String mGroupUuid;
    ImageView mThumbnail;
    EditText mPhotoDescription;
    /**
     * Set only from the MIME type in onCreate. It stays false when the type is null or is neither
     * image nor video, so such files take the image path: a Glide thumbnail and the
     * uploading-image toast.
     */
    private boolean mIsVideo = false;
    /**
     * Stays null when mAction is neither of the two actions upload handles, and then upload starts
     * nothing.
     */
    private JRequest mPostFileRequest;
    /**
     * Read from the "action" extra. "action_upload_avatar" selects the direct avatar upload, and
     * every other value, including null, selects the size-choice flow in onOptionsItemSelected.
     */
    private String mAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a GROUP_UUID extra, compressAndUpload and upload use the ContentItems path that
        // names no group.
        mGroupUuid = getIntent().getStringExtra("GROUP_UUID");
        mImageUri = getIntent().getData();
        mAction = getIntent().getStringExtra("action");

        setContentView(R.layout.activity_post_media);
        mThumbnail = findViewById(R.id.thumbnail);
        mPhotoDescription = findViewById(R.id.photo_description);

        // The MIME type decides the title and mIsVideo. For example, "video/mp4" sets the video
        // title and mIsVideo to true, while a type matching neither prefix keeps the default
        // title.
        String type = FileUtility.getType(mImageUri);
        if (type != null) {
            if (type.startsWith("image/")) {
                setTitle(R.string.title_photo_upload);
                mIsVideo = false;
            } else if (type.startsWith("video/")) {
                setTitle(R.string.title_video_upload);
                mIsVideo = true;
            }
        }
        // Must come after the type check, because renderThumbnail branches on mIsVideo.
        renderThumbnail(mImageUri);
    }

    /**
     * Hides the description field in avatar mode, since the avatar request is built from the file
     * alone. The null check skips this if the view has not been found yet.
     */
    @Override
    public void bindViews() {
        if ("action_upload_avatar".equals(mAction) && mPhotoDescription != null) {
            mPhotoDescription.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Runs before the file cleanup, so work started for this activity is cancelled before its
        // files are removed.
        LowLevelNetworkEngine.cancel(this);
        // In avatar mode only the JPEG written in onOptionsItemSelected is deleted, never the picked
        // photo itself. Other modes remove temp files keyed by the SHA-1 hex of the URI string.
        if ("action_upload_avatar".equals(mAction)) {
            if (!mImageUri.equals(getIntent().getData())) {
                FileUtility.deleteFile(mImageUri);
            }
        } else {
            FileUtility.deleteTmpFiles(StringEx.toSha1Hex(mImageUri.toString()));
        }
        super.onDestroy();
    }

    /**
     * Builds the target URL on the CDN host of the authenticated server. With a group the path is
     * api/v1/OData/Groups('<uuid>')/ContentItems, otherwise api/v1/OData/ContentItems, and both
     * carry the description as the Description query parameter. The compression and upload
     * themselves are left to CompressFileBeforeUploadService. This method only starts it, shows a
     * toast and finishes, so no result code is set.
     */
    private void compressAndUpload(final Uri imageFileUri, int size) {

        Uri baseUri = Uri.parse("https://" + AppConfig.getCdnHost(
                ServiceLocator.getService(Authenticator.class).getServerName()));
        // The description is OData-escaped first, and appendQueryParameter then percent-encodes
        // the escaped text as well.
        String desc = mPhotoDescription.getText().toString();
        Uri uri;
        if (mGroupUuid != null) {
            // appendEncodedPath does not encode, so the group UUID goes into the path exactly as
            // received.
            uri = baseUri.buildUpon()
                    .appendEncodedPath("api/v1/OData/Groups('" + mGroupUuid + "')/ContentItems")
                    .appendQueryParameter("Description", UrlUtility.escapeODataString(desc))
                    .build();
        } else {
            uri = baseUri.buildUpon()
                    .appendEncodedPath("api/v1/OData/ContentItems")
                    .appendQueryParameter("Description", UrlUtility.escapeODataString(desc))
                    .build();
        }
        Intent intent = new Intent(this, CompressFileBeforeUploadService.class);
        intent.putExtra("FILE_URI", imageFileUri.toString())
                .putExtra("COMPRESS_SIZE", size)
                .putExtra("API_URL", uri.toString());
        startService(intent);
        Toasts.showBottomShort(this, mIsVideo ? R.string.uploading_video : R.string.uploading_image);
        finish();
    }

    /**
     * Runs on the background thread started in onOptionsItemSelected, so measuring the file stays
     * off the UI thread. The result is posted to the UI thread after 250 ms. The four offered
     * sizes are quarters of the file computed with integer division: for 1003 bytes, quarter is
     * 250 and half is 501, giving 250, 501, 750 and 1003.
     */
    private void probeFileSize(final ProgressDialog progressDialog) {
        final long sizeInBytes = FileUtility.inferFileSizeFrom(mImageUri);
        ThreadSwitcher.enqueueInUiThread(new Runnable() {
            @Override
            public void run() {
                // The screen was closed or rotated meanwhile, and its dialogs went with it.
                if (isDestroyed()) {
                    return;
                }
                // The dialog is non-cancelable, so on this path only this line dismisses it.
                progressDialog.dismiss();
                long quarter = sizeInBytes / 4;
                long halfSize = sizeInBytes / 2;
                // Allowing state loss, the choice still shows when the user comes back to the app.
                getSupportFragmentManager().beginTransaction().add(
                        MediaSizeSelectionFragment.createInstance(R.string.title_upload_size, new long[]{
                                quarter, halfSize, 3 * quarter, sizeInBytes}, mImageUri), null)
                        .commitAllowingStateLoss();
            }
        }, 250);
    }

    // Entry point for the background thread started from onOptionsItemSelected.
    public static void startFileSizeProbe(PostMediaActivity activity, ProgressDialog progressDialog) {
        activity.probeFileSize(progressDialog);
    }

    /**
     * A size of -1 starts nothing and leaves the screen open, so the upload item can be chosen
     * again. Any other value is passed on as COMPRESS_SIZE.
     */
    @Override
    public void onSizeSelected(int size) {
        if (size != -1) {
            compressAndUpload(mImageUri, size);
        }
    }

    /**
     * For videos, a MINI_KIND frame is taken from the local path, and the view stays empty when no
     * frame can be made. Everything else, including unknown types, is loaded by Glide tied to this
     * activity.
     */
    private void renderThumbnail(Uri imageUri) {
        if (mIsVideo) {
            Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(FileUtility
                    .getLocalPathWithFallback(imageUri), MediaStore.Video.Thumbnails.MINI_KIND);
            if (videoThumbnail != null) {
                mThumbnail.setImageBitmap(videoThumbnail);
            }
        } else {
            Glide.with(this).load(imageUri).into(mThumbnail);
        }
    }

    /**
     * Private and called only from the avatar branch of onOptionsItemSelected. The avatar request
     * takes just the file; the media request also takes the description and, when set, the group
     * UUID. On failure the dialog closes with a generic error toast and the screen stays open. On
     * success the result is RESULT_OK and the activity finishes.
     */
    private void upload(Uri fileUri) {
        String desc = mPhotoDescription.getText().toString();
        switch (mAction) {
            case "action_upload_avatar": {
                mPostFileRequest = UploadAvatarRequest.create(fileUri);
                break;
            }
            case "action_upload_media": {
                if (this.mGroupUuid != null) {
                    mPostFileRequest = UploadMediaRequest.create(this, fileUri, desc, this.mGroupUuid);
                } else {
                    mPostFileRequest = UploadMediaRequest.create(this, fileUri, desc);
                }
                break;
            }
        }
        if (mPostFileRequest != null) {
            final ProgressDialog progressDialog = UIComponents.createProgressDialog(this);
            // The dialog is cancelable here, and cancelling it calls LowLevelNetworkEngine.cancel
            // for this activity, the same call onDestroy makes.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(getString(R.string.loading_dot_dot));
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    LowLevelNetworkEngine.cancel(PostMediaActivity.this);
                }
            });
            progressDialog.show();
            LowLevelNetworkEngine.post(mPostFileRequest, new StringResponse() {
                @Override
                public void onFail(ResponseError error) {
                    super.onFail(error);
                    progressDialog.dismiss();
                    Toasts.showBottomShort(PostMediaActivity.this, R.string.error_undefined);
                }

                @Override
                public void onSuccess(String response) {
                    progressDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.upload, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Replaces the up indicator with a close icon tinted in the banner text colour. SRC_IN keeps
     * the icon's shape and fills it with that colour.
     */
    @Override
    public void setUpMainBanner() {
        super.setUpMainBanner();
        ActionBar supportActionBar = getSupportActionBar();
        if (null != supportActionBar) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_close_white_16px);
            drawable.setColorFilter(GuiUtility.getBannerTextColor(this), PorterDuff.Mode.SRC_IN);
            supportActionBar.setHomeAsUpIndicator(drawable);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_upload) {
            // Decodes the image scaled to the upload thumbnail dimensions and writes it as a
            // quality-100 JPEG to a new image file. mImageUri then points at that file, so it no
            // longer equals the intent data and onDestroy deletes it. A decode or write
            // IOException shows a generic error toast and uploads nothing, and the stream is
            // closed in every case.
            if ("action_upload_avatar".equals(mAction)) {
                FileOutputStream out = null;
                try {
                    Bitmap bitmap = FileUtility.decodeBitmapFromUri(mImageUri,
                            getResources().getDimensionPixelSize(R.dimen.upload_photo_thumbnail_width),
                            getResources().getDimensionPixelSize(R.dimen.upload_photo_thumbnail_height));
                    File photoFile = FileUtility.createImageFile();
                    out = new FileOutputStream(photoFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    mImageUri = Uri.fromFile(photoFile);
                    upload(mImageUri);
                } catch (IOException e) {
                    Toasts.showBottomShort(PostMediaActivity.this, R.string.error_undefined);
                    JamLog.e(TAG, e);
                } finally {
                    IoUtils.closeQuietly(out);
                }
            } else {
                // Non-cancelable so the user cannot dismiss it while the size is being measured.
                // The same dialog object is handed to probeFileSize, which dismisses it once the
                // size picker is ready.
                ProgressDialog progressDialog = UIComponents.createProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage(getString(mIsVideo ? R.string.preparing_video : R.string.preparing_image));
                progressDialog.show();
                new Thread(() -> startFileSizeProbe(this, progressDialog)).start();
            }
        }
        // Every item, including action_upload, is also passed to the base implementation, and its
        // result is returned.
        return super.onOptionsItemSelected(item);
    }
}
