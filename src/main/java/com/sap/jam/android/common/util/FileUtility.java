/*
 * Static helpers for media files named by Android content or file uris: resolving uris to local
 * paths or copies, reading names, MIME types and sizes, compressing images and videos to a size
 * level, decoding scaled and EXIF-rotated bitmaps, and clearing the app's temporary, cache, import
 * and log folders. Most public entry points first turn a uri into a path through getLocalPath,
 * which falls back to content-resolver queries through getDataColumn. getLocalPathWithFallback
 * adds a copy under files/import when no path resolves. Compression output goes to per-uri folders
 * keyed by a hash of the uri string, so repeated calls for the same uri reuse and overwrite the
 * same files. The delete helpers only remove files and swallow or log failures.
 */
package com.sap.jam.android.common.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.sap.jam.android.common.JamApp;
import com.sap.jam.android.common.data.ContentType;
import com.sap.jam.android.extension.StringEx;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import id.zelory.compressor.Compressor;

import ioutil.IoUtils;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.io.FilesKt;
import kotlin.text.StringsKt;

import net.ypresto.androidtranscoder.MediaTranscoder;
import net.ypresto.androidtranscoder.format.PresetSize;
import net.ypresto.androidtranscoder.format.PresetSizeFormatStrategy;

public final class FileUtility {
    private static final String AUDIO_FILE_PREFIX = "audio";

    /**
     * Authority to {@link android.provider.DocumentsProvider} of Android Downloads app.
     */
    private static final String AUTHORITY_DOCUMENT_PROVIDER_DOWNLOADS = "com.android.providers.downloads.documents";

    /**
     * Authority to {@link android.provider.DocumentsProvider} of Android Media app.
     */
    private static final String AUTHORITY_DOCUMENT_PROVIDER_MEDIA = "com.android.providers.media.documents";

    /**
     * Authority to {@link android.provider.DocumentsProvider} of Android External storage app.
     */
    private static final String AUTHORITY_EXTERNAL_STORAGE = "com.android.externalstorage.documents";

    /**
     * Authority to {@link android.provider.DocumentsProvider} of Google Drive app.
     */
    private static final String AUTHORITY_GOOGLE_DRIVE = "com.google.android.apps.docs.storage";

    /**
     * Authority to {@link android.provider.DocumentsProvider} of Google Photos app.
     */
    private static final String AUTHORITY_GOOGLE_PHOTOS = "com.google.android.apps.photos.content";

    /**
     * Folder that holds all temporary document files.
     */
    private static final String DOCUMENT_DIR = "documents";

    private static final String DOCUMENT_FILE_PREFIX = "document";

    /**
     * Uri of the downloads app provider for public downloads.
     */
    private static final String DOWNLOAD_DOCUMENT_URI = "content://downloads/public_downloads";

    /**
     * Folder under the app external storage that holds temporary and imported files.
     */
    public static final String FILES_DIR = "files";

    /**
     * The authority used by {@link FileProvider}, should match the one declared in the <b>AndroidManifest.xml</b>.
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.sap.jam.android.fileprovider";

    /**
     * Folder that holds image cache files.
     */
    private static final String IMAGE_CACHE_DIR = "cache_images";

    private static final String IMAGE_FILE_PREFIX = "image";

    /**
     * Folder that holds local copies of files that can't be resolved to a local path.
     */
    public static final String IMPORT_DIR = "import";

    private static final String JPEG_FILE_PREFIX = "IMG_";

    private static final String JPEG_FILE_SUFFIX = ".jpg";

    /**
     * Format of logcat output time for writing.
     */
    public static final String LOGCAT_OUTPUT_TIME_FORMAT = "MM-dd HH:mm:ss.SSS";

    /**
     * Folder that holds log files.
     */
    public static final String LOGS_DIR = "logs";

    /**
     * format of the log file name, which is related to the time.
     */
    public static final String LOG_FILE_NAME_TIME_FORMAT = "MM-dd_HH-mm-ss-SSS";

    private static final String PNG_FILE_SUFFIX = ".png";

    /**
     * Type part of an external-storage document id ("type:relative/path"); only this volume type
     * is turned into a path in getLocalPath.
     */
    private static final String PRIMARY = "primary";

    /**
     * Query filter for a single MediaStore row by id; getLocalPath fills the placeholder with the
     * part of a media document id after the colon.
     */
    private static final String SELECTION = MediaStore.Images.Media._ID + "=?";

    /**
     * Also matched by name against FileProvider uri path segments in getLocalPath, so it must stay
     * equal to the folder name used for getTempPhotoDir.
     */
    private static final String TEMP_PHOTO_DIR = "temp_photos";

    /**
     * Folder that holds temporary files.
     */
    public static final String TMP_DIR = "tmp";

    private static final String VIDEO_FILE_PREFIX = "video";

    /**
     * Single instance through which the static methods reach the private instance helpers
     * calculateInSampleSize, rotate and deleteFilesFromDir; it is also passed to JamLog as the log
     * source.
     */
    public static final FileUtility INSTANCE = new FileUtility();

