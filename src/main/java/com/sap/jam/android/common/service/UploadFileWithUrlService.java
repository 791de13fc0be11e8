/*
 * Uploads a file by POSTing it to a URL taken from the intent, reusing the upload flow of
 * UploadFileService. onHandleIntent copies the API_URL and FILE_NAME extras into fields before
 * delegating to the superclass, and buildRequest reads those fields.
 */
package com.sap.jam.android.common.service;

import android.content.Intent;
import android.net.Uri;

import com.sap.jam.android.common.util.FileUtility;
import com.sap.jam.android.net.okhttp.ProgressListener;
import com.sap.jam.android.net.okhttp.RequestBodyFactory;

import okhttp3.Headers;
import okhttp3.Request;

public final class UploadFileWithUrlService extends UploadFileService {

  public static final UploadFileWithUrlService.Companion Companion =
      new UploadFileWithUrlService.Companion();
  public static final String API_URL = "API_URL";
  public static final String FILE_NAME = "FILE_NAME";
  private String apiUrl;
  private String fileName;

  @Override
  public boolean checkIntent(Intent intent) {
    // Adds one requirement to the superclass checks, a non-null API_URL; FILE_NAME stays optional.
    if (super.checkIntent(intent)) {
      String apiUrl = intent != null ? intent.getStringExtra(API_URL) : null;
      if (apiUrl != null) {
        return true;
      }
    }

    return false;
  }

  @Override
  public Request buildRequest(Uri uri, String mimeType, ProgressListener listener) {
    String storedFileName = this.fileName;
    String slug = storedFileName;
    // Without a FILE_NAME extra, the Slug falls back to FileUtility.getLocalFileName(uri).
    if (storedFileName == null) {
      slug = FileUtility.getLocalFileName(uri);
    }

    // The Slug header carries the file name to the server, next to the given MIME type.
    Headers headers = Headers.of("Content-Type", mimeType, "Slug", slug);
    return new Request.Builder()
        .url(this.apiUrl)
        .post(RequestBodyFactory.createFromUri(uri, listener))
        .headers(headers)
        .build();
  }

  @Override
  public void onHandleIntent(Intent intent) {
    String value;
    if (intent != null) {
      value = intent.getStringExtra(API_URL);
    } else {
      value = null;
    }

    // Both fields are overwritten on every intent, so an intent without FILE_NAME resets fileName
    // to null instead of reusing the previous upload's name.
    this.apiUrl = value;
    if (intent != null) {
      value = intent.getStringExtra(FILE_NAME);
    } else {
      value = null;
    }

    this.fileName = value;
    super.onHandleIntent(intent);
  }

  public static final class Companion {
    private Companion() {}
  }
}
