/*
 * Listener type for calls whose successful body is delivered as a String.
 */
package com.sap.jam.android.net.okhttp;

public abstract class StringResponse extends JResponse<String> {
}
