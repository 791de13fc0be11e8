/*
 * Keeps an in-memory cache of GroupV2 entries keyed by group id and exposes group lookups as
 * LiveData of Resource. loadGroup first shows any cached group as an interim loading value. It
 * then combines the group, pin status and membership requests into one merged group and caches it.
 * It also caches the parent, sibling and child groups before posting success. Cache-only reads,
 * batch reads, prefetching and in-place membership and pin updates all act on the shared
 * groupCache field, which removeAll replaces wholesale.
 */
package com.sap.jam.android.v2.data.repository

import android.util.LruCache
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.cache.BoundedCache
import app.cache.CacheStore
import app.cache.EmptyState
import app.cache.ErrorResult
import app.cache.ErrorState
import app.cache.LoadState
import app.cache.ResultPoster
import app.cache.ValueResult
import app.cache.ValueState
import app.cache.batchGet
import app.cache.observe
import app.cache.onLoaded
import com.sap.jam.android.common.JamMobileConfig
import com.sap.jam.android.db.models.Group
import com.sap.jam.android.db.models.GroupMembership
import com.sap.jam.android.experiment.service.ServiceLocator
import com.sap.jam.android.group.detail.data.PinStatus
import com.sap.jam.android.v2.data.util.Resource
import com.sap.jam.android.v2.data.vo.GroupV2
import com.sap.jam.android.v2.data.vo.applyDataFrom
import com.sap.jam.android.v2.network.RxAPIService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

object GroupRepository {

    /**
     * Backed by an LruCache sized 100; declared as a var so removeAll can swap in a fresh
     * instance.
     */
    internal var groupCache: CacheStore<GroupV2> = BoundedCache(LruCache<String, GroupV2>(100))

    fun loadGroup(
        id: String,
        skipCache: Boolean = false,
        onODataGroupReturn: (Group) -> Unit = {}
    ): LiveData<Resource<GroupV2>> {
        val result = MutableLiveData<Resource<GroupV2>>()

        // A blank id fails at once with an error Resource, without touching the cache or the
        // network.
        if (id.isBlank()) {
            result.postValue(Resource.error(IllegalArgumentException("Group id is blank")))
            return result
        }

        result.postValue(Resource.loading())

        if (!skipCache) {
            // A cached value is reposted as loading(it) so observers can show it while the fetch
            // runs; a missing value or a cache error posts nothing extra.
            groupCache.get(id).observe { cachedItem ->
                when (cachedItem) {
                    is ValueResult -> cachedItem.value?.let { result.postValue(Resource.loading(it)) }
                    is ErrorResult -> Unit
                }
            }
        }

        val apiService: RxAPIService = ServiceLocator.getService(RxAPIService::class.java)

        val groupObservable: Observable<Group> = apiService.getODataGroup(id)
        val pinStatusObservable: Observable<PinStatus> = apiService.getGroupPinStatus(id)

        // A self id is required for the membership request; if it is null, this line throws before
        // any request is built.
        val selfId = JamMobileConfig.getSelfId()!!
        val membershipObservable: Observable<GroupMembership> = apiService.getGroupMembership(id, selfId)
            .onErrorResumeNext(Function<Throwable, ObservableSource<GroupMembership>> { error ->
                // A 404 means the current user is not a member of the group
                if (error is HttpException && error.code() == 404) {
                    Observable.just(GroupMembership.nonMember(id, selfId))
                } else {
                    Observable.error(error)
                }
            })

        // zip emits only when all three sources have emitted, so an error left in any of them
        // fails the whole load; retry(1) resubscribes to the zipped stream once after a first
        // error.
        Observable.zip(groupObservable, pinStatusObservable, membershipObservable,
            Function3 { group: Group, pinStatus: PinStatus, membership: GroupMembership ->
                Triple(group, pinStatus, membership)
            })
            .retry(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { (group, pinStatus, membership) ->
                    runCatching { onODataGroupReturn(group) }.getOrThrow()
                    // Merge order is OData base first, then pin status, then membership, each
                    // applied over the previous result.
                    val mergedGroup = GroupV2.readODataGroup(group)
                        .applyDataFrom(pinStatus)
                        .applyDataFrom(membership)
                    // The merged group is written to the cache before success is posted, so later
                    // cache reads return it.
                    groupCache[id] = mergedGroup

                    // Proactively cache parent group and sibling subgroups
                    group.parentGroup?.let { parent ->
                        saveOrUpdateFromODataGroup(parent)
                        // Each sibling is cached with the parent's id as its parentGroupId, while
                        // the parent itself is cached with a null parentGroupId.
                        parent.subgroups.items?.forEach { subgroup ->
                            saveOrUpdateFromODataGroup(subgroup!!, parentGroupId = parent.id)
                        }
                    }

                    // Proactively cache child subgroups
                    group.subgroups.items?.forEach { subgroup ->
                        saveOrUpdateFromODataGroup(subgroup!!, parentGroupId = group.id)
                    }

                    // Success is posted only after the main group and its related groups have been
                    // handed to the cache.
                    result.postValue(Resource.success(mergedGroup))
                },
                { error ->
                    result.postValue(Resource.error(error))
                }
            )

        return result
    }

