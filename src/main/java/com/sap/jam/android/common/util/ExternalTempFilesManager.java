/*
 * Manages named subdirectories under a temp root, which is read once from
 * FileUtility.getExternalTmpDir when the class loads. createDir makes the folder along with any
 * missing parents. getPath only builds the path string, and cleanDir deletes the folder.
 */
package com.sap.jam.android.common.util;

import java.io.File;

public final class ExternalTempFilesManager {

  public static final ExternalTempFilesManager INSTANCE = new ExternalTempFilesManager();
  private static final String tmpRoot;


  public final boolean cleanDir(String subDir) {
    File dir = new File(tmpRoot, subDir);
    // File.delete removes only an empty directory, so this returns false and leaves the folder in
    // place while it still holds files.
    return dir.delete();
  }

  public final File createDir(String subDir) {
    File dir = new File(tmpRoot, subDir);
    if (!dir.exists()) {
      dir.mkdirs();
    }

    return dir;
  }

  public final String getPath(String subDir) {
    return new File(tmpRoot, subDir).getAbsolutePath();
  }

  private ExternalTempFilesManager() {
  }

  static {
    tmpRoot = FileUtility.getExternalTmpDir().getAbsolutePath();
  }
}
