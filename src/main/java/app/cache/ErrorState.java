/*
 * LoadState holding the throwable of a load, built from ErrorResult.
 */
package app.cache;

public final class ErrorState<T> extends LoadState<T> {
  public ErrorState(Throwable error) {
    this.error = error;
  }

  public final Throwable error;
}
