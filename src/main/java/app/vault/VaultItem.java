/*
 * Plain mutable holder for one named byte-array value with flags.
 */
package app.vault;

public final class VaultItem {
	public String name;
	public byte[] value;
	public int flags;
}
