package com.sap.jam.android.db.models;

import com.sap.jam.android.common.interfaces.MirrorEntity;

/**
 * The base class for all OData model classes that implements {@link MirrorEntity}
 */
public abstract class ODataMirrorItem extends ODataItem implements MirrorEntity {

   /**
    * Default: no wrapped item and no group name. Subclasses supply real values.
    */
   @Override
    public ODataItem getItem() {
        return null;
    }

    @Override
    public String getGroupName() {
        return null;
    }
}
