/*
 * Lists three OAuth signature method names as string constants; the source-retained StringDef lets
 * lint limit annotated String values to these.
 */
package com.sap.jam.android.oauth;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Signature generation method.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({SignatureMethod.HMAC_SHA1,
        SignatureMethod.RSA_SHA1,
        SignatureMethod.PLAINTEXT})
public @interface SignatureMethod {
    String HMAC_SHA1 = "HMAC-SHA1";
    String RSA_SHA1 = "RSA-SHA1";
    String PLAINTEXT = "PLAINTEXT";
}
