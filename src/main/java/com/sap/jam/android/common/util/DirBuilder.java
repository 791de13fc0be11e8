/*
 * Creates or finds one named subdirectory under the app's internal or external files directory. A
 * shared instance, built from the JamApp context in a static block, is reached through
 * Companion.getINSTANCE. Other instances can be made from any Context, which is reduced to its
 * application context.
 */
package com.sap.jam.android.common.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.sap.jam.android.common.JamApp;

import java.io.File;

/**
 * Creates sub-directories under the app's internal or external files directory and returns them.
 */
public final class DirBuilder {

  public static final Companion Companion = new Companion();

  @SuppressLint("StaticFieldLeak") private final static DirBuilder INSTANCE;

  private final Context mContext;

  public DirBuilder(Context context) {
    // The application context is kept rather than the given one, so the static instance does not
    // hold a particular Activity.
    this.mContext = context.getApplicationContext();
  }



  public final File getDir(String subDir) {
    File dir = new File(mContext.getFilesDir(), subDir);
    if (!dir.exists()) {
      // mkdir creates only the last level and its result is ignored, so the returned File may not
      // exist if creation failed or if subDir names nested folders that are missing.
      dir.mkdir();
    }

    return dir;
  }

  public final File getExternalDir(String subDir) {
    // When external storage is unavailable, getExternalFilesDir returns null, and File(null,
    // subDir) then resolves subDir on its own, relative to the working directory.
    File dir = new File(mContext.getExternalFilesDir(null), subDir);
    if (!dir.exists()) {
      dir.mkdir();
    }

    return dir;
  }



  public static final class Companion {
    public final DirBuilder getINSTANCE() {
      return DirBuilder.INSTANCE;
    }

    private Companion() {
    }
  }

  static {
    INSTANCE = new DirBuilder(JamApp.getAppContext());
  }
}
