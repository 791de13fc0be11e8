/*
 * Wraps a Metadata entry so that Gson writes each attachment as a __metadata object.
 */
package com.sap.jam.android.common.service

data class Attachment(val __metadata: Metadata)
