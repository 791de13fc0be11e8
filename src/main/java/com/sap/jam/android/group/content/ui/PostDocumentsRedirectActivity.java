/*
 * Receives shared files and checks each shared Uri with isValidUploadPath. Only if every Uri
 * passes does it start PostDocumentsActivity with the same action and extras plus a
 * read-permission grant, then finish. A Uri is refused when it comes from a content provider of
 * this app, or when its path resolves canonically into the app's data directory. Any refusal
 * finishes this activity without starting the next one.
 */
package com.sap.jam.android.group.content.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Toast;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.group.content.ui.kt.PostDocumentsActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class PostDocumentsRedirectActivity extends BaseActivity {

    /**
     * Returns false without a toast for a null context, a null Uri or a Uri without a path. Both
     * rejection paths below, and a failure to resolve a path, show a toast.
     */
    public final boolean isValidUploadPath(Context context, Uri fileUri) {
        String filePath = null;
        String cachePath = null;
        String fileContentUri = fileUri == null ? null : fileUri.getPath();

        if (context == null || fileContentUri == null) {
            return false;
        }

        // Content served by the app's own providers may expose its private files
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(fileUri.getScheme())
                && isOwnProvider(context, fileUri.getAuthority())) {
            Toast.makeText(context, R.string.invalid_upload_path, Toast.LENGTH_SHORT).show();
            return false;
        }

        try {
            // Canonical paths resolve ".." segments and symbolic links, so a path that only looks
            // external but points into the data directory is still caught. The parent of the cache
            // directory is taken as the data directory: for example, <data>/cache gives <data>.
            filePath = new File(fileContentUri).getCanonicalPath();
            if (context.getCacheDir().getParent() != null) {
                cachePath = new File(context.getCacheDir().getParent()).getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.invalid_upload_path, Toast.LENGTH_SHORT).show();
            return false;
        }

        // Files inside the app's own data directory must not be uploaded
        if (cachePath != null && (filePath.equals(cachePath) || filePath.startsWith(cachePath + File.separator))) {
            Toast.makeText(context, R.string.invalid_upload_path, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    private static boolean isOwnProvider(Context context, String authority) {
        if (authority == null) {
            return false;
        }
        // Matches by package name, so any provider authority that resolves to this app's package
        // counts.
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, 0);
        return info != null && context.getPackageName().equals(info.packageName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent postIntent = new Intent(this, PostDocumentsActivity.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .setAction(getIntent().getAction())
                .putExtras(getIntent());

        // For a multiple share every Uri must pass. A missing list skips the checks and is
        // forwarded as null.
        if (Intent.ACTION_SEND_MULTIPLE.equals(getIntent().getAction())) {
            ArrayList<Uri> fileUris =
                    getIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (fileUris != null) {
                for (Uri uri : fileUris) {
                    if (!isValidUploadPath(this, uri)) {
                        finish();
                        return;
                    }
                }
            }
            postIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);
        } else {
            Uri fileUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
            // A single share without a stream Uri stops here, because isValidUploadPath returns
            // false for null.
            if (!isValidUploadPath(this, fileUri)) {
                finish();
                return;
            }

            // Puts the same Uri that putExtras already copied.
            postIntent.putExtra(Intent.EXTRA_STREAM, (Parcelable) getIntent().getParcelableExtra(Intent.EXTRA_STREAM));
        }

        startActivity(postIntent);
        finish();
    }
}
