package com.sap.jam.android.search;

/**
 * Object types of a search result's ObjectReference, as the server names them in its "Type" field.
 */
public enum ObjectReferenceType {
    MEMBER("Member"),
    MESSAGE("Message");

    public final String text;

    ObjectReferenceType(String text) {
        this.text = text;
    }
}
