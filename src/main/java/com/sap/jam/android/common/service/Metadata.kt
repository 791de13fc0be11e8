/*
 * Holds the resource path that PostFeedService builds for each content item.
 */
package com.sap.jam.android.common.service

data class Metadata(val uri: String)
