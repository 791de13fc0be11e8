package app.cache;

/**
 * What one cache read comes to: a ValueResult (null on a miss) or an ErrorResult.
 */
public abstract sealed class LoadResult<T> permits ValueResult, ErrorResult {
}
