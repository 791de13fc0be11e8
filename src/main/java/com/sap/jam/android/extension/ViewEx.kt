/*
 * Visibility and inflation helpers; hiding uses GONE, so the view also gives up its layout space.
 */
package com.sap.jam.android.extension

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * The parent supplies layout params; by default the view is not attached, and the caller adds it.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

fun View.hide() {
    visibility = View.GONE
}

fun View.setVisible(visible: Boolean) {
    if (visible) {
        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }
}
