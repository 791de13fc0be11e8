package com.pelreto.android.share.data.securedpersistency;

public enum  SFSecureStore$Type {
    //Primitives
    STRING,
    BOOLEAN,
    INTEGER,
    LONG,
    FLOAT,
    DOUBLE,

    //Non Primitives
    SERIALIZABLE,
    BYTES,
    BITMAP,
    JSONOBJECT,
    JSONARRAY,
    LIST,
    MAP;

    /**
     * The returned table decides where rows of this type are written and read. Moving a type to
     * another table hides its existing rows. Every constant is listed, so null is returned only
     * for a constant added without a case here.
     */
    public static String getTargetTableName(SFSecureStore$Type type) {
        switch(type) {
            case STRING:
            case JSONARRAY:
            case JSONOBJECT:
                return "table_text";
            case BYTES:
            case SERIALIZABLE:
            case BITMAP:
            case LIST:
            case MAP:
                return "table_blob";
            case INTEGER:
            case LONG:
            case BOOLEAN:
                return "table_integer";
            case FLOAT:
            case DOUBLE:
                return "table_real";
            default:
                return null;
        }
    }

    /**
     * Numeric types return false; all text and blob types return true.
     */
    public static boolean isFileSupportedType(SFSecureStore$Type type) {
        switch (type) {
            case STRING:
            case JSONARRAY:
            case JSONOBJECT:
            case BYTES:
            case SERIALIZABLE:
            case BITMAP:
            case LIST:
            case MAP:
                return true;
        }
        return false;
    }

}
