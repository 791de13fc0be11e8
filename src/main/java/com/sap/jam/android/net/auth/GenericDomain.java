package com.sap.jam.android.net.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the domain check: the known server domain that a tenant's own host name stands for.
 */
public class GenericDomain {
    @SerializedName("generic_domain")
    private String genericDomain;

    public String getGenericDomain() {
        return genericDomain;
    }
}
