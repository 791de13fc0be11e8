/*
 * Failed LoadResult holding the throwable; ResultPoster turns it into ErrorState.
 */
package app.cache;

public final class ErrorResult<T> extends LoadResult<T> {
  public ErrorResult(Throwable error) {
    this.error = error;
  }

  public final Throwable error;
}
