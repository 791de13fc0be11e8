/*
 * Unchecked exception that carries an integer code. Its two constructors take their arguments in
 * different orders.
 */
package app.vault;

public final class VaultException extends RuntimeException {

	public final int code;

	public VaultException(int type, String msg, Exception cause) {
		super(msg, cause);
		this.code = type;
	}

	public VaultException(String msg, int type) {
		super(msg);
		this.code = type;
	}
}
