package com.sap.jam.android.integration.glide;

import java.io.IOException;

/**
 * An image request that the server answered with an unsuccessful HTTP status. Glide hands it on
 * as a root cause of its GlideException, with the status and the body the server sent.
 */
public final class JamHttpException extends IOException {
    private final int statusCode;
    private final String responseString;

    public JamHttpException(int statusCode, String responseString) {
        super("HTTP status " + statusCode);
        this.statusCode = statusCode;
        this.responseString = responseString;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * The response body as text, or null when there was none.
     */
    public String getResponseString() {
        return responseString;
    }
}
