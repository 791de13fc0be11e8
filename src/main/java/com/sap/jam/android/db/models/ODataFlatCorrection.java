package com.sap.jam.android.db.models;

/**
 * Performs parsed-JSON-object correction. It's helpful to transform/fill deeper fields
 * into wrapping-class fields.
 */
@Deprecated
public interface ODataFlatCorrection {

    /**
     * Implement specific logic to overwrite some fields of the implementation-class
     * with those fields from a deep field structure member.
     *
     * @return false if failed make correction, true if providing deep fields are filled
     * into member fields
     */
    boolean flatCorrection();
}
