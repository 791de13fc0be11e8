/*
 * Maps model objects to and from Android ContentValues by reflection over fields annotated with
 * DbColumn, using each annotation's value as the column name. Cursor rows are first copied into
 * ContentValues, then filled into a fresh instance, so cursor reads and ContentValues reads share
 * one path. Types are matched by comparing Class.toString, and only String, int, boolean, long and
 * Date fields are accepted; any other annotated type throws. A separate helper pulls a
 * NavigationProperty.Single field out of each element of a list.
 */
package com.sap.jam.android.experiment.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.sap.jam.android.common.util.JamLog;
import com.sap.jam.android.db.models.GroupMembership;
import com.sap.jam.android.db.models.Member;
import com.sap.jam.android.db.models.NavigationProperty;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class DataConverter {

    private static final String TAG = DataConverter.class.getSimpleName();

    public static <T> ContentValues convert(T t, Class<T> tClass) {
        ContentValues vals = new ContentValues();
        // Only fields declared directly on tClass are scanned, so annotated fields inherited from
        // a superclass are not written.
        for (Field field : tClass.getDeclaredFields()) {
            if (field.isAnnotationPresent(DbColumn.class)) {
                String columnName = field.getAnnotation(DbColumn.class).value();
                try {
                    Class<?> fieldType = field.getType();
                    // The field is read without setAccessible, so a non-public annotated field
                    // raises IllegalAccessException, which is rethrown below as a
                    // RuntimeException.
                    if (fieldType.toString().equals(String.class.toString())) {
                        vals.put(columnName, (String) field.get(t));
                    } else if (fieldType.toString().equals(int.class.toString())) {
                        vals.put(columnName, field.getInt(t));
                    } else if (fieldType.toString().equals(boolean.class.toString())) {
                        vals.put(columnName, field.getBoolean(t));
                    } else if (fieldType.toString().equals(long.class.toString())) {
                        vals.put(columnName, field.getLong(t));
                    } else if (fieldType.toString().equals(Date.class.toString())) {
                        // A Date is stored as epoch milliseconds. A null Date leaves the column
                        // out entirely instead of writing a null value.
                        Date date = (Date) field.get(t);
                        if (date != null) {
                            vals.put(columnName, date.getTime());
                        }
                    } else {
                        throw new IllegalArgumentException("Unsupported DB type: " + fieldType.toString());
                    }
                } catch (IllegalAccessException e) {
                    JamLog.e(TAG, e);
                    throw new RuntimeException("@DbColumn annotated field should be public!");
                }
            }
        }
        return vals;
    }

    /**
     * Reads only the row the cursor currently points at; the caller must have positioned it.
     */
    public static <T> T convertFromCursor(Cursor cursor, Class<T> tClass) {
        ContentValues vals = new ContentValues();
        DatabaseUtils.cursorRowToContentValues(cursor, vals);
        return convert(vals, tClass);
    }

    public static <T> List<T> convertFromCursorToList(Cursor cursor, Class<T> tClass) {
        List<T> list = new ArrayList<T>();
        // An empty cursor fails moveToFirst and yields an empty list. Otherwise every row is
        // converted, and the cursor ends past the last row.
        if (cursor.moveToFirst()) {
            do {
                list.add(convertFromCursor(cursor, tClass));
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Reads the same ContentValues twice, once per class, so a joined row with both membership and
     * member columns fills both objects.
     */
    public static GroupMembership convertToGroupMembership(ContentValues vals) {
        GroupMembership groupMembership = convert(vals, GroupMembership.class);
        Member member = convert(vals, Member.class);
        groupMembership.setMember(member);
        return groupMembership;
    }

    public static <T> ContentValues[] convert(List<T> list, Class<T> tClass) {
        List<ContentValues> vals = new ArrayList<ContentValues>();
        for (T t : list) {
            vals.add(convert(t, tClass));
        }
        return vals.toArray(new ContentValues[list.size()]);
    }

    public static <T> T convert(ContentValues vals, Class<T> tClass) {
        try {
            // Needs a public no-argument constructor; a failure here surfaces as a
            // RuntimeException from one of the catch blocks below.
            T t = tClass.newInstance();
            for (Field field : tClass.getDeclaredFields()) {
                if (field.isAnnotationPresent(DbColumn.class)) {
                    String columnName = field.getAnnotation(DbColumn.class).value();
                    Class<?> fieldType = field.getType();
                    if (fieldType.toString().equals(String.class.toString())) {
                        field.set(t, vals.getAsString(columnName));
                    } else if (fieldType.toString().equals(int.class.toString())) {
                        Integer val = vals.getAsInteger(columnName);
                        // A missing or null int column becomes -1 rather than 0. For example, an
                        // absent count column yields a field value of -1.
                        field.set(t, val == null ? -1 : val);
                    } else if (fieldType.toString().equals(boolean.class.toString())) {
                        Boolean val = null;
                        // SQLite returns booleans as the strings "1" or "0", so those are checked
                        // first. Any other value goes through getAsBoolean, and a null result
                        // becomes false.
                        if ("1".equals(vals.getAsString(columnName))) {
                            val = Boolean.TRUE;
                        } else if ("0".equals(vals.getAsString(columnName))) {
                            val = Boolean.FALSE;
                        } else {
                            val = vals.getAsBoolean(columnName);
                        }
                        field.set(t, val == null ? false : val);
                    } else if (fieldType.toString().equals(long.class.toString())) {
                        Long val = vals.getAsLong(columnName);
                        // As with int, a missing long becomes -1L. A missing Date column becomes
                        // null, and a present one is read as epoch milliseconds.
                        field.set(t, val == null ? -1L : val);
                    } else if (fieldType.toString().equals(Date.class.toString())) {
                        Long val = vals.getAsLong(columnName);
                        field.set(t, val == null ? null : new Date(val));
                    } else {
                        throw new IllegalArgumentException("Unsupported DB type: " + fieldType.toString());
                    }
                }
            }
            return t;
        } catch (InstantiationException e) {
            JamLog.e(TAG, e);
            throw new RuntimeException("Cannot init instance for class: " + tClass.toString());
        } catch (IllegalAccessException e) {
            JamLog.e(TAG, e);
            throw new RuntimeException("Class: " + tClass.toString() + " dose not have a public default constructor");
        }
    }

    public static <T> List<T> convert(ContentValues[] valsList, Class<T> tClass) {
        List<T> list = new ArrayList<T>();
        for (ContentValues vals : valsList) {
            list.add(convert(vals, tClass));
        }
        return list;
    }

    /**
     * Uses the first field of mClass that carries NavigationProperty.Single and whose type can
     * hold sClass, in reflection order. It returns null if no such field exists or any read fails,
     * and otherwise returns one entry per element of ms, possibly null.
     */
    public static <M, S> List<S> convert(List<M> ms, Class<M> mClass, Class<S> sClass) {
        Field field = null;
        for (Field f : mClass.getDeclaredFields()) {
            if (f.isAnnotationPresent(NavigationProperty.Single.class) &&
                    f.getType().isAssignableFrom(sClass)) {
                field = f;
                break;
            }
        }
        if (field == null) {
            return null;
        }
        List<S> ss = new ArrayList<S>();
        for (M m : ms) {
            try {
                ss.add((S) field.get(m));
            } catch (IllegalAccessException e) {
                JamLog.e(TAG, e);
                return null;
            }
        }
        return ss;
    }

}
