/*
 * Holds one page of an OData collection response as Gson maps it: the total count, the link to the
 * next page and the result items. getTypeFromClass turns a model class into a full generic Type,
 * which Gson needs because a Class object alone loses the element type through erasure.
 * emptyCollection gives a page whose item list is empty rather than null.
 */
package com.sap.jam.android.db.models;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class ODataCollection<T extends ODataItem> {

    /**
     * An int, so it stays 0 when the response has no "__count" key.
     */
    @SerializedName("__count")
    public int count;

    @SerializedName("__next")
    public String next;

    @SerializedName("results")
    public List<T> items;

    public static <T extends ODataItem> ODataCollection<T> emptyCollection() {
        ODataCollection<T> col = new ODataCollection<>();
        // The list is immutable, so adding to items on this collection throws
        // UnsupportedOperationException; count stays 0 and next stays null.
        col.items = Collections.emptyList();
        return col;
    }

    public static Type getTypeFromClass(Class<? extends ODataItem> clazz) {
        Type type;
        if (Member.class.equals(clazz)) {
            // Each branch makes an anonymous TypeToken subclass so the type argument is kept at
            // compile time; any new model class needs its own branch here.
            type = new TypeToken<ODataCollection<Member>>() {
            }.getType();
        } else if (Group.class.equals(clazz)) {
            type = new TypeToken<ODataCollection<Group>>() {
            }.getType();
        } else if (AwayAlert.class.equals(clazz)) {
            type = new TypeToken<ODataCollection<AwayAlert>>() {
            }.getType();
        } else if (Folder.class.equals(clazz)) {
            type = new TypeToken<ODataCollection<Folder>>() {
            }.getType();
        } else if (ContentListItem.class.equals(clazz)) {
            type = new TypeToken<ODataCollection<ContentListItem>>() {
            }.getType();
        } else if (ContentItem.class.equals(clazz)) {
            type = new TypeToken<ODataCollection<ContentItem>>() {
            }.getType();
        } else if (GroupMembership.class.equals(clazz)) {
            type = new TypeToken<ODataCollection<GroupMembership>>() {
            }.getType();
        } else if (Idea.class.equals(clazz)) {
            type = new TypeToken<ODataCollection<Idea>>() {
            }.getType();
        } else {
            // The checks use equals on the exact class, so a subclass of a listed model also ends
            // up here.
            throw new IllegalArgumentException("Not supported Class Type: "
                    + clazz.toString()
                    + ". Did you register it in ODataCollection?");
        }
        return type;
    }
}
