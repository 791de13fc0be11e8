package com.sap.jam.android.v2.data.util

/**
 * A loaded value with its status. LOADING may already carry data (a cached copy); error is set
 * only with ERROR.
 */
data class Resource<out T>(val status: Status, val data: T?, val error: Throwable?) {

    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> error(error: Throwable): Resource<T> = Resource(Status.ERROR, null, error)

        fun <T> loading(data: T? = null): Resource<T> = Resource(Status.LOADING, data, null)
    }
}
