/*
 * Base for model objects that gives every ODataEntity method a neutral default (null, false, 0 or
 * a no-op), so subclasses override only what applies to them. It also keeps a set of watchers that
 * notifyDataChanged calls with this item. In debug builds toString lists the object's own declared
 * fields through reflection.
 */
package com.sap.jam.android.db.models;

import android.os.Parcelable;

import com.sap.jam.android.common.AppConfig;
import com.sap.jam.android.common.interfaces.ODataEntity;
import com.sap.jam.android.common.util.JamLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;

/**
 * The base class for all OData model classes, e.g. {@link Member}.
 */
public abstract class ODataItem implements ODataEntity, Parcelable {

    /**
     * Transient, so Gson's default exclusion skips it. Being a HashSet, adding the same watcher
     * twice keeps one entry, so it is notified once per change.
     */
    private final transient HashSet<DataWatcher<ODataEntity>> mWatchers = new HashSet<>();

    /**
     * Reads only the fields declared on the runtime class itself, so inherited fields such as the
     * watcher set are not listed; nested values print through their own toString.
     */
    private String dump(final ODataItem obj) {
        if (AppConfig.debug()) {
            Class<?> cls = obj.getClass();
            StringBuilder sb = new StringBuilder("{")
                    .append(cls.getName())
                    .append(" [ ");
            for (Field field : cls.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    // Lets private fields be read.
                    if (!field.isAccessible()) {
                        field.setAccessible(true);
                    }
                    try {
                        sb.append(field.getName())
                                .append(" : ")
                                .append(field.get(obj) == null ? "null" : field.get(obj).toString())
                                .append(", ");
                    } catch (IllegalAccessException e) {
                        // A field that cannot be read is logged and left out, and the dump goes on
                        // with the next field.
                        JamLog.e("ODataItem", e);
                    }
                }
            }
            // A trailing ", " stays before the closing "]}". For a QrImage with only id "7" set,
            // the result looks like "{com.sap.jam.android.db.models.QrImage [ metadata : null, id
            // : 7, url : null, ]}", with field order as getDeclaredFields gives it, which is
            // unspecified.
            return sb.append("]}").toString();
        } else {
            // With debug off, toString returns Object's form, so this branch does not call back
            // into dump.
            return toString();
        }
    }


    @Override
    public void addDataWatcher(final DataWatcher<ODataEntity> watcher) {
        mWatchers.add(watcher);
    }


    @Override
    public void notifyDataChanged() {
        // Watchers are called in no set order. A watcher must not add or remove watchers inside
        // onUpdate, because changing a HashSet while iterating it throws
        // ConcurrentModificationException.
        for (DataWatcher<ODataEntity> watcher : mWatchers) {
            watcher.onUpdate(this);
        }
    }

    @Override
    public void removeDataWatcher(final DataWatcher<ODataEntity> watcher) {
        mWatchers.remove(watcher);
    }

    @Override
    public String toString() {
        return AppConfig.debug() ? dump(this) : super.toString();
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public Metadata getMetadata() {
        return null;
    }

    @Override
    public String getQRShareableTypeString() {
        return null;
    }

    @Override
    public String getCombinedId() {
        return null;
    }

    @Override
    public boolean hasCombinedId() {
        return false;
    }

    @Override
    public boolean hasShareUri() {
        return false;
    }

    @Override
    public String buildShareUri() {
        return null;
    }

    @Override
    public boolean isLiked() {
        return false;
    }

    /**
     * A no-op, so isLiked keeps returning false unless a subclass overrides both methods.
     */
    @Override
    public void setLiked(boolean liked) {
        // no op
    }

    @Override
    public boolean isLikeAble() {
        return false;
    }

    @Override
    public int getLikesCount() {
        return 0;
    }

    @Override
    public void setLikesCount(int count) {
        // no op
    }

    @Override
    public String getLikersUri() {
        return null;
    }

    @Override
    public String getToggleLikeUri() {
        return null;
    }

    @Override
    public int getFeedCommentsCount() {
        return 0;
    }

    @Override
    public void setFeedCommentsCount(int count) {

    }

    @Override
    public boolean hasFeedComments() {
        return false;
    }

    @Override
    public boolean hasMoreMetaInfo() {
        return false;
    }

    @Override
    public String getTags() {
        return null;
    }

    @Override
    public void setTags(final String tags) {

    }

    @Override
    public String getFeedEntriesUri() {
        return null;
    }

    @Override
    public String getDeleteableTags() {
        return null;
    }

    @Override
    public void setDeleteableTags(String deleteableTags) {

    }

    @Override
    public int getMirrorsCount() {
        return 0;
    }

    @Override
    public ODataMirrorItem getMirrorSource() {
        return null;
    }

    @Override
    public String getCommentsFeedWidgetUrl() {
        return null;
    }
}
