/*
 * A LiveData that only ever carries null: the private constructor posts null, and instances come
 * only from the static create or Companion.create.
 */
package com.sap.jam.android.v2.data.util;

import androidx.lifecycle.LiveData;

public final class AbsentLiveData<T> extends LiveData<T> {
    public static final Companion Companion = new Companion();

    private AbsentLiveData() {
        // postValue hands the null to the main thread, so observers get it after that dispatch,
        // not during construction.
        postValue(null);
    }

    public static <T> LiveData<T> create() {
        return Companion.create();
    }

    public static final class Companion {
        private Companion() {}

        public final <T> LiveData<T> create() {
            return new AbsentLiveData<>();
        }
    }
}
