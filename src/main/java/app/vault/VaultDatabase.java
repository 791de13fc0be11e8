/*
 * Opens one shared SQLite database named "DataVault" at schema version 2. Its table is keyed by
 * vault id, item key and a config flag. getInstance builds the helper and a writable connection
 * under the class lock on first use. Later calls return that same object whatever context they
 * pass.
 */
package app.vault;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class VaultDatabase extends SQLiteOpenHelper {
	public static VaultDatabase instance = null;
	public SQLiteDatabase database = null;

	public static synchronized VaultDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new VaultDatabase(context, "DataVault",
					null, 2);
			instance.database = instance.getWritableDatabase();
		}
		return instance;
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		String[] SQL = {
				"create table DATA_VAULT( vault_id text, item_key text, is_config int, item_value blob, PRIMARY KEY ( vault_id,item_key,is_config ) )" };
		for (String sql : SQL) {
			db.execSQL(sql);
		}
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the step from version 1 to 2 is handled. It adds a second table with the same
		// columns and leaves DATA_VAULT as it was.
		if ((1 == oldVersion) && (2 == newVersion)) {
			db.execSQL("create table DATA_VAULT_2( vault_id text, item_key text, is_config int, item_value blob, PRIMARY KEY ( vault_id,item_key,is_config ) )");
		}
	}
	public VaultDatabase(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
}
