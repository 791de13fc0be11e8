/*
 * Lets Picasso load video files as images: requests whose URI maps to a video content type are
 * answered with a mini-kind thumbnail extracted from the local file.
 */
package com.sap.jam.android.graphics;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.sap.jam.android.common.data.ContentType;
import com.sap.jam.android.common.util.FileUtility;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

public class VideoRequestHandler extends RequestHandler {
    @Override
    public boolean canHandleRequest(Request data) {
        ContentType type = ContentType.from(FileUtility.getType(data.uri));
        return type.isVideo();
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        // The URI is resolved to a filesystem path because ThumbnailUtils reads from a path, not a
        // URI.
        final String path = FileUtility.getLocalPathWithFallback(request.uri);
        final Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        return new Result(bitmap, Picasso.LoadedFrom.DISK);
    }
}
