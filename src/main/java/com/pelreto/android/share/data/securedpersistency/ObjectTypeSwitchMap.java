/*
 * Maps each SFSecureStore.Type constant, by its ordinal, to a case number from 1 to 8, so a switch
 * can branch on CASE_OF_TYPE[type.ordinal()] instead of on the enum itself.
 */
package com.pelreto.android.share.data.securedpersistency;

public abstract class ObjectTypeSwitchMap {
    /**
     * The array is sized to the count of Type constants, so any ordinal is a valid index, and a
     * type with no assignment below reads as 0.
     */
    public static final int[] CASE_OF_TYPE = new int[SFSecureStore.Type.values().length];

    static {
        // Each assignment has its own try, so a constant missing at run time raises
        // NoSuchFieldError for that slot only; that slot stays 0 and the other slots are still
        // filled.
        try {
            CASE_OF_TYPE[SFSecureStore.Type.STRING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[SFSecureStore.Type.JSONARRAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[SFSecureStore.Type.JSONOBJECT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[SFSecureStore.Type.BYTES.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[SFSecureStore.Type.SERIALIZABLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[SFSecureStore.Type.BITMAP.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[SFSecureStore.Type.LIST.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[SFSecureStore.Type.MAP.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