    fun loadGroupFromCache(id: String): LiveData<Resource<GroupV2>> {
        val result = MutableLiveData<LoadState<GroupV2>>()
        // EmptyState is posted first, so the mapped LiveData below starts out as loading.
        result.postValue(EmptyState())

        groupCache[id].observe(ResultPoster(result, 0)::invoke)

        return result.map { state ->
            when (state) {
                is EmptyState -> Resource.loading()
                is ErrorState -> Resource.error(state.error)
                is ValueState -> Resource.success(state.value)
                else -> Resource.error(IllegalStateException("Unknown LiveDataResult type"))
            }
        }
    }

    fun loadGroupsFromCache(groupIds: List<String>): LiveData<Resource<List<GroupV2>>> {
        val result = MutableLiveData<Resource<List<GroupV2>>>()

        // An empty id list returns an empty success at once, without querying the cache.
        if (groupIds.isEmpty()) {
            result.postValue(Resource.success(emptyList()))
            return result
        }

        result.postValue(Resource.loading())

        groupCache.batchGet(groupIds).observe { cacheResult ->
            when (cacheResult) {
                is ValueResult -> {
                    try {
                        // Ids with no cached group give null entries, which are dropped. For
                        // example, 3 ids with 1 uncached give a list of 2, so positions need not
                        // match groupIds.
                        val groups = cacheResult.value?.filterNotNull() ?: emptyList()

                        result.postValue(Resource.success(groups))
                    } catch (e: Exception) {
                        result.postValue(Resource.error(e))
                    }
                }
                is ErrorResult -> {
                    // Any batch error is replaced by this fixed exception, so the original cause
                    // is not passed on.
                    result.postValue(Resource.error(IllegalStateException("Batch cache get cancelled")))
                }
            }
        }

        return result
    }

    fun preFetchGroups(groupIds: List<String>) {
        groupIds.forEach { groupId ->
            groupCache[groupId].observe { item ->
                when {
                    // Only ids with no cached value or a cache error trigger a network load. The
                    // returned LiveData is discarded, so the load matters only for the cache
                    // writes it makes.
                    item is ValueResult && item.value == null -> loadGroup(groupId, skipCache = true)
                    item is ErrorResult -> loadGroup(groupId, skipCache = true)
                }
            }
        }
    }

    // Removes and re-instantiates the groupCache with a new one
    fun removeAll() {
        // LiveData objects already returned keep whatever they have posted; later reads and writes
        // use the new, empty cache.
        groupCache = BoundedCache(LruCache<String, GroupV2>(100))
    }

    fun removeGroupFromCache(id: String) {
        groupCache.remove(id)
    }

    fun saveGroupMemberShip(groupId: String, groupMembership: GroupMembership) {
        // Only an already cached group is updated; if nothing is cached, the membership is not
        // stored.
        groupCache[groupId].onLoaded { cached ->
            cached?.applyDataFrom(groupMembership)?.let { groupCache[groupId] = it }
        }
    }

    fun saveGroupPinStatus(groupId: String, pinned: Boolean) {
        groupCache[groupId].onLoaded { cached ->
            cached?.let {
                // The cached instance is changed in place and then written back under the same id.
                it.isPinned = pinned
                groupCache[groupId] = it
            }
        }
    }

    // Merges the OData group into the cached entry, or caches it fresh when nothing is cached yet
    private fun saveOrUpdateFromODataGroup(odataGroup: Group, parentGroupId: String? = null) {
        // OData groups without an id are skipped.
        val groupId = odataGroup.id ?: return
        groupCache[groupId].observe { cachedItem ->
            val group = when (cachedItem) {
                is ValueResult -> {
                    val cached = cachedItem.value
                    // A cached entry is merged with the OData data; with no cached entry, a new
                    // GroupV2 is built from the OData group alone.
                    if (cached == null) GroupV2.readODataGroup(odataGroup) else cached.applyDataFrom(odataGroup)
                }
                is ErrorResult -> GroupV2.readODataGroup(odataGroup)
            }
            // parentGroupId is always overwritten, so a call with the default null clears any
            // parent id set earlier.
            group.parentGroupId = parentGroupId
            groupCache[groupId] = group
        }
    }

}
