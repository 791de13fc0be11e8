package com.sap.jam.android.common.interfaces;

import com.sap.jam.android.db.models.Metadata;
import com.sap.jam.android.db.models.ODataMirrorItem;

/**
 * Superseded; keep new entity types off this interface where possible.
 */
@Deprecated
public interface ODataEntity {
	public String getId();
	public String getCombinedId();
	public boolean hasCombinedId();
	public Metadata getMetadata();
	public ODataMirrorItem getMirrorSource();

	/*
	Widget Url: Used to view Comments on an Entity
	*/
	public String getCommentsFeedWidgetUrl();
	/*
	Feed Entries Uri: Used to get Feed Entries associated with an Entity
	*/
	public String getFeedEntriesUri();

	/*
	Likes
	 */
	public boolean isLikeAble();
	public boolean isLiked();
	public void setLiked(boolean isLiked);

	/*
	Likes Count
	 */
	public int getLikesCount();
	public void setLikesCount(int count);

	/*
	Likers Uri: Used to get a list of likes
	*/
	public String getLikersUri();
	/*
	Toggle Like Uri: Switches Like of entity
	 */
	public String getToggleLikeUri();

	/*
	Feed Comments: Whether the entity has feed comments
	*/
	public boolean hasFeedComments();
	/*
	Feed Comments Count
	 */
	public int getFeedCommentsCount();
	public void setFeedCommentsCount(int count);

	/*
	Share Uri
	 */
	public boolean hasShareUri();
	/**
	 * Pair with hasShareUri, which tells whether a share URI can be built.
	 */
	public String buildShareUri();

	/*
	QR Share String
	 */
	public String getQRShareableTypeString();

	/*
	Whether more meta info is available
	 */
	public boolean hasMoreMetaInfo();

	/*
	Tags
	 */
	public String getTags();
	/**
	 * Takes the new tags string, whatever the parameter name says.
	 */
	public void setTags(String id);

	/*
	Tags that user can delete
	 */
	public String getDeleteableTags();
	/**
	 * Takes the new deletable tags string, whatever the parameter name says.
	 */
	public void setDeleteableTags(String id);

	/*
	Mirrors
	 */
	public int getMirrorsCount();

	/*
	Data Watchers
	*/
	public void addDataWatcher(DataWatcher<ODataEntity> dataWatcher);
	public void removeDataWatcher(DataWatcher<ODataEntity> dataWatcher);
	/**
	 * Meant to call onUpdate on every watcher added through addDataWatcher.
	 */
	public void notifyDataChanged();

	/**
	 * Change callback; for entity watchers D is ODataEntity.
	 */
	public static interface DataWatcher<D> {
		public void onUpdate(D data);
	}
}
