/*
 * Successful LoadResult carrying the value; ResultPoster turns it into ValueState.
 */
package app.cache;

public final class ValueResult<T> extends LoadResult<T> {
  public ValueResult(T value) {
    this.value = value;
  }

  public final T value;
}
