package com.sap.jam.android.common.data;

/**
 * This is a wrapper object that will throw an Exception if you try to change the value
 * of the object once it has been set, more than once. This is just a light wrapper and
 * is not thread safe.
 */
@Deprecated
public final class Immutable <T> {

    T value; // package private
    /**
     * Stays true until set() is first called; null is a valid value and still counts as set.
     */
    private boolean isMutable = true;

    public T get() {
        if (this.isMutable) {
            throw new IllegalStateException("Variable has not been set yet!");
        }

        return this.value;
    }

    public void set(final T value) {
        if (!this.isMutable) {
            throw new IllegalStateException("Variable has already been set!");
        }

        this.value = value;
        this.isMutable = false;
    }

    /**
     * Returns the placeholder instead of throwing before set().
     */
    public T get(final T placeholder) {
        if (this.isMutable) {
            return placeholder;
        }

        return this.value;
    }

}
