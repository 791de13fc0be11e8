/*
 * Static helpers convert byte arrays to and from lowercase hex text and UTF-8 strings, and report
 * a null argument or charset failure as a VaultException with a numeric code.
 */
package app.vault;

import java.io.UnsupportedEncodingException;

public abstract class Codec {

	public static final byte[] checkValueBytes = "{32106045-CE45-4c9f-A0D4-DB645755D697}"
			.getBytes();
	public static final byte[] zeroIv = { 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0,
			0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0 };

	public static String toHex(byte[] buf) {
		if (buf == null) {
			throw new VaultException("Invalid parameter", 4);
		}
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		int length = buf.length;
		StringBuffer strBuffer = new StringBuffer(length * 2);
		for (int i = 0; i < length; i++) {
			// The high nibble goes first: byte 0xA7 gives index 10 and then 7, producing "a7".
			// Masking with 0xf0 before shifting drops sign-extended bits, so a negative byte still
			// yields an index of 0 to 15.
			strBuffer.append(hexDigits[(buf[i] & 0xf0) >> 4]);
			strBuffer.append(hexDigits[(buf[i] & 0x0f) >> 0]);
		}
		return strBuffer.toString();
	}

	public static byte[] fromHex(String value) {
		if (value == null) {
			throw new VaultException("Invalid parameter", 4);
		}
		// The input must be an even-length string of hex digits, with each pair filling one byte,
		// so "a7ff" yields two bytes.
		byte buf[] = new byte[value.length() / 2];
		StringBuffer strBuffer = new StringBuffer(2);
		strBuffer.setLength(2);
		for (int i = 0; i < value.length(); i += 2) {
			strBuffer.setCharAt(0, value.charAt(i));
			strBuffer.setCharAt(1, value.charAt(i + 1));
			// parseInt returns 0 to 255, and the cast wraps values above 127 to negatives, so "ff"
			// becomes -1.
			buf[i / 2] = (byte) Integer.parseInt(strBuffer.toString(), 16);
		}
		return buf;
	}

	public static String toUtf8String(byte[] bytes) {
		try {
			// A null argument returns null instead of throwing.
			return (bytes == null) ? null : new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			// Every Java platform must support UTF-8, so this branch only wraps the checked
			// exception with code 2.
			throw new VaultException(2, ex.toString(), ex);
		}
	}

	public static byte[] toUtf8Bytes(String string) {
		try {
			return (string == null) ? null : string.getBytes("UTF-8");
		} catch (UnsupportedEncodingException ex) {
			throw new VaultException(2, ex.toString(), ex);
		}
	}

}
