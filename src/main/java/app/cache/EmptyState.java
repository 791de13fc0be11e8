/*
 * LoadState subtype that carries neither a value nor an error.
 */
package app.cache;

public final class EmptyState<T> extends LoadState<T> {
}
