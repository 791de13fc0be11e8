package com.sap.jam.android.net.auth;

import android.net.Uri;

/**
 * Supplies request credentials and server identity. The OAuth header may be null: JamAuthenticator
 * returns null when not authenticated. isAvailable can be false while isAuthenticated is true if
 * credentials are missing.
 */
public interface Authenticator {
    /**
     * Build OAuth authorization header using the method and url specified.
     * The result can be set with Http header("Authorization", <result>) for following http request.
     * @param url Url of the request.
     * @param method Http method of the request.
     * @return The Authorization header with OAuth information.
     */
    public String buildAuthorizationHeader(String url, String method);

    /**
     * Return the Company Name that the user belongs to.
     * @return Company name
     */
    public String getCompanyName();

    /**
     * Return the root path for the JAM server.
     * @return Uri of the server root
     */
    public Uri getRootUri();

    /**
     * Return the full host name of Server.
     * @return Server host name
     */
    public String getServerName();

    /**
     * Returns the flag if the current status is authenticated or not.
     * @return true if the current status is authenticated otherwise false
     */
    public boolean isAuthenticated();

    /**
     * Returns the flag if the valid status is availability (authenticated)
     * @return true if the availability is true
     */
    public boolean isAvailable();
}
