/*
 * Stand-in for net.sqlcipher.SQLException (SQLCipher for Android): SQLCipher's native library
 * cannot load under Robolectric, so the app's database code runs on android.database.sqlite.
 */
package net.sqlcipher;

public class SQLException extends android.database.SQLException {
    public SQLException(String error) {
        super(error);
    }
}
