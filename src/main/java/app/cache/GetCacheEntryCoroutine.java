package app.cache;

import app.transcode.CacheHolder;

import android.util.LruCache;

/**
 * Looks up key in the shared LruCache and returns what it finds.
 */
public final class GetCacheEntryCoroutine extends j3.h_2 implements q3.p_2 {
  public GetCacheEntryCoroutine(CacheHolder mlruCache, Object key, h3.d_2 cont) {
    super(cont);
    this.mlruCache = mlruCache;
    this.key = key;
  }

  @Override
  public final h3.d_2 create(Object receiver, h3.d_2 continuation) {
    r3.f_2.g(continuation, "completion");
    GetCacheEntryCoroutine coroutine = new GetCacheEntryCoroutine(mlruCache, key, continuation);

    return coroutine;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    // Unlike the put and remove variants, this returns invokeSuspend's result, so the cached value
    // reaches the caller.
    return ((GetCacheEntryCoroutine) create(p1, (h3.d_2) p2)).invokeSuspend(f3.k_2.a);
  }


  @Override
  public final Object invokeSuspend(Object outcome) {
    try {
      if (outcome instanceof f3.f_2) {
        throw ((f3.f_2) outcome).d;
      }
      // Yields null on a miss; a null key throws NullPointerException.
      return ((LruCache) mlruCache.lruCache).get(key);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public final CacheHolder mlruCache;

  public final Object key;
}
