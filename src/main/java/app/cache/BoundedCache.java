package app.cache;

import android.util.LruCache;

import com.sap.jam.android.v2.data.vo.GroupV2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

/**
 * A CacheStore over an LruCache, so it holds at most the LruCache's size. Every read and write
 * runs as a coroutine on the IO dispatcher.
 */
public final class BoundedCache implements CacheStore<GroupV2> {
  public BoundedCache(LruCache<String, GroupV2> lruCache) {
    this.lruCache = lruCache;
  }

  @Override
  public final Deferred<GroupV2> get(String key) {
    return BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
        new GetCacheEntryCoroutine(this, key, null));
  }

  @Override
  public final Job set(String key, GroupV2 value) {
    return BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
        new PutCacheEntryCoroutine(this, key, value, null));
  }

  @Override
  public final Job remove(String key) {
    return BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
        new RemoveCacheEntryCoroutine(this, key, null));
  }

  public final LruCache<String, GroupV2> lruCache;
}
