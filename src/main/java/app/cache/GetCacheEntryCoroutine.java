/*
 * Reads one key from the LruCache held by a BoundedCache inside a coroutine body. invoke makes a
 * fresh instance through create and returns what invokeSuspend returns. That is the cached value,
 * or whatever LruCache.get yields for a missing key.
 */
package app.cache;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.util.LruCache;

public final class GetCacheEntryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public GetCacheEntryCoroutine(BoundedCache cache, Object key, Continuation cont) {
    super(2, cont);
    this.cache = cache;
    this.key = key;
  }

  @Override
  public final Continuation create(Object receiver, Continuation continuation) {
    Intrinsics.checkNotNullParameter(continuation, "completion");
    return new GetCacheEntryCoroutine(cache, key, continuation);
  }

  @Override
  public final Object invoke(Object receiver, Object continuation) {
    // Unlike the put and remove coroutines, the lookup result is returned here rather than
    // replaced with Unit.
    return ((GetCacheEntryCoroutine) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }


  @Override
  public final Object invokeSuspend(Object outcome) {
    try {
      ResultKt.throwOnFailure(outcome);
      // LruCache.get also marks a found entry as most recently used, so reads change which entry
      // is evicted first.
      return ((LruCache) cache.lruCache).get(key);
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

  public final Object key;
}
