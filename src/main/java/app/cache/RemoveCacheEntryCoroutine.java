/*
 * Deletes one String key from the LruCache held by a BoundedCache, as a coroutine body. invoke
 * builds a fresh instance through create and runs invokeSuspend, which checks the resumed outcome
 * and then removes the key. Any throwable passes through sneakyThrow unchanged.
 */
package app.cache;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.util.LruCache;

/**
 * Removes cacheKey from the LruCache in BoundedCache when run.
 */
public final class RemoveCacheEntryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public RemoveCacheEntryCoroutine(BoundedCache cache, String key, Continuation cont) {
    super(2, cont);
    this.cache = cache;
    this.cacheKey = key;
  }

  @Override
  public final Continuation create(Object receiver, Continuation continuation) {
    Intrinsics.checkNotNullParameter(continuation, "completion");
    // cacheKey is carried into the copy unchanged.
    return new RemoveCacheEntryCoroutine(cache, cacheKey, continuation);
  }

  @Override
  public final Object invoke(Object receiver, Object continuation) {
    RemoveCacheEntryCoroutine coroutine = (RemoveCacheEntryCoroutine) create(receiver, (Continuation) continuation);
    Unit unit = Unit.INSTANCE;
    // invokeSuspend's return is discarded here; the caller always gets Unit.INSTANCE.
    coroutine.invokeSuspend(unit);
    return unit;
  }


  @Override
  public final Object invokeSuspend(Object outcome) {
    try {
      // A failed outcome is rethrown before the removal, so the entry stays. A key that is not
      // present makes remove a no-op, while a null key makes LruCache.remove throw
      // NullPointerException.
      ResultKt.throwOnFailure(outcome);
      ((LruCache) cache.lruCache).remove(cacheKey);
      return Unit.INSTANCE;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public final BoundedCache cache;

  public final String cacheKey;
}
