/*
 * Static helpers that read and write cached groups and memberships through the ContentResolver,
 * converting models to and from ContentValues or cursors with DataConverter. Every method accepts
 * a null Context and falls back to the application context. saveOrUpdateGroup first copies the
 * locally kept access time and pinned flag from any stored row into the object, so writing a fresh
 * copy keeps them. Each query cursor is closed in a finally block.
 */
package com.sap.jam.android.group.detail.data;

import ioutil.IoUtils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sap.jam.android.common.JamApp;
import com.sap.jam.android.db.models.Group;
import com.sap.jam.android.db.models.GroupMembership;
import com.sap.jam.android.experiment.data.DataConverter;
import com.sap.jam.android.experiment.data.JamDataContract;

import java.util.List;

@Deprecated
public class GroupDataDelegate {

    /**
     * Lets callers holding a null context still reach the content provider through the application
     * context.
     */
    private static Context checkNull(Context context) {
        return context != null ? context : JamApp.getAppContext();
    }

    public static void saveOrUpdateGroup(Context context, Group group, boolean viewed) {
        ContentResolver contentResolver = checkNull(context).getContentResolver();
        // Reads only the two locally tracked columns of the stored row; the group passed in is
        // changed in place with those values.
        Cursor cursor = contentResolver.query(JamDataContract.GroupEntry.groupUri(group.id), new String[]{
                "groups_access_time", "groups_pinned"}, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                //Not default values
                group.accessTime = cursor.getLong(cursor.getColumnIndex("groups_access_time"));
                group.pinned = cursor.getInt(cursor.getColumnIndex("groups_pinned")) > 0;
            }
            // Opening the group counts as an access: a stored access time of 1000 is replaced by
            // the current clock time when viewed is true and kept when it is false.
            if (viewed) {
                group.accessTime = System.currentTimeMillis();
            }
            // The insert runs even when no row was found, and then the group is written with its
            // own access time and pinned flag.
            contentResolver.insert(JamDataContract.GroupEntry.CONTENT_URI, DataConverter.convert(group, Group.class));
        } finally {
            // Runs after the insert on every path, including when the insert throws.
            IoUtils.close(cursor);
        }
    }

    public static void deleteGroup(Context context, String groupId) {
        checkNull(context).getContentResolver().delete(JamDataContract.GroupEntry.groupUri(groupId), null, null);
    }

    public static void addGroupMembership(Context context, GroupMembership groupMembership) {
        // Single insert with no lookup, so nothing stored is merged into the membership first.
        ContentValues values = DataConverter.convert(groupMembership, GroupMembership.class);
        checkNull(context).getContentResolver().insert(JamDataContract.GroupMembershipEntry.CONTENT_URI, values);
    }

    public static void addGroups(Context context, List<Group> groups) {
        // One bulk insert for the whole list; unlike saveOrUpdateGroup, stored access time and
        // pinned flag are not copied in, so every value comes from each Group object.
        ContentValues[] valuesArray = DataConverter.convert(groups, Group.class);
        checkNull(context).getContentResolver().bulkInsert(JamDataContract.GroupEntry.CONTENT_URI, valuesArray);
    }

    public static Group getGroup(Context context, String groupId) {
        Cursor cursor = checkNull(context).getContentResolver()
                .query(JamDataContract.GroupEntry.groupUri(groupId), null, null, null, null);
        try {
            // Returns null both when the provider gives no cursor and when no row matches the id.
            if (cursor != null && cursor.moveToFirst()) {
                return DataConverter.convertFromCursor(cursor, Group.class);
            } else {
                return null;
            }
        } finally {
            IoUtils.close(cursor);
        }
    }

    public static void updateGroupPinState(Context context, Group group, boolean pinned) {
        ContentResolver contentResolver = checkNull(context).getContentResolver();
        // Used only as an existence check; the projected column is never read.
        Cursor cursor = contentResolver.query(JamDataContract.GroupEntry.groupUri(group.id), new String[]{"groups_pinned"}, null, null, null);
        try {
            // An existing row gets only its pinned column updated, leaving the other stored fields
            // as they are; a missing row is created from the whole group with the new flag, which
            // also changes the caller's object.
            if (cursor != null && cursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                values.put("groups_pinned", pinned);
                contentResolver.update(JamDataContract.GroupEntry.groupUri(group.id), values, null, null);
            } else {
                group.pinned = pinned;
                contentResolver.insert(JamDataContract.GroupEntry.CONTENT_URI, DataConverter.convert(group, Group.class));
            }
        } finally {
            IoUtils.close(cursor);
        }
    }

    public static void resetGroupsPinState(Context context) {
        ContentResolver contentResolver = checkNull(context).getContentResolver();
        ContentValues values = new ContentValues();
        values.put("groups_pinned", false);
        // No selection is given, so the update applies to every row the provider addresses through
        // the table URI, for example unpinning all cached groups at once.
        contentResolver.update(JamDataContract.GroupEntry.CONTENT_URI, values, null, null);
    }

}
