package app.cache;

/**
 * What a LiveData of a cache read holds: EmptyState until the read is done, then ValueState or
 * ErrorState.
 */
public abstract class LoadState<T> {
}
