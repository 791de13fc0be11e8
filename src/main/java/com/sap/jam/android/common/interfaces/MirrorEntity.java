package com.sap.jam.android.common.interfaces;

import com.sap.jam.android.db.models.ODataItem;

/*
Entity that mirrors another item, which is returned by getItem()
*/
public interface MirrorEntity extends ODataEntity {
	/**
	 * Returns the item this entity mirrors, not the entity itself.
	 */
	public ODataItem getItem();
	public String getGroupName();
}
