package app.cache;

/**
 * Built by ResultPoster from a ValueResult; value may be null.
 */
public final class ValueState extends LoadState {
  public ValueState(Object value) {
    this.value = value;

  }

  public final Object value;
}
