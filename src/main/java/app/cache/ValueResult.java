package app.cache;

/**
 * ResultPoster maps this to a ValueState; a null value passes through.
 */
public final class ValueResult extends LoadResult {
  public ValueResult(Object value) {
    this.value = value;
  }

  public final Object value;
}
