/*
 * Restyles a character range of a TextView with an icon font and a color. The apply helpers and
 * appendIconToStart all go through applyFont, which loads the font, wraps the current text in a
 * SpannableString, and sets typeface and color spans over [start, end). The default range 0 to 1
 * styles only the first character, where an icon glyph is expected.
 */
package com.sap.jam.android.extension

import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat

import com.sap.jam.android.R
import com.sap.jam.android.compat.FontTypefaceSpan

fun TextView.applySapIcons(start: Int = 0, end: Int = 1, color: Int? = null) {
    applyFont(R.font.illXbrands, start, end, color)
}

fun TextView.applyJamIcons(start: Int = 0, end: Int = 1, color: Int? = null) {
    applyFont(R.font.jamIcons, start, end, color)
}

@JvmOverloads
fun TextView.applyMaterialIcons(start: Int = 0, end: Int = 1, color: Int? = null) {
    applyFont(R.font.material_icons, start, end, color)
}

fun TextView.appendIconToStart(fontRes: Int, icUnicode: String, withSpace: Boolean = true) {
    // The existing text is turned into a string and parsed as HTML, so its earlier spans are
    // dropped and any markup in it is interpreted.
    this.text = HtmlCompat.fromHtml("$icUnicode${when(withSpace){true -> " "; else -> ""}}${this.text}", 0)
    // Only index 0 is styled, so the icon must fit in one UTF-16 unit.
    applyFont(fontRes, 0, 1, null)
}

fun TextView.applyFont(fontRes: Int, start: Int, end: Int, color: Int? = null) {
    // If the font can't be loaded, getFont returns null and the text is left unchanged.
    ResourcesCompat.getFont(context, fontRes)?.run TypefaceBlock@{
        SpannableString(this@applyFont.text).apply {
            // TypefaceSpan only accepts a Typeface from API 28, so older versions use
            // FontTypefaceSpan.
            setSpan(
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) FontTypefaceSpan(null, this@TypefaceBlock)
                    else TypefaceSpan(this@TypefaceBlock),
                    start, end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            // Without a color, the glyph keeps the view's current text color.
            setSpan(
                    ForegroundColorSpan(color ?: this@applyFont.currentTextColor),
                    start, end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }.let {
            this@applyFont.text = it
        }
    }
}