    /**
     * Only the file-path data column is read, so every getDataColumn query returns at most that
     * one column.
     */
    private static final String[] PROJECTION = { MediaStore.MediaColumns.DATA };

    private FileUtility() {
    }

    /**
     * Returns the largest power of two that still leaves both decoded sides at or above the
     * requested ones. Example: a 4000x3000 image with a 1000x750 request has halves 2000x1500;
     * 2000/1 > 1000 and 1500/1 > 750 doubles the size to 2, then 2000/2 = 1000 is not above 1000,
     * so 2 is returned and the decode is 2000x1500.
     */
    private int calculateInSampleSize(final BitmapFactory.Options options, final int reqWidth, final int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image already within the requested size in both directions keeps a sample size of 1
        // and is decoded at full resolution.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Clear log files which last modified over 30 days ago.
     */
    public static void cleanOldLogs() {
        // Files are gathered first and deleted in a second pass, so the directory listing is not
        // changed while it is being checked.
        File[] logFiles = getLogsDir().listFiles();
        List<File> oldLogFiles = new ArrayList<>();

        for (File file: logFiles) {
            // Thirty days is 2,592,000,000 ms; a file last modified exactly at that age is kept,
            // since the check is strictly greater.
            if (System.currentTimeMillis() - file.lastModified() > TimeUnit.DAYS.toMillis(30)) {
                oldLogFiles.add(file);
            }
        }

        for (File file: oldLogFiles) {
            file.delete(); // Best effort delete, ignore if failed
        }
    }

    /**
     * Compress image file into specific size level synchronously.
     *
     * @param uri The image file uri.
     * @param sizeLevel The target compressed size level: 0, 1, 2, or 3 to keep the original size.
     * @return The compressed image file.
     */
    @NonNull
    public static File compressImageSync(@NonNull Uri uri, int sizeLevel) {
        final long start = System.currentTimeMillis();
        final Context context = JamApp.getAppContext();
        // The hash of the uri string names the working folders, so the same uri always maps to the
        // same "<id>/3" and "<id>/<level>" folders and a later call overwrites the earlier output.
        final String uniqueId = StringEx.toSha1Hex(uri.toString());

        File file;
        // Copy the original file into its own directory
        final ContentResolver contentResolver = context.getContentResolver();
        try (final InputStream is = contentResolver.openInputStream(uri)) {
            // The unchanged copy always goes into the folder for level 3, the level that means
            // "keep the original size".
            File parentDir = ExternalTempFilesManager.INSTANCE.createDir(uniqueId + File.separator + "3");
            // resolveChild throws when the display name would resolve outside the folder; that
            // IOException is rethrown unchecked through rethrow.
            file = resolveChild(parentDir, getLocalFileName(uri));
            try (FileOutputStream os = new FileOutputStream(file)) {
                IoUtils.copy(is, os);
            }
        } catch (IOException e) {
            throw rethrow(e);
        }

        // Level 3 skips all scaling and returns the plain copy made above.
        if (sizeLevel == 3) {
            JamLog.i(sizeLevel + " ==> " + (System.currentTimeMillis() - start));
            return file;
        }

        try {
            // Check current dimension
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decode: it fills outWidth and outHeight without allocating pixels, which
            // is all calculateFixedWidthAndHeight needs.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            Pair<Integer, Integer> pair = calculateFixedWidthAndHeight(options.outWidth, options.outHeight);
            int fixedWidth = pair.getFirst();
            int fixedHeight = pair.getSecond();

            float zoom;
            // Example: a 4800x3600 photo is first capped to 2400x1800; level 0 then allows at most
            // 600x450 at quality 60, levels 1 and 2 allow 1200x900 at quality 70 or 80.
            switch (sizeLevel) {
                case 0:
                    zoom = 0.25f;
                    break;
                case 1:
                case 2:
                    zoom = 0.5f;
                    break;
                default:
                    throw new IllegalArgumentException("Unknown size: " + sizeLevel);
            }

            Compressor imageCompressor = new Compressor(context);
            imageCompressor.setMaxWidth((int)(fixedWidth * zoom));
            imageCompressor.setMaxHeight((int)(fixedHeight * zoom));

            switch (sizeLevel) {
                case 0:
                    imageCompressor.setQuality(60);
                    break;
                case 1:
                    imageCompressor.setQuality(70);
                    break;
                case 2:
                    imageCompressor.setQuality(80);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown size: " + sizeLevel);
            }

            // The suffix test is case sensitive, so only names ending in lowercase ".png" stay
            // PNG; every other name, including ".PNG", is written as JPEG.
            imageCompressor.setCompressFormat(file.getName().endsWith(PNG_FILE_SUFFIX) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
            // Each level writes into its own "<id>/<level>" folder, so outputs for different
            // levels of the same uri never overwrite each other.
            imageCompressor.setDestinationDirectoryPath(ExternalTempFilesManager.INSTANCE.getPath(uniqueId + File.separator + sizeLevel));
            file = imageCompressor.compressToFile(file);

            JamLog.i(sizeLevel + " ==> " + (System.currentTimeMillis() - start));
        } catch (Exception e) {
            // Any failure during compression, including an unknown level, is only logged and the
            // caller gets the level-3 copy instead.
            JamLog.e("FileUtility", e);
        }

        return file;
    }

    /**
     * Caps the longer side at 2400 while keeping the aspect ratio, then returns (width, height) in
     * the image's own orientation. Example: 3000x4000 gives small 3000 * 2400 / 4000 = 1800 and
     * returns (1800, 2400); a 2000x1500 image is returned unchanged.
     */
    private static Pair<Integer, Integer> calculateFixedWidthAndHeight(int imageWidth, int imageHeight) {
        int imageSmall = Math.min(imageWidth, imageHeight);
        int imageLarge = Math.max(imageWidth, imageHeight);

        int fixedLargeSide = imageLarge;
        int fixedSmallSide = imageSmall;

        if (imageLarge >= 2400) {
            // Multiplication happens before the integer division so the ratio is not truncated to
            // zero first.
            fixedSmallSide = imageSmall * 2400 / imageLarge;
            fixedLargeSide = 2400;
        }

        if (imageWidth >= imageHeight) {
            return new Pair<>(fixedLargeSide, fixedSmallSide);
        } else {
            return new Pair<>(fixedSmallSide, fixedLargeSide);
        }
    }

    /**
     * Compress media file into specific size level synchronously.
     *
     * @param uri The media file uri.
     * @param sizeLevel The target compressed size level: 0, 1, 2, or 3 to keep the original size.
     * @param mimeType the mimeType for the media.
     * @return The compressed media file.
     */
    @NonNull
    public static File compressMediaFileSync(@NonNull Uri uri, int sizeLevel, @NonNull String mimeType) {
        // Chooses the compressor by MIME prefix; any type that is neither image nor video throws
        // instead of returning a file.
        File result = null;
        if (mimeType.startsWith("image/")) {
            result = compressImageSync(uri, sizeLevel);
        } else if (mimeType.startsWith("video/")) {
            result = compressVideoSync(uri, sizeLevel);
        } else {
            throw new IllegalArgumentException("Unsupported mimeType: " + mimeType);
        }

        return result;
    }

    /**
     * Compress video file into specific size level synchronously.
     *
     * @param uri The video file uri.
     * @param sizeLevel The target compressed size level: 0, 1, 2, or 3 to keep the original size.
     * @return The compressed video file.
     */
    @NonNull
    public static File compressVideoSync(@NonNull Uri uri, int sizeLevel) {
        final long start = System.currentTimeMillis();
        // Video transcoding needs a real file path, so uris with no resolvable path are first
        // copied under files/import.
        final String fullFileName = getLocalPathWithFallback(uri);
        final File videoSrcFile = new File(fullFileName);
        final String uniqueId = StringEx.toSha1Hex(uri.toString());
        final File videoDestFile;

        // Level 3 returns the source unchanged, which may be the import copy made just above
        // rather than the user's original file.
        if (sizeLevel == 3) {
            return videoSrcFile;
        } else {
            // Output goes to files/tmp/<id> under the external files dir, named like the source
            // file, so the same uri and level always write the same destination path.
            final String savedPath = getAppExternalStorageDir().getAbsolutePath() + File.separator + FILES_DIR
                    + File.separator + TMP_DIR + File.separator + uniqueId;
            File dir = new File(savedPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            final String savedFileName = videoSrcFile.getName();
            videoDestFile = new File(savedPath, savedFileName);
        }

        // Check current dimension and bitrate
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoSrcFile.getAbsolutePath());
        String bitrateString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        // Missing metadata becomes 0; zero width or height then makes the short-side check below
        // return the source without transcoding.
        int bitrate = bitrateString != null ? Integer.parseInt(bitrateString) : 0;

        String widthString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        int width = widthString != null ? Integer.parseInt(widthString) : 0;

        String heightString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        int height = heightString != null ? Integer.parseInt(heightString) : 0;

        String fpsString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
        try {
            retriever.release();
        } catch (Exception e) {
            JamLog.e(INSTANCE, e);
        }
        Float parsedFps = fpsString != null ? StringsKt.toFloatOrNull(fpsString) : null;
        // Capture frame rate is often absent or unparseable; 30 is assumed then, which selects the
        // lower bitrate tier in calculateCompressedSize.
        int fps = parsedFps != null ? Math.round(parsedFps) : 30;

        // Sources with a short side under 480 pixels are returned as they are, for every level
        // below 3.
        if (Math.min(width, height) < 480) {
            // Do not compress video that is too small
            return videoSrcFile;
        }

        // Only the bitrate from the triple is used here; the output frame size comes from the
        // preset chosen below.
        final Triple<Integer, Integer, Integer> triple = calculateCompressedSize(sizeLevel, width, height, bitrate, fps);
        bitrate = triple.getThird();

        // The transcoder reports back through the listener, so this latch of one turns the call
        // into a blocking one and the flag records whether the result may be used.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final AtomicBoolean failed = new AtomicBoolean();

        final PresetSize videoSize;
        // Levels 0, 1 and 2 map to the 480p, 720p and 1080p presets, matching the short sides used
        // by calculateCompressedSize.
        switch (sizeLevel) {
            case 0:
                videoSize = PresetSize.S480P;
                break;
            case 1:
                videoSize = PresetSize.S720P;
                break;
            case 2:
                videoSize = PresetSize.S1080P;
                break;
            default:
                throw new IllegalArgumentException("Unknown size: " + sizeLevel);
        }

        final PresetSizeFormatStrategy formatStrategy = new PresetSizeFormatStrategy(videoSize, bitrate);

        // Each terminal callback counts the latch down exactly once; cancel and failure also set
        // the flag so the source is returned.
        final MediaTranscoder.Listener listener = new MediaTranscoder.Listener() {
            @Override
            public void onTranscodeProgress(double progress) {
            }

            @Override
            public void onTranscodeCompleted() {
                countDownLatch.countDown();
            }

            @Override
            public void onTranscodeCanceled() {
                failed.set(true);
                countDownLatch.countDown();
            }

            @Override
            public void onTranscodeFailed(Exception exception) {
                failed.set(true);
                countDownLatch.countDown();
            }
        };

        // The transcoder opens the source itself and reports the result through the listener.
        try {
            MediaTranscoder.getInstance().transcodeVideo(videoSrcFile.getAbsolutePath(),
                    videoDestFile.getAbsolutePath(), formatStrategy, listener);
        } catch (IOException e) {
            throw rethrow(e);
        }

        try {
            // Blocks the calling thread until a terminal callback arrives; an interrupt counts as
            // a failure.
            countDownLatch.await();
        } catch (InterruptedException e) {
            JamLog.e(INSTANCE, e);
            failed.set(true);
        }

        JamLog.i(sizeLevel + " ==> " + (System.currentTimeMillis() - start));
        // On failure, cancel or interrupt the caller gets the untouched source, and a partial
        // destination file may be left in the tmp folder.
        return failed.get() ? videoSrcFile : videoDestFile;
    }

    /**
     * @param sizeLevel 0, 1 or 2 for a short side of 480, 720 or 1080
     * @return width, height and bitrate of the compressed video
     */
    private static Triple<Integer, Integer, Integer> calculateCompressedSize(int sizeLevel, int sourceWidth, int sourceHeight, int sourceBitrate, int sourceFps){
        // Example: a 1366x768 source at level 0 gives 1366 * 480 / 768 = 853.75, truncated to 853
        // and rounded down to even 852, so (852, 480).
        int smallestShortSide;
        switch (sizeLevel) {
            case 0:
                smallestShortSide = 480;
                break;
            case 1:
                smallestShortSide = 720;
                break;
            case 2:
                smallestShortSide = 1080;
                break;
            default:
                throw new IllegalArgumentException("Unknown size: " + sizeLevel);
        }

        final Pair<Integer, Integer> wh;
        // long side should be divided by 2.
        if (sourceWidth > sourceHeight) {
            // The short side is pinned to the target and the long side scaled by the aspect ratio
            // in double precision; the "/ 2 * 2" drops an odd pixel so the side stays even.
            wh = new Pair<>((int) ((double) sourceWidth * smallestShortSide / sourceHeight) / 2 * 2, smallestShortSide);
        } else {
            wh = new Pair<>(smallestShortSide, (int) ((double) sourceHeight * smallestShortSide / sourceWidth) / 2 * 2);
        }

        int bitrate;
        // Sources above 30 fps get the higher bitrate of each tier. Example: a 60 fps source at
        // 720 picks 7,500,000, and a source bitrate of 6,000,000 then lowers it to 6,000,000.
        switch (smallestShortSide) {
            case 480:
                bitrate = sourceFps > 30 ? 4000000 : 2500000; // for 480p
                break;
            case 720:
                bitrate = sourceFps > 30 ? 7500000 : 5000000; // for 720p
                break;
            case 1080:
                bitrate = sourceFps > 30 ? 12000000 : 8000000; // for 1080p
                break;
            default:
                throw new IllegalArgumentException("Unsupported video size: " + smallestShortSide);
        }

        // The bitrate never exceeds the source bitrate. When the source bitrate is unknown, the
        // caller passes 0, and the target value is kept.
        if (sourceBitrate > 0) {
            bitrate = Math.min(sourceBitrate, bitrate);
        }

        return new Triple<>(wh.getFirst(), wh.getSecond(), bitrate);
    }

    /**
     * Builds a File named "IMG_", a yyyyMMdd_HHmmss stamp and ".jpg" inside the temp photo folder,
     * without creating it on disk; Locale.US keeps the digits ASCII, and two calls within one
     * second get the same name.
     */
    @NonNull
    public static File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = JPEG_FILE_PREFIX + timeStamp + JPEG_FILE_SUFFIX;
        return new File(getTempPhotoDir(), imageFileName);
    }

    /**
     * Two-pass decode: bounds first, then a subsampled decode sized by calculateInSampleSize, then
     * rotation to the EXIF orientation. Returns null when the file is not a decodable image.
     */
    @WorkerThread
    @Nullable
    public static Bitmap decodeBitmapFromFile(@NonNull File file, int reqWidth, int reqHeight) throws IOException {
        final String path = file.getAbsolutePath();

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // BitmapFactory reports -1 for the bounds when it cannot decode the file.
        if (options.outWidth == -1 || options.outHeight == -1) {
            return null;
        }

        options.inSampleSize = INSTANCE.calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeFile(path, options);

        // The EXIF orientation is read from the same path; flipped or transposed orientations fall
        // through the switch and are left as decoded.
        ExifInterface exif = new ExifInterface(path);
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                bmp = INSTANCE.rotate(bmp, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                bmp = INSTANCE.rotate(bmp, 180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                bmp = INSTANCE.rotate(bmp, 270);
                break;
        }
        return bmp;
    }

    /**
     * Like decodeBitmapFromFile but reads through the content resolver; a uri whose bounds cannot
     * be decoded is treated as a video and gets a micro thumbnail instead.
     */
    @WorkerThread
    @Nullable
    public static Bitmap decodeBitmapFromUri(@NonNull Uri uri, int reqWidth, int reqHeight) throws IOException {
        Bitmap bmp;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        ParcelFileDescriptor parcelFileDescriptor =
                JamApp.getAppContext().getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

        // The local path is only needed for the video thumbnail and for reading EXIF data; the
        // bitmap itself is decoded from the descriptor.
        String path = FileUtility.getLocalPath(uri);
        if (options.outWidth == -1 || options.outHeight == -1) {
            bmp = ThumbnailUtils.createVideoThumbnail(String.valueOf(path), MediaStore.Video.Thumbnails.MICRO_KIND);
        } else {
            options.inSampleSize = INSTANCE.calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            bmp = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

            // Without a resolvable path the orientation becomes 0, which matches no rotation case,
            // so the bitmap is returned as decoded.
            ExifInterface exif = path != null ? new ExifInterface(path) : null;
            int orientation = exif != null ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL) : 0;

            switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                bmp = INSTANCE.rotate(bmp, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                bmp = INSTANCE.rotate(bmp, 180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                bmp = INSTANCE.rotate(bmp, 270);
                break;
            default:
                break;
            }
        }
        // The descriptor is closed only after both decodes, since the second decode reads from the
        // same descriptor.
        parcelFileDescriptor.close();
        return bmp;
    }

    /**
     * Clears the files directly inside the image cache and temp photo folders, then removes the
     * whole document folder.
     */
    public static void deleteAllCachedFiles() {
        INSTANCE.deleteFilesFromDir(getImageCacheDir());
        INSTANCE.deleteFilesFromDir(getTempPhotoDir());
        deleteCachedDocuments();
    }

    /**
     * Deletes the empty sub directories of the {@link FileUtility#TMP_DIR} folders under the external files root
     * and the external storage root. Both folders are walked recursively, depth first, each directory after
     * its contents, so a directory left empty by the walk is deleted too.
     *
     * Exceptions may happen when directories are deleted in parallel, e.g. when a parent dir is deleted
     * while its sub files are being listed.
     */
    public static void deleteAllEmptyTmpDirs() {
        try {
            // A null external files dir means external storage is not available, so there is
            // nothing to walk.
            if (JamApp.getAppContext().getExternalFilesDir("*") == null){
                return;
            }

            File filesDir = new File(CTFilesManager.INSTANCE.getAppExternalFilesRootPath(), TMP_DIR);
            if (!filesDir.exists()) {
                filesDir = null;
            }

            if (filesDir != null) {
                // The bottom-up walk yields each directory after its children, so a directory
                // emptied by an earlier step is seen as empty when its turn comes.
                Iterator<File> iterator = FilesKt.walkBottomUp(filesDir).iterator();
                while (iterator.hasNext()) {
                    deleteDirSafely(iterator.next());
                }
            }

            File storageFiles = new File(CTFilesManager.INSTANCE.getAppExternalStorageRootPath(), TMP_DIR);
            if (!storageFiles.exists()) {
                storageFiles = null;
            }

            if (storageFiles != null) {
                Iterator<File> iterator = FilesKt.walkBottomUp(storageFiles).iterator();
                while (iterator.hasNext()) {
                    deleteDirSafely(iterator.next());
                }
            }
        } catch (Exception e) {
            JamLog.e(INSTANCE, e);
        }
    }

    private static void deleteDirSafely(@NonNull final File dir) {
        // Skips any directory named like the tmp folder, which keeps the walked root itself, and
        // only deletes directories that are already empty.
        if (dir.isDirectory() && !TMP_DIR.equals(dir.getName())) {
            if (dir.exists()){
                if (dir.list().length == 0) {
                    FilesKt.deleteRecursively(dir);
                }
            }
        }
    }

    /**
     * Deletes the files inside the {@link FileUtility#TMP_DIR} folders under the external files root
     * and the external storage root. Both folders are walked recursively, depth first.
     */
    public static void deleteAllTmpFiles() {
        try {
            if (JamApp.getAppContext().getExternalFilesDir("*") == null){
                return;
            }

            File filesDir = new File(CTFilesManager.INSTANCE.getAppExternalFilesRootPath(), TMP_DIR);
            if (!filesDir.exists()) {
                filesDir = null;
            }

            if (filesDir != null) {
                Iterator<File> iterator = FilesKt.walkBottomUp(filesDir).iterator();
                while (iterator.hasNext()) {
                    deleteFileSafely(iterator.next());
                }
            }

            File storageFiles = new File(CTFilesManager.INSTANCE.getAppExternalStorageRootPath(), TMP_DIR);
            if (!storageFiles.exists()) {
                storageFiles = null;
            }

            if (storageFiles != null) {
                Iterator<File> iterator = FilesKt.walkBottomUp(storageFiles).iterator();
                while (iterator.hasNext()) {
                    deleteFileSafely(iterator.next());
                }
            }
        } catch (Exception e) {
            JamLog.e(INSTANCE, e);
        }
    }

    /**
     * Only regular files are removed; directories stay in place for deleteAllEmptyTmpDirs to clear
     * afterwards.
     */
    private static void deleteFileSafely(@NonNull final File file) {
        if (file.isFile()) {
            if (file.exists()){
                file.delete();
            }
        }
    }

    /**
     * Deletes the document folder itself along with everything in it.
     */
    public static void deleteCachedDocuments() {
        FilesKt.deleteRecursively(getDocumentDir());
    }

    /**
     * Resolves the uri to a local path first; uris with no local path are silently left alone.
     */
    public static void deleteFile(@NonNull Uri uri) {
        String file = getLocalPath(uri);

        if (file != null) {
            File f = new File(file);
            if (f.exists()) {
                f.delete(); // Best effort delete
            }
        }
    }

    /**
     * Deletes only the direct children; a child directory that is not empty is not removed.
     */
    private void deleteFilesFromDir(@NonNull File dir) {
        if (dir.isDirectory()) {
            for (File file: dir.listFiles()) {
                file.delete(); // Best effort delete. Ignore if failed
            }
        }
    }

    /**
     * Recursively removes the import folder under the external storage root, logging and otherwise
     * ignoring any failure.
     */
    public static void deleteImportFiles() {
        try {
            if (JamApp.getAppContext().getExternalFilesDir("*") == null){
                return;
            }

            File importFiles = new File(CTFilesManager.INSTANCE.getAppExternalStorageRootPath(), IMPORT_DIR);
            if (importFiles.exists()) {
                FilesKt.deleteRecursively(importFiles);
            }
        } catch (Exception e) {
            JamLog.e(INSTANCE, e);
        }
    }

    /**
     * @param subDir path relative to the temporary files directory
     */
    public static boolean deleteTmpFiles(@NonNull String subDir) {
        // The boolean comes straight from ExternalTempFilesManager.cleanDir.
        return ExternalTempFilesManager.INSTANCE.cleanDir(subDir);
    }

    /**
     * Asks the media scanner to index the file behind the uri so it shows in the gallery.
     */
    public static void galleryAddPic(@NonNull Context context, @NonNull Uri uri) {
        // Add the pic to gallery
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(uri);
        context.sendBroadcast(mediaScanIntent);
    }

    @NonNull
    public static File getAppExternalStorageDir() {
        return JamApp.getAppContext().getExternalFilesDir("*");
    }

    /**
     * Folder that holds temporary document files.
     */
    @NonNull
    public static File getDocumentDir() {
        return DirBuilder.Companion.getINSTANCE().getDir(DOCUMENT_DIR);
    }

    @NonNull
    public static File getExternalTmpDir() {
        return DirBuilder.Companion.getINSTANCE().getExternalDir(TMP_DIR);
    }

    @NonNull
    public static File getImageCacheDir() {
        return DirBuilder.Companion.getINSTANCE().getDir(IMAGE_CACHE_DIR);
    }

    /**
     * For file uris the last path segment is the name; for other schemes the display-name column
     * of the first row is read. Returns null when the uri is null or the query yields no row.
     */
    @Nullable
    public static String getLocalFileName(@Nullable Uri uri) {
        if (uri == null) {
            return null;
        }

        String result = null;
        if ("file".equals(uri.getScheme())) {
            result = uri.getLastPathSegment();
        } else {
            Cursor cursor = JamApp.getAppContext().getContentResolver().query(uri,
                    new String[] {MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null);

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        result = cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }

        return result;
    }

    @Nullable
    public static String getLocalPath(@Nullable Uri uri) {
        if (uri == null) {
            return null;
        }

        String file = null;
        // Files shared through our own FileProvider
        if (FILE_PROVIDER_AUTHORITY.equals(uri.getAuthority())) {
            String path = null;
            // For our own FileProvider uris, the second-to-last segment names the local folder.
            // Example: ".../cache_images/a.jpg" resolves to the image cache dir plus "/a.jpg"; an
            // unknown folder leaves the path null and falls through to the scheme check below.
            List<String> segments = uri.getPathSegments();
            if (segments.size() >= 2) {
                switch (segments.get(segments.size() - 2)) {
                    case IMAGE_CACHE_DIR:
                        path = getImageCacheDir().getAbsolutePath();
                        break;
                    case TEMP_PHOTO_DIR:
                        path = getTempPhotoDir().getAbsolutePath();
                        break;
                    case DOCUMENT_DIR:
                        path = getDocumentDir().getAbsolutePath();
                        break;
                    default:
                        break;
                }
            }

            if (path != null) {
                file = path + File.separator + uri.getLastPathSegment();
            }
        } else if (DocumentsContract.isDocumentUri(JamApp.getAppContext(), uri)) {
            if (AUTHORITY_EXTERNAL_STORAGE.equals(uri.getAuthority())) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // Example: the document id "primary:Download/a.pdf" yields the external storage
                // dir plus "/Download/a.pdf"; ids of other volume types leave the path null.
                final String[] split = docId.split(":");
                final String type = split[0];

                if (PRIMARY.equalsIgnoreCase(type)) {
                    file = Environment.getExternalStorageDirectory() + File.separator + split[1];
                }
                // TODO handle non-primary volumes
            } else if (AUTHORITY_DOCUMENT_PROVIDER_MEDIA.equals(uri.getAuthority())) {
                final String docId = DocumentsContract.getDocumentId(uri);
                String[] docIds = docId.split(":");

                Uri contentUri = null;
                // Example: the document id "image:42" queries the Images table for the row whose
                // id is 42; an unrecognised type prefix throws.
                switch (docIds[0]) {
                    case IMAGE_FILE_PREFIX:
                        // images
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case VIDEO_FILE_PREFIX:
                        // videos
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case AUDIO_FILE_PREFIX:
                        // audio files
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case DOCUMENT_FILE_PREFIX:
                        // document files
                        return getDataColumn(JamApp.getAppContext(), uri, null, null);
                    default:
                        throw new IllegalArgumentException("Unrecognized uri type: " + docIds[0]);
                }

                String selectionArgs[] = new String[] { docIds[1] };

                return getDataColumn(JamApp.getAppContext(), contentUri, SELECTION, selectionArgs);
            } else if (AUTHORITY_DOCUMENT_PROVIDER_DOWNLOADS.equals(uri.getAuthority())) {
                String id = DocumentsContract.getDocumentId(uri);
                // Ids with the "msf:" prefix lose it before the numeric parse.
                if (id.startsWith("msf:")) {
                    id = id.replaceFirst("msf:", "");
                }

                try {
                    // A non-numeric id makes Long.parseLong throw; the catch then queries the
                    // document uri directly. These branches return directly, so a null here skips
                    // the scheme fallback below.
                    final Uri contentUri = ContentUris.withAppendedId(Uri.parse(DOWNLOAD_DOCUMENT_URI), Long.parseLong(id));
                    return getDataColumn(JamApp.getAppContext(), contentUri, null, null);
                } catch (Throwable e) {
                    return getDataColumn(JamApp.getAppContext(), uri, null, null);
                }
            }
        }

        // MediaStore
        // File
        if (file == null) {
            // Fallback for every uri not resolved above: content uris query the data column, file
            // uris use their own path, and other schemes give null.
            final String scheme = uri.getScheme();

            if ("content".equals(scheme)) {
                // query database to get the actual path
                file = getDataColumn(JamApp.getAppContext(), uri, null, null);
            } else if ("file".equals(scheme)) {
                file = uri.getPath();
            }
        }

        return file;
    }

    /**
     * Returns the data column of the first matching row, or null when there is no row or the query
     * throws; every failure, including closing, is swallowed.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {

        Cursor cur = null;

        try {
            cur = context.getContentResolver().query(uri, PROJECTION, selection, selectionArgs, null);

            if (cur != null && cur.moveToFirst()) {
                final int index = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                return cur.getString(index);
            }
        } catch (Exception e) {
        } finally {
            try {
                cur.close();
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Get local path for a uri. If the local path can't be resolved we'll fallback to create a copy to a local folder and return the local copy path.
     * <p>
     * Running on worker thread.
     * </p>
     */
    @NonNull
    public static String getLocalPathWithFallback(@NonNull Uri uri) {
        final Context context = JamApp.getAppContext();
        String path = FileUtility.getLocalPath(uri);

        if (path != null) {
            return path;
        }

        final String uniqueId = StringEx.toSha1Hex(uri.toString());
        final String savedPath = FileUtility.getAppExternalStorageDir().getAbsolutePath() + File.separator
                + FILES_DIR + File.separator + IMPORT_DIR + File.separator + uniqueId;
        File dir = new File(savedPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        final File file;
        try {
            // An IOException from resolveChild, for a name that escapes the folder, is rethrown
            // unchecked, as is any copy failure below.
            file = resolveChild(dir, FileUtility.getLocalFileName(uri));
        } catch (IOException e) {
            throw rethrow(e);
        }
        final ContentResolver contentResolver = context.getContentResolver();

        try (final InputStream is = contentResolver.openInputStream(uri);
             FileOutputStream os = new FileOutputStream(file)) {
            IoUtils.copy(is, os);
        } catch (IOException e) {
            throw rethrow(e);
        }

        return file.getAbsolutePath();
    }

    /**
     * Folder that holds log files.
     */
    @NonNull
    public static File getLogsDir() {
        return DirBuilder.Companion.getINSTANCE().getExternalDir(LOGS_DIR);
    }

    @NonNull
    public static File getTempPhotoDir() {
        return DirBuilder.Companion.getINSTANCE().getDir(TEMP_PHOTO_DIR);
    }

    /**
     * Content uris ask the content resolver; other uris map the lowercased text after the last dot
     * of the last path segment through MimeTypeMap. Example: "photo.JPG" gives "jpg" and then
     * "image/jpeg".
     */
    @Nullable
    public static String getType(@Nullable Uri uri) {
        if (uri == null) {
            return null;
        }

        String type = null;
        String url = null;
        if ("content".equals(uri.getScheme())) {
            type = JamApp.getAppContext().getContentResolver().getType(uri);
        } else {
            url = uri.getLastPathSegment();
            // A name without a dot yields a single part, so the whole name is looked up as if it
            // were an extension.
            String[] parts = url != null ? url.split("\\.") : null;
            url = parts != null ? parts[parts.length - 1].toLowerCase(Locale.ROOT) : null;
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(url);
        }

        return type;
    }

    @NonNull
    public static Uri getUriForFile(@NonNull File privateFile) {
        return FileProvider.getUriForFile(JamApp.getAppContext(), FILE_PROVIDER_AUTHORITY, privateFile);
    }

    /**
     * Returns the byte length the content resolver reports, or 0 when the descriptor is null, the
     * length is unknown or negative, or opening fails.
     */
    public static long inferFileSizeFrom(@NonNull Uri uri) {
        final ContentResolver contentResolver = JamApp.getAppContext().getContentResolver();

        AssetFileDescriptor afd = null;
        try {
            afd = contentResolver.openAssetFileDescriptor(uri, "r");
            if (afd == null) {
                return 0;
            }

            long length = afd.getLength();
            afd.close();

            // Clearing the reference makes the finally block skip a second close after the
            // successful path.
            afd = null; // Avoid closing again below
            return length >= 0 ? length : 0;
        } catch (Exception e) {
        } finally {
            if (afd != null) {
                try {
                    afd.close();
                } catch (Exception e) {
                    // Ignore IOException
                }
            }
        }

        return 0;
    }

    /**
     * Check to see if the new content type is compatible to upload after the old content type changed.
     * <p>
     *
     * @param oldContentType
     * The previous content type.
     * @param newContentType
     * The new content type.
     * </p>
     */
    public static boolean isCompatibleToUpload(@NonNull ContentType oldContentType,
            @NonNull ContentType newContentType) {
        // Images only match images and videos only match videos; any two types that are neither
        // stay compatible. Example: image to video is false, PDF to text document is true.
        if (oldContentType == newContentType) {
            return true;
        }

        if (oldContentType.isImage()) {
            return newContentType.isImage();
        } else if (newContentType.isImage()) {
            return oldContentType.isImage();
        } else if (oldContentType.isVideo()) {
            return newContentType.isVideo();
        } else if (newContentType.isVideo()) {
            return oldContentType.isVideo();
        }

        return true;
    }

    /**
     * Both type checks go through getType, so for non-content uris they depend on the file
     * extension only.
     */
    public static boolean isImage(@Nullable Uri uri) {
        final String mimeType = getType(uri);
        return mimeType != null && mimeType.startsWith("image/");
    }

    public static boolean isVideo(@Nullable Uri uri) {
        String mimeType = getType(uri);
        return mimeType != null && mimeType.startsWith("video/");
    }

    @WorkerThread
    private Bitmap rotate(@NonNull Bitmap source, int angle) {
        final int width = source.getWidth();
        final int height = source.getHeight();

        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        // The filter flag smooths the transformed pixels.
        Bitmap rotatedBitmap = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
        source.recycle();

        return rotatedBitmap;
    }

    // Resolves a file name inside the given directory, rejecting names that point outside of it
    private static File resolveChild(@NonNull File dir, String name) throws IOException {
        final File file = new File(dir, name);
        // The trailing separator keeps a sibling such as "dir2" from passing the prefix test for
        // "dir"; names like "../x" resolve outside and are rejected.
        final String dirPath = dir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(dirPath)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
