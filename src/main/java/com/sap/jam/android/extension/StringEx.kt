/*
 * String helpers for URL comparison, OData escaping, membership tests and SHA-1 hex digests.
 */
@file:JvmName("StringEx")

package com.sap.jam.android.extension

import android.net.Uri

import androidx.collection.ArrayMap

import com.sap.jam.android.common.util.UrlUtility

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

fun String.equalsAsUrl(
        that: String,
        ignoreShowItemOnly: Boolean = true,
        ignoreScheme: Boolean = true
): Boolean {
    val thatUri = Uri.parse(that)

    // ignore not valid url, such as 'sapjam://'
    if (!UrlUtility.isValidWebUrl(thatUri)) {
        return false
    }

    val thisUri = Uri.parse(this@equalsAsUrl)

    val thisParams = ArrayMap<String, String?>()
    // Collecting into maps makes parameter order irrelevant; a repeated key keeps only the first
    // value getQueryParameter returns.
    thisUri.queryParameterNames.forEach {
        if (!ignoreShowItemOnly || it != "show_item_only") {
            thisParams[it] = thisUri.getQueryParameter(it)
        }
    }

    val thatParams = ArrayMap<String, String?>()
    thatUri.queryParameterNames.forEach {
        if (!ignoreShowItemOnly || it != "show_item_only") {
            thatParams[it] = thatUri.getQueryParameter(it)
        }
    }

    return (ignoreScheme || thisUri.scheme == thatUri.scheme) &&
            (thisUri.authority == thatUri.authority) &&
            (thisUri.path!!.trimEnd('/') == thatUri.path!!.trimEnd('/')) &&
            (thisParams == thatParams)
}

fun String?.escapeOData(): String {
    return UrlUtility.escapeODataString(this)
}

/**
 * A null receiver matches when any option is null.
 */
fun String?.isIn(vararg options: String?): Boolean {
    return this in options
}

private val HEX_DIGITS = "0123456789abcdef".toCharArray()

fun String?.toSha1Hex(): String {
    // A null receiver is hashed as the four-character text "null", so it collides with the string
    // "null".
    val bytes = (this ?: "null").toByteArray()
    val digest = try {
        MessageDigest.getInstance("SHA-1")
    } catch (e: NoSuchAlgorithmException) {
        // Rethrown unchecked so callers need no checked-exception handling.
        throw IllegalArgumentException(e)
    }
    // SHA-1 yields 20 bytes, so the result is always 40 lowercase hex chars.
    val hexChars = (digest.digest(bytes)).run {
        val source = this
        CharArray(size shl 1).apply {
            var j = 0
            // two hex digits per byte, high nibble first
            for (i in 0 until source.size) {
                val v = source[i].toInt()
                // Masking removes sign extension: byte -1 gives v=-1, (v and 0xf0) ushr 4 = 15 and
                // v and 0xf = 15, producing "ff".
                this[j++] = HEX_DIGITS[(v and 0xf0) ushr 4]
                this[j++] = HEX_DIGITS[v and 0xf]
            }
        }
    }
    return String(hexChars)
}
