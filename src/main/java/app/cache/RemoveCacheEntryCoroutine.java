package app.cache;

import app.transcode.CacheHolder;

import android.util.LruCache;

/**
 * Removes cacheKey from the LruCache in CacheHolder when run.
 */
public final class RemoveCacheEntryCoroutine extends j3.h_2 implements q3.p_2 {
  public RemoveCacheEntryCoroutine(CacheHolder cacheHolder, String key, h3.d_2 cont) {
    super(cont);
    this.CacheHolder = cacheHolder;
    this.cacheKey = key;
  }

  @Override
  public final h3.d_2 create(Object receiver, h3.d_2 continuation) {
    r3.f_2.g(continuation, "completion");
    RemoveCacheEntryCoroutine coroutine = new RemoveCacheEntryCoroutine(CacheHolder, cacheKey, continuation);

    return coroutine;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    RemoveCacheEntryCoroutine coroutine = (RemoveCacheEntryCoroutine) create(p1, (h3.d_2) p2);
    f3.k_2 unit = f3.k_2.a;
    // invokeSuspend's return is discarded here; the caller always gets f3.k_2.a.
    coroutine.invokeSuspend(unit);
    return unit;
  }


  @Override
  public final Object invokeSuspend(Object outcome) {
    try {
      if (outcome instanceof f3.f_2) {
        throw ((f3.f_2) outcome).d;
      }
      ((LruCache) CacheHolder.lruCache).remove(cacheKey);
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

  public final CacheHolder CacheHolder;

  public final String cacheKey;
}
