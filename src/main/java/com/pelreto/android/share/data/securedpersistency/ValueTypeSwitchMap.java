/*
 * Fills a lookup table once, when the class is loaded, that maps each value type's ordinal to a
 * fixed case number grouped by storage kind.
 */
package com.pelreto.android.share.data.securedpersistency;

public abstract class ValueTypeSwitchMap {
    /**
     * Maps a type ordinal to the case labels of SqliteQueue.upsert: 1 to 3 for integer columns, 4
     * and 5 for real ones, 6 to 8 for text and 9 to 13 for blobs. Sized from values().
     */
    public static final int[] CASE_OF_TYPE = new int[SFSecureStore.Type.values().length];

    static {
        // Each assignment has its own try, so a constant missing at run time leaves only its own
        // entry at 0, which matches none of the numbers 1 to 13, while the other entries are still
        // filled.
        try {
            // INTEGER has ordinal 2, after STRING and BOOLEAN, so entry 2 holds 1.
            CASE_OF_TYPE[SFSecureStore.Type.INTEGER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[SFSecureStore.Type.LONG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[SFSecureStore.Type.BOOLEAN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[SFSecureStore.Type.DOUBLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[SFSecureStore.Type.FLOAT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            // STRING has ordinal 0, so entry 0 holds 6; the numbers follow storage kind, not
            // declaration order.
            CASE_OF_TYPE[SFSecureStore.Type.STRING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[SFSecureStore.Type.JSONOBJECT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[SFSecureStore.Type.JSONARRAY.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[SFSecureStore.Type.BYTES.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[SFSecureStore.Type.SERIALIZABLE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[SFSecureStore.Type.BITMAP.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[SFSecureStore.Type.LIST.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            // MAP has ordinal 12, the last of 13 entries, so every slot gets a number; a newly
            // added constant stays 0 until it gets a line here.
            CASE_OF_TYPE[SFSecureStore.Type.MAP.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
    }
}
