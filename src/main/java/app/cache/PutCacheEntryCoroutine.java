/*
 * Writes a GroupV2 under a key into the LruCache held by a BoundedCache, as a coroutine body.
 * invoke copies the three inputs into a new instance through create and runs invokeSuspend, which
 * checks the resumed outcome before the put. Exceptions from the cache pass through sneakyThrow
 * unchanged.
 */
package app.cache;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.util.LruCache;

import com.sap.jam.android.v2.data.vo.GroupV2;

/**
 * Stores cacheValue under key in the LruCache held by BoundedCache.
 */
public final class PutCacheEntryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

  public PutCacheEntryCoroutine(BoundedCache cache, Object key, GroupV2 cacheValue, Continuation cont) {
    super(2, cont);
    this.cache = cache;
    this.key = key;
    this.cacheValue = cacheValue;
  }

  @Override
  public final Continuation create(Object receiver, Continuation continuation) {
    Intrinsics.checkNotNullParameter(continuation, "completion");
    return new PutCacheEntryCoroutine(cache, key, cacheValue, continuation);
  }

  @Override
  public final Object invoke(Object receiver, Object continuation) {
    PutCacheEntryCoroutine coroutine = (PutCacheEntryCoroutine) create(receiver, (Continuation) continuation);
    Unit unit = Unit.INSTANCE;
    // Only Unit.INSTANCE comes back, never the cache's previous value.
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object outcome) {
    try {
      // A failed outcome is thrown here, before the put, so the cache is left unchanged. A null
      // key or null cacheValue makes LruCache.put throw NullPointerException.
      ResultKt.throwOnFailure(outcome);
      ((LruCache) cache.lruCache).put(key, cacheValue);
      // The put may have evicted least recently used entries to keep the cache within its maximum
      // size, so a write can drop other keys.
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

  public final Object key;

  public final GroupV2 cacheValue;


}
