/*
 * LoadState holding a loaded value, built by ResultPoster from ValueResult.
 */
package app.cache;

public final class ValueState<T> extends LoadState<T> {
  public ValueState(T value) {
    this.value = value;

  }

  public final T value;
}
