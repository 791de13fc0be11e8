/*
 * Source-only annotation marking strings that hold one of the five HTTP method names defined here.
 */
package com.sap.jam.android.experiment.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HttpMethod {
    String GET = "GET";
    String PUT = "PUT";
    String POST = "POST";
    String PATCH = "PATCH";
    String DELETE = "DELETE";
}
