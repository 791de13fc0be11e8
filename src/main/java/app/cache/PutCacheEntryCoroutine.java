package app.cache;

import app.transcode.CacheHolder;

import android.util.LruCache;

import com.sap.jam.android.v2.data.vo.GroupV2;

/**
 * Stores cacheValue under key in the LruCache held by CacheHolder.
 */
public final class PutCacheEntryCoroutine extends j3.h_2 implements q3.p_2 {

  public PutCacheEntryCoroutine(CacheHolder cacheHolder, Object key, GroupV2 cacheValue, h3.d_2 cont) {
    super(cont);
    this.MapsLruCache = cacheHolder;
    this.key = key;
    this.cacheValue = cacheValue;
  }

  @Override
  public final h3.d_2 create(Object receiver, h3.d_2 continuation) {
    r3.f_2.g(continuation, "completion");
    final GroupV2 cacheValue = this.cacheValue;
    PutCacheEntryCoroutine coroutine = new PutCacheEntryCoroutine(MapsLruCache, key, cacheValue, continuation);
    return coroutine;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    PutCacheEntryCoroutine coroutine = (PutCacheEntryCoroutine) create(p1, (h3.d_2) p2);
    f3.k_2 unit = f3.k_2.a;
    // Only f3.k_2.a comes back, never the cache's previous value.
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object outcome) {
    try {
      if (outcome instanceof f3.f_2) {
        throw ((f3.f_2) outcome).d;
      }
      ((LruCache) MapsLruCache.lruCache).put(key, cacheValue);
      return f3.k_2.a;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public final CacheHolder MapsLruCache;

  public final Object key;

  public final GroupV2 cacheValue;


}
