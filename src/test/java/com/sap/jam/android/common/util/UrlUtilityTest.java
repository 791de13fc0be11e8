package com.sap.jam.android.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.net.auth.Authenticator;
import com.sap.jam.android.net.auth.JamAuthenticator;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Checks the URL rules of UrlUtility: which addresses count as a company domain, which links are
 * internal to the signed-in server, which app-scheme links are activation or smart banner links,
 * and that merging query parameters keeps a percent-encoded value intact.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlUtilityTest {
    // the company domain suffix carries the same label as the app's own link scheme
    private static final String COMPANY_DOMAIN = "acme." + UrlUtility.SCHEME_SAPJAM + ".com";

    @Test
    public void companyDomainNeedsWebSchemeSubdomainAndRootOrCompanyPath() {
        // Both the bare root and a /c/<company> path are accepted on a company subdomain over
        // https.
        assertTrue(UrlUtility.isValidJamDomain("https://" + COMPANY_DOMAIN));
        assertTrue(UrlUtility.isValidJamDomain("https://" + COMPANY_DOMAIN + "/c/acme"));
        // On the right host, any other path fails, as does a non-web scheme.
        assertFalse(UrlUtility.isValidJamDomain("https://" + COMPANY_DOMAIN + "/groups"));
        assertFalse(UrlUtility.isValidJamDomain("ftp://" + COMPANY_DOMAIN + "/"));
        // The company domain has to end the host; appending another domain, dropping the acme
        // subdomain or passing an empty string all fail.
        assertFalse(UrlUtility.isValidJamDomain("https://" + COMPANY_DOMAIN + ".example.com/"));
        assertFalse(UrlUtility.isValidJamDomain("https://" + COMPANY_DOMAIN.substring("acme.".length()) + "/"));
        assertFalse(UrlUtility.isValidJamDomain(""));
    }

    @Test
    public void internalLinksAreOnTheSignedInServerOnly() {
        ((JamAuthenticator) ServiceLocator.getService(Authenticator.class)).setServerName("localhost");
        // With the server name set to localhost, a link to that host on any port is internal,
        // while a host that merely begins with localhost is not, and neither is a relative path
        // with no host.
        assertTrue(UrlUtility.isInternalLink("http://localhost:3000/groups/g1"));
        assertFalse(UrlUtility.isInternalLink("http://localhost.example.com/groups/g1"));
        assertFalse(UrlUtility.isInternalLink("/groups/g1"));
    }

    @Test
    public void activationLinkNeedsAppSchemeLaunchHostServerAndCompany() {
        String launch = UrlUtility.SCHEME_SAPJAM + "://" + UrlUtility.HOST_LAUNCH;
        // An activation link needs the app scheme, the launch host, and both server and company
        // parameters; a link without company fails, and so does one using https.
        assertTrue(UrlUtility.isValidActivationUri(Uri.parse(launch + "?server=localhost&company=acme&token=t")));
        assertFalse(UrlUtility.isValidActivationUri(Uri.parse(launch + "?server=localhost")));
        assertFalse(UrlUtility.isValidActivationUri(Uri.parse("https://" + UrlUtility.HOST_LAUNCH + "?server=a&company=b")));
        // A smart banner link is recognised by its url parameter, here an encoded https address; a
        // launch link with only a server parameter is not a banner link.
        assertTrue(UrlUtility.isValidSmartBannerUri(Uri.parse(launch + "?url=https%3A%2F%2Flocalhost%2Fgroups")));
        assertFalse(UrlUtility.isValidSmartBannerUri(Uri.parse(launch + "?server=localhost")));
    }

    @Test
    public void mergedParamsKeepAnEncodedAmpersandInAValue() {
        // R%26D encodes an ampersand; if the merge decoded the value before rejoining the query,
        // the & would split it into R and a stray D parameter.
        Uri merged = Uri.parse(UrlUtility.urlMergeParams("https://localhost/search?query=R%26D",
                Collections.singletonMap(UrlUtility.QUERY_MOBILEDEVICE, "true")));
        assertEquals("R&D", merged.getQueryParameter("query"));
        assertEquals("true", merged.getQueryParameter(UrlUtility.QUERY_MOBILEDEVICE));
    }
}
