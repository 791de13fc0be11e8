/*
 * Opens and maintains an SQLCipher-encrypted SQLite database of nine cached model tables. Each
 * table's schema is built at runtime by reflecting over fields marked with DbColumn. Callers use
 * the no-argument database accessors, which derive the key from the app's signing certificate
 * before opening. onCreate builds every table, and onUpgrade either rebuilds all of them or
 * applies one step per version.
 */
package com.sap.jam.android.experiment.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sap.jam.android.common.JamApp;
import com.sap.jam.android.common.util.JamLog;
import com.sap.jam.android.db.models.Discussion;
import com.sap.jam.android.db.models.Forum;
import com.sap.jam.android.db.models.Group;
import com.sap.jam.android.db.models.GroupMembership;
import com.sap.jam.android.db.models.Idea;
import com.sap.jam.android.db.models.Member;
import com.sap.jam.android.db.models.MemberFriendship;
import com.sap.jam.android.db.models.MemberProfile;
import com.sap.jam.android.db.models.Question;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;
import net.sqlcipher.database.SQLiteOpenHelper;

public class JamDbHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "com.sap.jam.android.db";
    /**
     * Raising this value makes the helper call onUpgrade with the stored version as oldVer;
     * incrementMigrate then runs for each intermediate version.
     */
    private static final int DB_VERSION = 24;
    private static final int VERSION_1705 = 20;
    private static final int VERSION_1708_CUB_27954 = 21;
    private static final int VERSION_1708_CUB_30947 = 22;
    private static final int VERSION_1804_CUB_39129 = 23;
    private static final int VERSION_1810_CUB_43992 = 24;

    /**
     * postKey runs once the key is applied on open; cipher_migrate lets SQLCipher upgrade a file
     * written in an older SQLCipher format so it can be read.
     */
    static final SQLiteDatabaseHook DB_HOOK = new SQLiteDatabaseHook() {
        @Override
        public void preKey(SQLiteDatabase database) {
        }

        @Override
        public void postKey(SQLiteDatabase database) {
            database.rawExecSQL("PRAGMA cipher_migrate");
        }
    };

    /**
     * onUpgrade drops these tables before rebuilding, so the list must match the tables onCreate
     * creates, or old tables would survive a rebuild.
     */
    public static final List<String> TABLES = Collections.unmodifiableList(
            Arrays.asList("members",
                    "member_profiles",
                    "member_friendships",
                    "groups",
                    "group_memberships",
                    "forums",
                    "ideas",
                    "questions",
                    "discussions"));

    public JamDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION, DB_HOOK);
    }

    /**
     * Adds an implicit _id key, then one column per DbColumn field, named by the annotation value
     * and typed by getDbType; unique columns form one UNIQUE constraint whose conflicts replace
     * the old row. For example, String fields id (unique) and name give CREATE TABLE 'groups' (_id
     * INTEGER PRIMARY KEY, id TEXT, name TEXT,  UNIQUE (id) ON CONFLICT REPLACE ). Column order
     * follows getDeclaredFields, which Java does not guarantee.
     */
    public static String createTableSQL(String tableName, Class<?> table) {
        StringBuilder sb = new StringBuilder();

        sb.append("CREATE TABLE ").append("'").append(tableName).append("' (");
        sb.append("_id INTEGER PRIMARY KEY, ");

        List<String> unique = new ArrayList<String>();
        for (Field field : table.getDeclaredFields()) {
            if (!field.isAnnotationPresent(DbColumn.class)) {
                continue;
            }
            DbColumn col = field.getAnnotation(DbColumn.class);
            String colType = getDbType(field.getType());
            sb.append(col.value()).append(" ").append(colType).append(", ");
            if (col.isUnique()) {
                unique.add(col.value());
            }
        }
        // The trailing comma is kept here because the table constraint follows it.
        if (unique.size() > 0) {
            sb.append(" UNIQUE (");
            sb.append(TextUtils.join(", ", unique));
            sb.append(") ON CONFLICT REPLACE )");
        }
        else {
            // Without a constraint the trailing comma is dropped; if no field is annotated, this
            // removes the comma after the _id column.
            sb.deleteCharAt(sb.lastIndexOf(","));
            sb.append(")");
        }
        return sb.toString();
    }

    @SuppressLint("PackageManagerGetSignatures")
    private static String getAppSignature(Context context) {
        String pkg = context.getPackageName();
        if (!pkg.startsWith("com.sap.jam.android")) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
            return info.signatures[0].toCharsString();
        }
        catch (PackageManager.NameNotFoundException e) {
            JamLog.i(e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * The key is the decimal text of the signature string's hashCode, so a hash of -12345 gives
     * "-12345"; without a signature an empty string is returned.
     */
    private String getDatabaseKey() {
        String signatures = getAppSignature(JamApp.getAppContext());
        return signatures == null || signatures.length() <= 0 ? "" : String.valueOf(
                signatures.hashCode());
    }

    /**
     * Primitives match only exactly, so boxed types such as Integer fall through to the exception
     * and make createTableSQL throw.
     */
    public static String getDbType(Class<?> type) {
        if (type.isAssignableFrom(int.class) ||
                type.isAssignableFrom(long.class) ||
                type.isAssignableFrom(boolean.class) ||
                type.isAssignableFrom(Date.class)) {
            return "INTEGER";
        }

        if (type.isAssignableFrom(float.class) ||
                type.isAssignableFrom(double.class)) {
            return "REAL";
        }

        if (type.isAssignableFrom(String.class)) {
            return "TEXT";
        }

        throw new UnsupportedOperationException("Unsupported type: " + type.toString());
    }

    /**
     * Moves the schema from oldVer to oldVer + 1. Steps from versions 20 to 23 each drop and
     * recreate groups, discarding its rows; every other version changes nothing.
     */
    private void incrementMigrate(int oldVer, SQLiteDatabase db) {
        switch (oldVer) {
            case VERSION_1705:
            case VERSION_1708_CUB_27954:
            case VERSION_1708_CUB_30947:
            case VERSION_1804_CUB_39129:
                db.execSQL("DROP TABLE IF EXISTS 'groups'");
                db.execSQL(createTableSQL("groups", Group.class));
                break;
            case VERSION_1810_CUB_43992:
                break;
            default:
                break;
        }
    }

    /**
     * The key is recomputed on every call and passed to the keyed SQLCipher accessor.
     */
    public SQLiteDatabase getReadableDatabase() {
        String key = getDatabaseKey();
        return super.getReadableDatabase(key);
    }

    public SQLiteDatabase getWritableDatabase() {
        String key = getDatabaseKey();
        return super.getWritableDatabase(key);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        JamLog.d("JamDbHelper", "Creating jam data contract");
        db.execSQL(createTableSQL("members", Member.class));
        db.execSQL(createTableSQL("member_profiles", MemberProfile.class));
        db.execSQL(createTableSQL("member_friendships", MemberFriendship.class));
        db.execSQL(createTableSQL("groups", Group.class));
        db.execSQL(createTableSQL("group_memberships", GroupMembership.class));
        db.execSQL(createTableSQL("forums", Forum.class));
        db.execSQL(createTableSQL("ideas", Idea.class));
        db.execSQL(createTableSQL("questions", Question.class));
        db.execSQL(createTableSQL("discussions", Discussion.class));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        if (oldVer < VERSION_1705) {
            for (String table : TABLES) {
              db.execSQL("DROP TABLE IF EXISTS '" + table + "'");
            }
            onCreate(db);
        } else if (oldVer < newVer) {
            for (int i = oldVer; i < newVer; i++) {
                incrementMigrate(i, db);
            }
        }

    }
}
