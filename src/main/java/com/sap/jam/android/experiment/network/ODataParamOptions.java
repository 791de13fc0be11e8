/*
 * Adds named OData query options to the parameter map inherited from ParamOptions. The setters
 * return this, so a whole query can be chained in one expression and handed to an @QueryMap
 * endpoint through buildParamsMap. Each setter skips empty or non-positive input, leaving any
 * earlier value for that key in place; otherwise it overwrites that value.
 */
package com.sap.jam.android.experiment.network;

import com.sap.jam.android.common.util.StringUtility;

public class ODataParamOptions extends ParamOptions {

    public static final String SKIP = "$skip";
    public static final String TOP = "$top";
    public static final String FILTER = "$filter";
    public static final String INLINE_COUNT = "$inlinecount";
    public static final String EXPAND = "$expand";
    public static final String SELECT = "$select";
    public static final String ORDER_BY = "$orderby";
    public static final String SEARCH = "search";
    public static final String ALL_PAGES = "allpages";
    public static final String SKIP_TOKEN = "$skiptoken";
    /**
     * __next and __count are field names in OData JSON responses, holding the next-page link and
     * the total count, not query options.
     */
    public static final String NEXT = "__next";
    public static final String COUNT = "__count";

    public static final int DEFAULT_COUNT = 20;

    public ODataParamOptions setSkip(int skipCount) {
        // Zero or negative counts are ignored, so setSkip(0) adds no $skip. A positive count is
        // stored as its decimal text, so 40 becomes "40".
        if (skipCount > 0) params.put(SKIP, "" + skipCount);
        return this;
    }

    public ODataParamOptions setTop(int topCount) {
        if (topCount > 0) params.put(TOP, "" + topCount);
        return this;
    }

    public ODataParamOptions setFilter(String filter) {
        // The filter text is stored as given; unlike setParam, it gets no OData string escaping.
        if (!StringUtility.isEmpty(filter)) params.put(FILTER, filter);
        return this;
    }

    /**
     * @param value inline count mode, e.g. {@link #ALL_PAGES}; ignored when empty
     * @return this options object
     */
    public ODataParamOptions setInlineCount(String value) {
        if (!StringUtility.isEmpty(value)) params.put(INLINE_COUNT, value);
        return this;
    }

    public ODataParamOptions setExpand(String expand) {
        if (!StringUtility.isEmpty(expand)) params.put(EXPAND, expand);
        return this;
    }

    public ODataParamOptions setSelect(String select) {
        if (!StringUtility.isEmpty(select)) params.put(SELECT, select);
        return this;
    }

    public ODataParamOptions setOrderBy(String orderBy) {
        if (!StringUtility.isEmpty(orderBy)) params.put(ORDER_BY, orderBy);
        return this;
    }

    public ODataParamOptions setKeyword(String keyword) {
        if (!StringUtility.isEmpty(keyword)) params.put(SEARCH, keyword);
        return this;
    }

    /**
     * Sets $inlinecount=allpages, which asks the server to report the total item count along with
     * the page.
     */
    public ODataParamOptions includeInlineCount() {
        return setInlineCount(ALL_PAGES);
    }

    public ODataParamOptions setSkipToken(String skipToken) {
        if (!StringUtility.isEmpty(skipToken)) params.put(SKIP_TOKEN, skipToken);
        return this;
    }
}
