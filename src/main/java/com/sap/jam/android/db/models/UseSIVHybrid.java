/*
 * Contract for items that supply a web URL, a hybrid link type and an id.
 */
package com.sap.jam.android.db.models;

import com.sap.jam.android.linkhandler.HybridLinkType;

public interface UseSIVHybrid {

    String buildWebUrl();

    HybridLinkType getType();

    String getId();
}
