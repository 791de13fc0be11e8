/*
 * Extension helpers for posting work to the main thread and showing toasts. The lambda post wraps
 * its block and delegates to the Runnable post. The resource toast resolves its string, and the
 * text toast maps the two flags to one of four Toasts calls.
 */
@file:JvmName("ContextEx")

package com.sap.jam.android.extension

import android.app.Activity
import android.content.Context
import android.os.Handler

import com.sap.jam.android.common.util.Toasts

fun Activity.post(runnable: Runnable, delayMillis: Long = 0) {
    // A new Handler on the main looper each call; even a zero delay runs later, after the current
    // message, never inline.
    Handler(mainLooper).postDelayed(runnable, delayMillis)
}

fun Activity.post(delayMillis: Long = 0, block: () -> Unit) {
    val runnable = Runnable(block)
    post(runnable, delayMillis)
}

fun Context.toastStyle(resId: Int, isBottom: Boolean = true, isShort: Boolean = true) {
    val toastText: String = this.getString(resId)
    this.toastStyle(toastText, isBottom, isShort)
}

fun Context.toastStyle(text: String, isBottom: Boolean = true, isShort: Boolean = true) {
    // The four branches cover every flag combination, so exactly one runs; e.g. isBottom=false,
    // isShort=true calls showTopShort.
    when {
        isBottom && isShort -> {
            Toasts.showBottomShort(this, text)
        }
        !isBottom && isShort -> {
            Toasts.showTopShort(this, text)
        }
        isBottom && !isShort -> {
            Toasts.showBottomLong(this, text)
        }
        !isBottom && !isShort -> {
            Toasts.showTopLong(this, text)
        }
    }
}
