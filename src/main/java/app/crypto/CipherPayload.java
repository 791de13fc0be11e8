/*
 * Holds the three parts of an authenticated encryption result (a MAC, an IV and ciphertext) and
 * converts them to and from one string of three Base64 parts joined by colons, in the order iv,
 * ciphertext, mac. The byte-array constructor copies each input, the string constructor splits and
 * decodes, and toString reverses that decoding. A payload rebuilt from its own toString output is
 * equal to the original, because equals and hashCode compare all three arrays by content.
 */
package app.crypto;

import android.util.Base64;

import java.util.Arrays;

public final class CipherPayload {
    
    public final byte[] mac;
    public final byte[] iv;
    public final byte[] ciphertext;
    
    /**
     * Each array is copied, so later changes to the caller's arrays don't reach this payload; a
     * null argument throws NullPointerException when its length is read.
     */
    public CipherPayload(byte[] mac, byte[] iv, byte[] ciphertext) {
        this.mac = new byte[mac.length];
        System.arraycopy(mac, 0, this.mac, 0, mac.length);
        this.iv = new byte[iv.length];
        System.arraycopy(iv, 0, this.iv, 0, iv.length);
        this.ciphertext = new byte[ciphertext.length];
        System.arraycopy(ciphertext, 0, this.ciphertext, 0, ciphertext.length);
    }

    /**
     * Parses the encoded ciphertext and creates a new CipherPayload object.
     * @param encodedPayload Base64 parts in the form iv:ciphertext:mac
     */
    public CipherPayload(String encodedPayload) {
        // Exactly three parts are required; split drops trailing empty strings, so an input such
        // as "a:b:" yields two parts and is rejected.
        String[] parts = encodedPayload.split(":");

        if(parts.length != 3) {
            throw new IllegalArgumentException("Cannot parse iv:ciphertext:mac");
        }

        this.iv = Base64.decode(parts[0], Base64.NO_WRAP);
        this.ciphertext = Base64.decode(parts[1], Base64.NO_WRAP);
        this.mac = Base64.decode(parts[2], Base64.NO_WRAP);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        CipherPayload other = (CipherPayload) obj;
        if (!java.util.Arrays.equals(mac, other.mac))
            return false;
        if (!java.util.Arrays.equals(iv, other.iv))
            return false;
        if (!java.util.Arrays.equals(ciphertext, other.ciphertext))
            return false;
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + java.util.Arrays.hashCode(mac);
        result = prime * result + java.util.Arrays.hashCode(iv);
        result = prime * result + java.util.Arrays.hashCode(ciphertext);
        return result;
    }

    /**
     * Encodes the payload as Base64 parts in the form iv:ciphertext:mac.
     */
    @Override
    public String toString() {

        return String
                .format(Base64.encodeToString(iv, Base64.NO_WRAP) 
                        + ":" + Base64.encodeToString(ciphertext, Base64.NO_WRAP) 
                        + ":" + Base64.encodeToString(mac, Base64.NO_WRAP));
    }
}
