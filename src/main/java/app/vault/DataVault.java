/*
 * Keeps password-protected vaults as rows of the DATA_VAULT table, one set of rows per vault id.
 * Item names and values are encrypted with one shared AES/CFB cipher, and each name is stored as
 * the hex of its ciphertext, so a lookup encrypts the name and matches item_key. A config key,
 * derived from the id alone, covers the check value and the retry counters, which must be readable
 * while the vault is locked. A session key, derived from the password, covers everything else and
 * exists only between unlock and lock. Database work is serialized on the static lock object, and
 * appContext must be set first.
 */
package app.vault;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DataVault {

	/**
	 * Must be set before any method that reaches the database, or ensureContext throws with code
	 * 4.
	 */
	public static Context appContext = null;
	/**
	 * One monitor shared by every vault instance, so all vaults' reads and writes are serialized
	 * together.
	 */
	public final static Object lock = new Object();

	/**
	 * Shared by all calls and re-initialized on each use, so each use synchronizes on it. CFB
	 * without padding makes ciphertext as long as the plaintext.
	 */
	public final static Cipher cipher;
	public final static MessageDigest digest;

	/**
	 * The stored check-value blob, encrypted under the password's key; verifyKey tests a candidate
	 * key against it.
	 */
	public byte[] checkValue = null;
	public String vaultId = null;

	/**
	 * Null means locked. Every entry outside the config-key set needs it, and encrypt throws code
	 * 8 while it is null.
	 */
	public SecretKeySpec sessionKey = null;
	public SecretKeySpec configKey = null;

	/**
	 * True when the password last given to unlock or updatePassword was null or empty.
	 */
	public boolean passwordEmpty = false;

	public static void ensureContext() {
		if (appContext == null) {
			throw new VaultException("Context not initialized", 4);
		}
	}

	/**
	 * The key is the SHA-256 of the password's UTF-8 bytes followed by the pepper's, 32 bytes, so
	 * AES-256. The shared digest is reset first so earlier updates do not leak into this one.
	 * toUtf8Bytes wipes the caller's arrays.
	 */
	public static SecretKeySpec deriveKey(char[] password, char[] pepper,
			String id) {
		// Empty inputs fall back to fixed values bound to the vault id
		if ((password == null) || (password.length == 0)) {
			password = ("!j2H^K)y3i&L5h@6#" + id).toCharArray();
		}
		if ((pepper == null) || (pepper.length == 0)) {
			pepper = ("*9yG4n#(2nXY$-3o" + id).toCharArray();
		}
		digest.reset();
		digest.update(toUtf8Bytes(password));
		digest.update(toUtf8Bytes(pepper));
		return new SecretKeySpec(digest.digest(), "AES");
	}

	/**
	 * Encryption uses Codec.zeroIv on every call, so the same data under the same key always gives
	 * the same bytes. This is what lets an encrypted name be used as a lookup key. Null data
	 * passes through as null, but a null key fails first with code 8.
	 */
	public static byte[] encrypt(byte[] data, SecretKey key) {
		byte[] result;
		if (key == null) {
			throw new VaultException("Vault is locked", 8);
		}
		if (data == null) {
			return null;
		}
		try {
			IvParameterSpec IV = new IvParameterSpec(Codec.zeroIv);
			synchronized (DataVault.cipher) {
				DataVault.cipher.init(Cipher.ENCRYPT_MODE, key, IV);
				result = DataVault.cipher.doFinal(data);
			}
		} catch (Exception e) {
			// Any cipher failure is rethrown as a VaultException with code 7, keeping the original
			// as the cause.
			throw new VaultException(7, e.getMessage(), e);
		}
		return result;
	}

	// Encodes the chars as UTF-8 and wipes the intermediate buffers
	public static byte[] toUtf8Bytes(char[] chars) {
		// CharBuffer.wrap shares the caller's array, so the fill at the end zeroes the caller's
		// chars too. This is why callers clone a password they still need afterwards.
		CharBuffer charBuffer = CharBuffer.wrap(chars);
		final ByteBuffer byteBuffer = Charset.forName("UTF-8").encode(
				charBuffer);
		final byte[] bytes = byteBuffer.array();
		final int startPosition = byteBuffer.position();
		final int endPosition = byteBuffer.limit();
		final int size = endPosition - startPosition;
		if (size < 0) {
			throw new IllegalArgumentException(startPosition + " > "
					+ endPosition);
		}
		byte[] array = new byte[size];
		// The copy takes only position to limit. The encoder's backing array can be longer than
		// the encoded bytes, and its extra bytes are left out.
		System.arraycopy(bytes, startPosition, array, 0,
				Math.min(bytes.length - startPosition, array.length));
		Arrays.fill(charBuffer.array(), '\0');
		Arrays.fill(byteBuffer.array(), (byte) 0);
		return array;
	}

	/**
	 * Removes every row of the vault, config rows and entries alike. An id with no rows is a
	 * no-op.
	 */
	public static void delete(String id) {
		if (id == null) {
			throw new VaultException("Invalid parameter", 4);
		}
		if (DataVault.exists(id)) {
			synchronized (lock) {
				ensureContext();
				VaultDatabase dbInstance = VaultDatabase
						.getInstance(appContext);
				SQLiteDatabase database = dbInstance.database;
				database.delete("DATA_VAULT",
						"vault_id = ?", new String[] { id });
			}
		}
	}

	/**
	 * A null key throws code 8 inside the try, and the catch rewraps it, so callers see code 6
	 * both for a locked vault and for a cipher failure. CFB has no padding to check, so a wrong
	 * key yields wrong bytes rather than an error.
	 */
	public static byte[] decrypt(byte[] cipherText, SecretKey key) {
		byte[] clearText;
		try {
			if (key != null) {
				if (cipherText == null) {
					return null;
				}
				IvParameterSpec IV = new IvParameterSpec(Codec.zeroIv);
				synchronized (DataVault.cipher) {
					DataVault.cipher.init(Cipher.DECRYPT_MODE, key, IV);
					clearText = DataVault.cipher.doFinal(cipherText);
				}
			} else {
				throw new VaultException("Vault is locked", 8);
			}
		} catch (Exception e) {
			throw new VaultException(6, e.getMessage(), e);
		}
		return clearText;
	}

	/**
	 * The check-value row is found by encrypting the fixed name under the config key. If no such
	 * row exists, the vault is absent and code 3 is thrown. A null id fails at length() before any
	 * check.
	 */
	public DataVault(String id) {
		if (id.length() == 0) {
			throw new VaultException("Invalid parameter", 4);
		}
		synchronized (lock) {
			ensureContext();
			vaultId = id;
			configKey = configKeyFor(vaultId);
			checkValue = getConfigBlob(Codec.toHex(encrypt(
					Codec.toUtf8Bytes("CheckValue"), configKey)));
			if (checkValue == null) {
				throw new VaultException("Vault does not exist", 3);
			}
		}
	}

	// A new vault is written with the password's check value and is left unlocked
	public DataVault(String id, boolean create, char[] password) {
		// this(...) must come first, so writeCheckValue runs inside the argument and returns the
		// id. The one-argument constructor then finds the row just written. The clone keeps
		// password intact for unlock, because deriveKey wipes the array it is given. When create
		// is false, the password is ignored and the vault is only opened.
		this(create ? writeCheckValue(id, (password == null) ? null : password.clone()) : id);
		if (create) {
			unlock(password);
		}
	}

	/**
	 * Needs no password, so it can be derived before unlocking. The id takes part in both the
	 * password and the fallback pepper.
	 */
	public static SecretKeySpec configKeyFor(String id) {
		return deriveKey((id + "{DDB45DB3-2637-4dd1-9031-00113148FE44}")
				.toCharArray(),
				("{C33149A9-AF63-4ba9-838B-4D2AB4775BAA}").toCharArray(),
				id);
	}

	/**
	 * Inserts a single config row: the encrypted name under the config key, and
	 * Codec.checkValueBytes under the password's key. The row does not check whether the vault
	 * already exists.
	 */
	public static String writeCheckValue(String id, char[] password) {
		synchronized (lock) {
			ensureContext();
			ContentValues row = new ContentValues();
			row.put("vault_id", id);
			row.put("item_key", Codec.toHex(encrypt(
					Codec.toUtf8Bytes("CheckValue"), configKeyFor(id))));
			row.put("is_config", 1);
			row.put("item_value", encrypt(Codec.checkValueBytes,
					deriveKey(password, null, id)));
			VaultDatabase.getInstance(appContext).database.insert(
					"DATA_VAULT", null, row);
		}
		return id;
	}

	/**
	 * True as soon as any row carries the id.
	 */
	public static boolean exists(String id) {
		synchronized (lock) {
			ensureContext();
			Cursor c = VaultDatabase.getInstance(appContext).database.query(
					"DATA_VAULT", new String[] { "vault_id" }, "vault_id = ?",
					new String[] { id }, null, null, null);
			try {
				return c.moveToFirst();
			} finally {
				c.close();
			}
		}
	}

	/**
	 * checkNotDeleted runs first, so a deleted vault throws code 3 rather than reporting locked.
	 */
	public final boolean isLocked() {
		checkNotDeleted();
		synchronized (lock) {
			return sessionKey == null;
		}
	}

	// The password age that checkPasswordExpiry measures starts here
	public final void prepare() {
		// The value is written under sessionKey, so this throws code 8 while the vault is locked.
		putConfigLong("LastPasswordResetTime", new Date().getTime(), sessionKey);
	}

	/**
	 * Must be matched by commit on the same thread, which marks the transaction successful and
	 * ends it.
	 */
	public final void beginUpdate() {
		ensureContext();
		VaultDatabase.getInstance(appContext).database.beginTransaction();
	}

	public final void commit() {
		SQLiteDatabase database = VaultDatabase.getInstance(appContext).database;
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	// RetryCount and RetryLimit are read before unlocking, so they use the config key
	public final SecretKeySpec keyFor(String name) {
		// Comparison is by name only, so any other name, including CheckValue, resolves to
		// sessionKey, which is null while locked.
		return ("RetryCount".equals(name) || "RetryLimit".equals(name)) ? configKey
				: sessionKey;
	}

	public final void setBoolean(String name, boolean value) {
		// Booleans are stored as the number 1 or 0.
		putConfigLong(name, value ? 1 : 0, keyFor(name));
	}

	public final void setNumber(long value, String name) {
		putConfigLong(name, value, keyFor(name));
	}

	/**
	 * When config is true, the value is read from a config row (is_config = 1); otherwise it comes
	 * from an ordinary entry via getKey. A missing row gives defaultValue. The stored bytes are
	 * parsed as a decimal string, so anything else throws NumberFormatException.
	 */
	public final long getLong(String name, boolean config, long defaultValue) {
		SecretKeySpec key = keyFor(name);
		byte[] value = config ? decrypt(getConfigBlob(Codec.toHex(encrypt(
				Codec.toUtf8Bytes(name), key))), key) : getKey(name);
		return (value == null) ? defaultValue : Long.parseLong(new String(value));
	}

	/**
	 * Replaces the entry by deleting the old non-config row and inserting a new one. The two steps
	 * are not a transaction unless the caller wraps them in beginUpdate and commit. flags is
	 * stored in is_config, and getKey skips a row whose flags are 1.
	 */
	public final void putKey(String name, byte[] value, int flags) {
		checkNotDeleted();
		synchronized (lock) {
			String itemKey = Codec.toHex(encrypt(Codec.toUtf8Bytes(name),
					sessionKey));
			SQLiteDatabase database = VaultDatabase.getInstance(appContext).database;
			database.delete("DATA_VAULT",
					"vault_id = ? and item_key = ? and is_config != 1",
					new String[] { vaultId, itemKey });
			ContentValues row = new ContentValues();
			row.put("vault_id", vaultId);
			row.put("item_key", itemKey);
			row.put("is_config", flags);
			row.put("item_value", encrypt(value, sessionKey));
			database.insert("DATA_VAULT", null, row);
		}
	}

	/**
	 * Returns null when no row matches. Because names are encrypted, only an unlocked vault can
	 * find its own entries.
	 */
	public final byte[] getKey(String name) {
		checkNotDeleted();
		synchronized (lock) {
			String[] selectionArgs = { vaultId,
					Codec.toHex(encrypt(Codec.toUtf8Bytes(name), sessionKey)) };
			Cursor c = VaultDatabase.getInstance(appContext).database.query(
					"DATA_VAULT", new String[] { "item_value" },
					"vault_id = ? and item_key = ? and is_config != 1", selectionArgs,
					null, null, null);
			try {
				return c.moveToFirst() ? decrypt(c.getBlob(0), sessionKey) : null;
			} finally {
				c.close();
			}
		}
	}

	/**
	 * Only checks the password. It changes neither sessionKey nor the retry count, unlike unlock.
	 */
	public final void verifyPassword(char[] password) {
		checkNotDeleted();
		synchronized (lock) {
			if (!verifyKey(deriveKey(password, null, vaultId))) {
				throw new VaultException("Invalid Credentials", 5);
			}
		}
	}

	// Re-encrypts every entry kept under the session key with the new password's key
	public final void updatePassword(char[] newPassword) {
		// A locked vault throws code 8 before anything is read.
		checkNotDeleted();
		synchronized (lock) {
			if (sessionKey == null) {
				throw new VaultException("Vault is locked", 8);
			}
			ArrayList items = getItems();
			boolean empty = (newPassword == null || newPassword.length == 0);
			SecretKeySpec newKey = deriveKey(newPassword, null, vaultId);
			SQLiteDatabase database = VaultDatabase.getInstance(appContext).database;
			database.beginTransaction();
			try {
				for (Object entry : items) {
					VaultItem item = (VaultItem) entry;
					// The check value and the retry counters stay under the config key, so they
					// are left alone here. The check value is rewritten after the loop.
					if ("CheckValue".equals(item.name) || keyFor(item.name) == configKey) {
						continue;
					}
					ContentValues row = new ContentValues();
					row.put("item_key", Codec.toHex(encrypt(
							Codec.toUtf8Bytes(item.name), newKey)));
					row.put("item_value", encrypt(item.value, newKey));
					// Each row is matched by its old encrypted name plus its flags. For example,
					// LastPasswordResetTime has flags 1 and is under the session key, so it too is
					// re-encrypted.
					database.update("DATA_VAULT", row,
							"vault_id = ? and item_key = ? and is_config = ?",
							new String[] { vaultId, Codec.toHex(encrypt(
									Codec.toUtf8Bytes(item.name), sessionKey)),
									Integer.toString(item.flags) });
				}
				ContentValues row = new ContentValues();
				row.put("item_value", encrypt(Codec.checkValueBytes, newKey));
				database.update("DATA_VAULT", row,
						"vault_id = ? and item_key = ? and is_config = 1",
						new String[] { vaultId, Codec.toHex(encrypt(
								Codec.toUtf8Bytes("CheckValue"), configKey)) });
				// Rows change only if the whole loop and the check-value update finish. Otherwise
				// endTransaction rolls everything back and the in-memory keys below stay
				// unchanged.
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
			checkValue = encrypt(Codec.checkValueBytes, newKey);
			sessionKey = newKey;
			passwordEmpty = empty;
			// This restarts the password age under the new key.
			prepare();
		}
	}

	public final void checkNotDeleted() {
		if (!DataVault.exists(vaultId)) {
			throw new VaultException("Vault deleted", 3);
		}
	}

	/**
	 * Any check that throws also returns code 57. With no PasswordTimeout row, or a locked vault,
	 * getConfigLong gives 0 and nothing expires.
	 */
	public final void checkPasswordExpiry() {
		// Timeout is stored in days
		int passwordTimeout = (int) getConfigLong("PasswordTimeout", sessionKey);
		if (passwordTimeout > 0) {
			Date currentDate = new Date();
			long currentTime = currentDate.getTime();
			long lastPasswordResetTime = getConfigLong("LastPasswordResetTime",
					sessionKey);
			// A reset time in the future locks the vault before throwing.
			if (lastPasswordResetTime > currentTime) {
				lock();
				throw new VaultException("Password has expired.", 57);
			}
			long delta = currentTime - lastPasswordResetTime;
			// 24L keeps the product in long arithmetic. For example, 30 days is 2,592,000,000 ms,
			// which would overflow an int.
			if (delta > (passwordTimeout * 24L * 60 * 60 * 1000)) {
				throw new VaultException("Password has expired.", 57);
			}
		}
	}

	/**
	 * Returns every row of the vault, config rows included, decrypted into VaultItem objects.
	 * While locked, decrypting any session-key row throws code 6.
	 */
	public final ArrayList getItems() {
		checkNotDeleted();
		ArrayList items = new ArrayList();
		synchronized (lock) {
			VaultDatabase dbInstance = VaultDatabase.getInstance(appContext);
			String encryptedConfigName;
			Cursor c = null;
			try {
				SQLiteDatabase database = dbInstance.database;
				String[] columns = { "vault_id", "item_key", "item_value",
						"is_config" };
				String[] selectionArgs = { vaultId };
				c = database.query("DATA_VAULT", columns,
						"vault_id = ? ", selectionArgs, null, null, null);
				// The names of config-key rows are recomputed here so that each row can be matched
				// to the key that decrypts it.
				String encryptedRetryCountName = Codec.toHex(encrypt(
						Codec.toUtf8Bytes("RetryCount"), configKey));
				String encryptedRetryLimitName = Codec.toHex(encrypt(
						Codec.toUtf8Bytes("RetryLimit"), configKey));
				encryptedConfigName = Codec.toHex(encrypt(
						Codec.toUtf8Bytes("CheckValue"), configKey));

				while (c.moveToNext()) {
					String itemName = null;
					byte[] itemValue = null;
					// Internal config entries are encrypted with the config key
					if (!encryptedRetryCountName.equals(c.getString(1))
							&& !encryptedRetryLimitName.equals(c.getString(1))
							&& !encryptedConfigName.equals(c.getString(1))) {
						itemName = Codec.toUtf8String(decrypt(
								Codec.fromHex(c.getString(1)), sessionKey));
						itemValue = decrypt(c.getBlob(2), sessionKey);
					} else {
						itemName = Codec.toUtf8String(decrypt(
								Codec.fromHex(c.getString(1)), configKey));
						itemValue = decrypt(c.getBlob(2), configKey);
					}
					int itemFlags = c.getInt(3);
					VaultItem item = new VaultItem();
					item.name = itemName;
					item.value = itemValue;
					item.flags = itemFlags;
					items.add(item);
				}
			} finally {
				if (c != null)
					c.close();
			}
		}
		return items;
	}

	/**
	 * Decrypting with a wrong key does not fail under CFB, so the byte comparison is what decides.
	 * Any VaultException counts as a mismatch.
	 */
	public final boolean verifyKey(SecretKeySpec key) {
		try {
			return Arrays.equals(decrypt(checkValue, key),
					Codec.checkValueBytes);
		} catch (VaultException ex) {
		}
		return false;
	}

	/**
	 * Only the session key is dropped; configKey stays, so the retry counters remain usable.
	 */
	public final void lock() {
		checkNotDeleted();
		synchronized (lock) {
			sessionKey = null;
		}
	}

	/**
	 * Returns 0 when the key is null, no config row matches, or the value decrypts to null.
	 * Callers therefore cannot tell a missing value from 0.
	 */
	public final long getConfigLong(String name, SecretKey key) {
		checkNotDeleted();
		synchronized (lock) {
			if (key != null) {
				String itemKey = Codec.toHex(encrypt(
						Codec.toUtf8Bytes(name), key));
				ensureContext();
				VaultDatabase dbInstance = VaultDatabase.getInstance(appContext);
				SQLiteDatabase database = dbInstance.database;
				String[] str = { "item_value" };
				String[] col = { vaultId, itemKey };
				Cursor c = database.query("DATA_VAULT", str,
						"vault_id = ? and item_key = ? and is_config = 1", col,
						null, null, null);
				try {
					if (c.moveToFirst()) {
						byte[] encryptedData = c.getBlob(0);
						byte[] decryptedData = decrypt(encryptedData, key);
						if (decryptedData != null) {
							return Long.parseLong(new String(decryptedData));
						}
					}
				} finally {
					c.close();
				}
			}
		}
		return 0;
	}

	/**
	 * sessionKey is set before verifying because checkPasswordExpiry and the LastUnlockTime write
	 * both need it. deriveKey wipes password, but only its length is read afterwards.
	 */
	public final void unlock(char[] password) {
		checkNotDeleted();
		synchronized (lock) {
			sessionKey = deriveKey(password, null, vaultId);
			passwordEmpty = (password == null || password.length == 0) ? true: false;
			if (verifyKey(sessionKey)) {
				try {
					checkPasswordExpiry();
				} catch (VaultException ex) {
					// The password was right, so the retry count resets even though the key is
					// dropped and the expiry error is rethrown.
					putConfigLong("RetryCount", 0, configKey);
					sessionKey = null;
					throw ex;
				}
				putConfigLong("RetryCount", 0, configKey);
				Date currentDate = new Date();
				putConfigLong("LastUnlockTime", currentDate.getTime(), sessionKey);
			} else {
				sessionKey = null;
				int retryLimit = (int) getConfigLong("RetryLimit", configKey);
				int retryCount = (int) getConfigLong("RetryCount", configKey);
				retryCount++;
				// A limit of 0 or less means no limit. For example, with limit 3 and a stored
				// count of 3, the count becomes 4 and the whole vault is deleted; code 5 is still
				// thrown afterwards.
				if ((retryLimit > 0) && (retryCount > retryLimit)) {
					delete(vaultId);
				} else {
					putConfigLong("RetryCount", retryCount, configKey);
				}
				throw new VaultException("Invalid Credentials", 5);
			}
		}
	}

	static {
		try {
			cipher = Cipher.getInstance("AES/CFB/NoPadding");
			digest = MessageDigest.getInstance("SHA256");
		} catch (Exception e) {
			// Without both algorithms the class cannot initialize, and any use of it fails.
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * key must already be the hex item key. The blob comes back still encrypted, or null when no
	 * config row matches.
	 */
	public final byte[] getConfigBlob(String key) {
		synchronized (lock) {
			ensureContext();
			VaultDatabase dbInstance = VaultDatabase.getInstance(appContext);
			SQLiteDatabase database = dbInstance.database;
			String[] columns = { "item_value" };
			String[] selectionArgs = { vaultId, key };
			Cursor c = database.query("DATA_VAULT", columns,
					"vault_id = ? and item_key = ? and is_config = 1", selectionArgs,
					null, null, null);
			try {
				if (!c.moveToFirst())
					return null;
				return c.getBlob(0);
			} finally {
				c.close();
			}
		}
	}

	/**
	 * Updates the config row, or inserts one when the update touched 0 rows. The number is stored
	 * as the bytes of its decimal string, encrypted under key.
	 */
	public final void putConfigLong(String name, long value, SecretKeySpec key) {
		checkNotDeleted();
		synchronized (lock) {
			String itemKey = Codec.toHex(encrypt(
					Codec.toUtf8Bytes(name), key));
			ensureContext();
			VaultDatabase dbInstance = VaultDatabase.getInstance(appContext);
			ContentValues row = new ContentValues();
			row.put("item_value", encrypt(Long.toString(value).getBytes(), key));
			SQLiteDatabase database = dbInstance.database;
			String[] col = { vaultId, itemKey };
			long rows = database.update("DATA_VAULT", row,
					"vault_id = ? and item_key = ? and is_config = 1", col);
			if (rows == 0) {
				row.put("vault_id", vaultId);
				row.put("item_key", itemKey);
				row.put("is_config", 1);
				database = dbInstance.database;
				database.insert("DATA_VAULT", null, row);
			}
		}
	}

}
