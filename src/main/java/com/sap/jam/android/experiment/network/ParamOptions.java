/*
 * Collects query parameters in a mutable map that callers hand to Retrofit @QueryMap methods.
 * ODataParamOptions adds OData setters on top of it.
 */
package com.sap.jam.android.experiment.network;

import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.common.util.UrlUtility;

import java.util.HashMap;
import java.util.Map;

public class ParamOptions {

    protected final Map<String, String> params = new HashMap<>();

    /**
     * Returns the live map rather than a copy, so later setter calls still change what was
     * returned.
     */
    public Map<String, String> buildParamsMap() {
        return params;
    }

    public ParamOptions putAll(Map<String, String> params) {
        // A null map is ignored, and keys already present are overwritten.
        if (params != null) this.params.putAll(params);
        return this;
    }

    public ParamOptions setParam(String key, String value) {
        if (!StringUtility.isEmpty(value)) {
            // Only ODataParamOptions instances escape values with UrlUtility.escapeODataString.
            // Empty values are skipped on both paths.
            if (this instanceof ODataParamOptions) {
                params.put(key, UrlUtility.escapeODataString(value));
            } else {
                params.put(key, value);
            }
        }

        return this;
    }
}
