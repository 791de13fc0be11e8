/*
 * Wraps a local file uri, or acts as an empty placeholder entry. The MIME type, ContentType and
 * file name are derived from the uri once, at construction. The predicates and render all treat a
 * placeholder as having no file, and equality follows the toString text.
 */
package com.sap.jam.android.common.data;

import androidx.core.content.ContextCompat;

import android.net.Uri;
import android.widget.ImageView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.JamApp;
import com.sap.jam.android.common.util.FileUtility;
import com.sap.jam.android.db.models.ContentItem;
import com.sap.jam.android.integration.glide.GlideApp;

public final class ContentWrapper {

    private static final String PLACEHOLDER_TEXT = "PLACEHOLDER";
    private static final String TAG = ContentWrapper.class.getSimpleName();

    private ContentItem contentItem;
    private ContentType contentType;
    private String fileName;
    private boolean isPlaceholder;
    private String mimeType;
    private Uri fileUri;

    /**
     * A placeholder has no uri, type or name and prints as PLACEHOLDER_TEXT, so all placeholders
     * are equal to each other.
     */
    public ContentWrapper() {
        isPlaceholder = true;
    }

    public ContentWrapper(final Uri uri) {
        isPlaceholder = false;
        fileUri = uri;
        if (fileUri != null) {
            // When the type can't be determined, the file is treated as application/octet-stream,
            // which from maps to OCTET. Since from never returns null, contentType is set whenever
            // a non-null uri is given here.
            mimeType = FileUtility.getType(uri);
            if (mimeType == null) {
                mimeType = ContentType.OCTET.getMimeTypes()[0];
            }
            contentType = ContentType.from(mimeType);
            fileName = FileUtility.getLocalFileName(uri);
        }
    }

    @Override
    public boolean equals(final Object o) {
        // Compares toString values, so two wrappers with the same uri are equal. The same holds
        // between placeholders, and between non-placeholders whose uri is null.
        return (o instanceof ContentWrapper)
            && toString().equals(o.toString());
    }

    public ContentItem getContentItem() {
        return contentItem;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public Uri getUri() {
        return fileUri;
    }

    @Override
    public int hashCode() {
        // Keyed on the uri, consistent with equals: placeholders and uri-less wrappers both hash
        // to 0.
        return (fileUri != null) ? fileUri.hashCode() : 0;
    }

    public boolean isFileExists() {
        return !isPlaceholder
            && fileUri != null
            && fileName != null;
    }

    public boolean isImage() {
        return !isPlaceholder
            && contentType != null
            && contentType.isImage();
    }

    public boolean isPlaceholder() {
        return isPlaceholder;
    }

    public boolean isVideo() {
        return !isPlaceholder
            && contentType != null
            && contentType.isVideo();
    }

    public boolean render(final ImageView imageView) {
        if (isPlaceholder || fileUri == null || imageView == null) {
            // don't render if we are a placeholder or don't have a file
            return false;
        }

        // Images and videos load through Glide, center-cropped. Other types get the ContentType
        // icon on a light gray background and report false, so true means Glide was asked for a
        // preview.
        if (isImage() || isVideo()) {
            GlideApp.with(imageView)
                .load(fileUri)
                .centerCrop()
                .into(imageView);
            return true;
        } else {
            imageView.setBackgroundColor(ContextCompat.getColor(JamApp.getAppContext(), R.color.light_gray));
            contentType.render(imageView);
            return false;
        }
    }

    public void setContentItem(final ContentItem contentItem) {
        this.contentItem = contentItem;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    /**
     * Replaces only the uri; mimeType, contentType and fileName keep the values derived in the
     * constructor.
     */
    public void setUri(final Uri uri) {
        this.fileUri = uri;
    }

    @Override
    public String toString() {
        if (isPlaceholder) {
            return PLACEHOLDER_TEXT;
        } else if (this.fileUri != null) {
            return this.fileUri.toString();
        } else {
            return "";
        }
    }
}
