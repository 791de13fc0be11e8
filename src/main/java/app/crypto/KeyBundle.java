/*
 * Pairs a cipher key with a MAC key. toString joins the Base64 of both encoded keys with a colon,
 * cipher key first, while equals and hashCode defer to the two keys' own equality and hashes.
 */
package app.crypto;

import android.util.Base64;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class KeyBundle {
    
    public final SecretKey cipherKey;
    public final SecretKeySpec macKey;
    
    public KeyBundle(SecretKey cipherKey, SecretKeySpec macKey) {
        this.cipherKey = cipherKey;
        this.macKey = macKey;
    }

    @Override
    public String toString() {

        return Base64.encodeToString(cipherKey.getEncoded(), Base64.NO_WRAP)
                        + ":" + Base64.encodeToString(macKey.getEncoded(), Base64.NO_WRAP);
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
        KeyBundle other = (KeyBundle) obj;
        // MAC keys are compared before cipher keys, and both must match; a null key in this bundle
        // throws NullPointerException here.
        if (!macKey.equals(other.macKey))
            return false;
        if (!cipherKey.equals(other.cipherKey))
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
        // Uses the same multiply-by-31 scheme as CipherPayload, so equal bundles give equal
        // hashes.
        final int prime = 31;
        int result = 1;
        result = prime * result + cipherKey.hashCode();
        result = prime * result + macKey.hashCode();
        return result;
    }
}
