/*
 * Singleton with a private constructor, so INSTANCE is its only instance.
 */
package com.sap.jam.android.security;

public final class SecureStoreScope {
    public static final SecureStoreScope INSTANCE = new SecureStoreScope();

    private SecureStoreScope() {
    }
}
