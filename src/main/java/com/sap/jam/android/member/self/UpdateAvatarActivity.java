/*
 * Lets the user replace their profile photo, either by picking an image through a chooser or by
 * capturing one with a camera app into a file this activity creates. Both paths end in
 * onActivityResult, which hands the image URI to PostMediaActivity with the "action_upload_avatar"
 * action. When that upload screen returns RESULT_OK, this activity returns RESULT_OK too and
 * finishes. currentPhotoUri carries the capture target from takeNewPhoto to the camera result, and
 * it is kept in the saved instance state so it survives the activity being recreated while the
 * camera app is in front.
 */
package com.sap.jam.android.member.self;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.signature.ObjectKey;
import com.sap.jam.android.R;
import com.sap.jam.android.common.JamApp;
import com.sap.jam.android.common.helper.LifecycleWatcher;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.util.ContentChooseUtility;
import com.sap.jam.android.common.util.FileUtility;
import com.sap.jam.android.common.util.Toasts;
import com.sap.jam.android.feed.ui.PostMediaActivity;
import com.sap.jam.android.integration.glide.GlideApp;
import com.sap.jam.android.widget.ViewUtility;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class UpdateAvatarActivity extends BaseActivity implements View.OnClickListener {

    private static final String SAVED_URI = "saved_uri";
    /**
     * Request codes that let onActivityResult tell the camera, chooser and upload results apart;
     * they must stay distinct.
     */
    private static final int TAKE_NEW_PHOTO = 101;
    private static final int CHOOSE_EXISTING_PHOTO = 102;
    private static final int POST_MEDIA_ACTIVITY = 103;

    private ImageView takeFromCamera;
    private ImageView pickFromGallery;
    private ImageView avatar;

    private Uri currentPhotoUri;

    private void chooseExisting() {
        Intent chooseIntent = ContentChooseUtility.getChooseSingleTypeFileIntent("image/*");
        // Without a handling app, startActivityForResult would throw, so the user gets a toast
        // instead.
        if (chooseIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(chooseIntent, CHOOSE_EXISTING_PHOTO);
            LifecycleWatcher.setLaunchedThirdPartyApp(true);
        } else {
            Toasts.showBottomShort(this, R.string.sap_jam_has_no_file_manager);
        }
    }

    private void startUploadMediaActivity(Uri uri) {
        Intent intent = new Intent(this, PostMediaActivity.class);
        intent.setData(uri);
        intent.putExtra("action", "action_upload_avatar");
        startActivityForResult(intent, POST_MEDIA_ACTIVITY);
    }

    private void takeNewPhoto() {
        checkOrRequestPermission(TAKE_NEW_PHOTO, new PermissionCheckListener() {
            @Override
            public void onPermissionGranted(int method) {
                // Runs only after checkOrRequestPermission reports the permission granted; a
                // denial does nothing.
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    File photoFile;
                    try {
                        // If the image file cannot be created, the method returns quietly and no
                        // camera is launched.
                        photoFile = FileUtility.createImageFile();
                    } catch (IOException ex) {
                        return;
                    }
                    if (photoFile != null) {
                        // Stored in the field before launching so the result handler can later
                        // upload or delete this same file.
                        currentPhotoUri = FileUtility.getUriForFile(photoFile);
                        List<ResolveInfo> resolvedActivities = JamApp.getAppContext().getPackageManager()
                                .queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                        // Every app that can take the capture intent gets read and write access to
                        // the file URI, since whichever one the user picks must be able to write
                        // the photo into it.
                        for (ResolveInfo resolvedActivitie : resolvedActivities) {
                            String packageName = resolvedActivitie.activityInfo.packageName;
                            JamApp.getAppContext().grantUriPermission(packageName, currentPhotoUri,
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        // With EXTRA_OUTPUT the camera writes the full image to currentPhotoUri,
                        // so the result Intent's data is not read for this request.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, currentPhotoUri);
                        UpdateAvatarActivity.this.startActivityForResult(takePictureIntent, TAKE_NEW_PHOTO);
                        LifecycleWatcher.setLaunchedThirdPartyApp(true);
                    }
                } else {
                    Toasts.showBottomShort(UpdateAvatarActivity.this, R.string.sap_jam_has_no_camera);
                }
            }

            @Override
            public void onPermissionDenied(int method) {
            }
        });
    }

    @Override
    public void bindViews() {
        pickFromGallery = (ImageView) findViewById(R.id.pick_from_gallery);
        takeFromCamera = (ImageView) findViewById(R.id.take_from_camera);
        pickFromGallery.setOnClickListener(this);
        takeFromCamera.setOnClickListener(this);
        // The preview loads the locally cached profile image at 300dp, circle-cropped. The
        // placeholder is shown while loading and on error, such as when no cached file exists.
        avatar = (ImageView) findViewById(R.id.member_avatar);
        // A fresh signature each time keeps the cached avatar from being reused.
        GlideApp.with(this).load(FileUtility.getImageCacheDir().getAbsolutePath() +
                "/member_profile.jpg")
                .override((int) ViewUtility.pxFromDp(300)).signature(new ObjectKey(System.currentTimeMillis()))
                .placeholder(R.drawable.placeholder_avatar)
                .error(R.drawable.placeholder_avatar)
                .circleCrop()
                .into(avatar);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the result code first; codes other than OK and CANCELED are ignored for
        // every request.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case TAKE_NEW_PHOTO:
                        FileUtility.galleryAddPic(this, currentPhotoUri);
                        startUploadMediaActivity(currentPhotoUri);
                        break;
                    case CHOOSE_EXISTING_PHOTO:
                        Uri imageUri = data.getData();
                        startUploadMediaActivity(imageUri);
                        break;
                    // The upload finished successfully, so success is passed back to the caller.
                    case POST_MEDIA_ACTIVITY:
                        setResult(RESULT_OK);
                        finish();
                        break;
                }
                break;
            case RESULT_CANCELED:
                // Only a cancelled capture needs cleanup: the file prepared for the camera is
                // deleted and the URI cleared. A cancelled pick or upload leaves the screen as it
                // was.
                if (requestCode == TAKE_NEW_PHOTO) {
                    FileUtility.deleteFile(currentPhotoUri);
                    currentPhotoUri = null;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pick_from_gallery:
                chooseExisting();
                break;
            case R.id.take_from_camera:
                takeNewPhoto();
                break;
            default:
                // Only the two image views registered in bindViews use this listener, so any other
                // id means the listener was wired to the wrong view.
                throw new AssertionError("Invalid id, did you bind the wrong OnClickListener?");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_avatar);
        setTitle(R.string.sap_jam_edit_profile_photo);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the capture URI saved below; it is null if no capture was pending.
        currentPhotoUri = savedInstanceState.getParcelable(SAVED_URI);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Put into outState before super so it is saved alongside the framework's own state.
        outState.putParcelable(SAVED_URI, currentPhotoUri);
        super.onSaveInstanceState(outState);
    }
}
