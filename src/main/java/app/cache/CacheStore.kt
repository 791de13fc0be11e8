package app.cache

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * A cache whose reads and writes run as coroutines. A read completes with null on a miss.
 */
interface CacheStore<V> {
    operator fun get(key: String): Deferred<V?>

    operator fun set(key: String, value: V): Job

    fun remove(key: String): Job
}

/**
 * Reads every key. The list keeps the order of keys, with null for each miss.
 */
@OptIn(DelicateCoroutinesApi::class)
fun <V> CacheStore<V>.batchGet(keys: List<String>): Deferred<List<V?>> =
    GlobalScope.async { keys.map { get(it) }.awaitAll() }

/**
 * Hands the value to callback on the main thread once the read is done.
 */
fun <T> Deferred<T>.onLoaded(callback: (T) -> Unit) {
    invokeOnCompletion(AwaitOwner(this, callback))
}

/**
 * Hands the outcome, a ValueResult or an ErrorResult, to block on the main thread once the read is
 * done.
 */
fun <T> Deferred<T>.observe(block: (LoadResult<T>) -> Unit) {
    invokeOnCompletion(ResultScope(this, block))
}
