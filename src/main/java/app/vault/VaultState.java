/*
 * Mutable status record that starts active, empty, clean, unlocked and at version zero. Its length
 * limits and flag mask are final, so they stay zero.
 */
package app.vault;

public final class VaultState {
	public final boolean active;
	public int count;
	public boolean dirty;
	public boolean locked;
	public boolean expired;
	public boolean deleted;
	public final int minLength;
	public final int maxLength;
	public final int flagMask;

	public int version;

	public VaultState() {
		active = true;
		count = 0;
		dirty = false;
		locked = false;
		expired = false;
		deleted = false;
		minLength = 0;
		maxLength = 0;
		flagMask = 0;
		version = 0;
	}
}
