/*
 * The three states a Resource reports; only SUCCESS lets consumeDataIfSuccess pass data on.
 */
package com.sap.jam.android.v2.data.util;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
