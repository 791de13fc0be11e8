/*
 * Resolves two storage root paths once, in a static block that runs when the class first loads,
 * and exposes them through the single INSTANCE. The files root is the app's external files
 * directory, or a fixed path under shared external storage when that directory is unavailable. The
 * storage root appends "files" to the directory from FileUtility.getAppExternalStorageDir.
 */
package com.sap.jam.android.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.sap.jam.android.common.JamApp;

import java.io.File;

@SuppressLint("StaticFieldLeak")
public final class CTFilesManager {

  /**
   * Static fields initialize in textual order, so the context is set before the static block reads
   * it, and JamApp must already have a context when this class loads.
   */
  private static final Context appContext = JamApp.getAppContext();
  private static final String appExternalFilesRootPath;
  private static final String appExternalStorageRootPath;

  public static final CTFilesManager INSTANCE = new CTFilesManager();
  private CTFilesManager() {
  }
  
  public final String getAppExternalFilesRootPath() {
    return appExternalFilesRootPath;
  }

  public final String getAppExternalStorageRootPath() {
    return appExternalStorageRootPath;
  }

  static {
    File externalFilesDir = appContext.getExternalFilesDir(null);
    String rootPath = null;
    String externalFilesPath;
    if (externalFilesDir != null) {
      externalFilesPath = externalFilesDir.getAbsolutePath();
    } else {
      externalFilesPath = null;
    }

    // getExternalFilesDir returns null when shared storage is not currently available; this branch
    // covers that case.
    if (externalFilesPath == null) {
      // Fallback path made from the external storage directory plus a fixed package subpath.
      rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.sap.jam.android/files";
    } else {
      rootPath = externalFilesPath;
    }

    appExternalFilesRootPath = rootPath;
    File storageDir = FileUtility.getAppExternalStorageDir();

    // For example, a storage dir of /sdcard/X yields /sdcard/X/files.
    appExternalStorageRootPath = storageDir.getAbsolutePath() +
        File.separator + "files";
  }
}
