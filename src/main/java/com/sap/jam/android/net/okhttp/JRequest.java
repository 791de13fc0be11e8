/*
 * Describes one HTTP request, built through the nested Builder. The builder collects a url or
 * sub-path, headers, query parameters, a body and a tag. Then build() works out the final url and
 * passes its own values to the JRequest constructor. LowLevelNetworkEngine reads the getters to
 * create okhttp calls. The header map is the builder's own map object, not a copy, so headers
 * added to the builder after build() also show in the JRequest.
 */
package com.sap.jam.android.net.okhttp;

import com.sap.jam.android.common.util.UrlUtility;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.net.auth.Authenticator;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class JRequest {
    private final Map<String, String> headers;
    private final RequestBody requestBody;
    private final String url;
    private final Object tag;

    public JRequest(Builder builder) {
        url = builder.url;
        headers = builder.headers;
        requestBody = builder.requestBody;
        tag = builder.tag;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public RequestBody getRequestBody() {
        // A request built without a body returns RequestBodyFactory.emptyBody() instead of null,
        // so post and patch are handed a body object.
        return requestBody == null ? RequestBodyFactory.emptyBody() : requestBody;
    }

    public Object getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {
        private final Map<String, String> urlParams = new HashMap<>();
        private final Map<String, String> headers = new HashMap<>();
        private String url;
        private String subUrl;
        private RequestBody requestBody;
        private Object tag;

        public Builder() {
        }

        /**
         * finish the construction and generate a JRequest instance ready to use.
         * if the url is null or the subUrl is set, this builder will use the root uri plus the subUrl and the url params to build up the request instance.
         *
         * @return JRequest instance.
         */
        public JRequest build() {
            if (url == null || subUrl != null) {
                url = UrlUtility.urlWithAppendParams(
                        ServiceLocator.getService(Authenticator.class).getRootUri().toString() + subUrl, urlParams);
            }
            return new JRequest(this);
        }

        public Builder header(String key, String value) {
            this.headers.put(key, value);
            return this;
        }

        /**
         * putAll overwrites any keys already set by header(), so the later value for a key wins.
         */
        public Builder headers(Map<String, String> headerMap) {
            this.headers.putAll(headerMap);
            return this;
        }

        public Builder requestBody(RequestBody requestBody) {
            this.requestBody = requestBody;
            return this;
        }

        public Builder subUrl(String subUrl) {
            this.subUrl = subUrl;
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder urlParam(String key, String value) {
            urlParams.put(key, value);
            return this;
        }

        public Builder urlParams(Map<String, String> paramMap) {
            urlParams.putAll(paramMap);
            return this;
        }
    }
}
