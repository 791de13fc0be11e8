/*
 * Tests GroupRepository's group cache and its load methods under Robolectric. put writes a group
 * into the cache and waits for the write to finish. cached reads a group back by awaiting the
 * cache's deferred result. settled observes a LiveData of Resource until its status is no longer
 * LOADING. waitUntil runs the main looper between polls, so posted work can finish. removeAll runs
 * after each test because the repository is reached through its type, so its cache lives on
 * between tests.
 */
package com.sap.jam.android.v2.data.repository

import android.os.Looper
import androidx.lifecycle.LiveData
import com.sap.jam.android.db.models.Group
import com.sap.jam.android.v2.data.util.Resource
import com.sap.jam.android.v2.data.util.Status
import com.sap.jam.android.v2.data.vo.GroupV2
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GroupRepositoryTest {

    @After
    fun emptyCache() = GroupRepository.removeAll()

    @Test
    fun pinStatusIsSavedAndRemovedGroupsAreMisses() {
        // The group is cached but not yet pinned, so the wait below can only end through
        // saveGroupPinStatus.
        put("g1")
        GroupRepository.saveGroupPinStatus("g1", true)
        // saveGroupPinStatus returns before the cache holds the new value, so the test polls the
        // cache.
        waitUntil { cached("g1")?.isPinned == true }
        assertTrue(settled(GroupRepository.loadGroupFromCache("g1")).data!!.isPinned)

        GroupRepository.removeGroupFromCache("g1")
        waitUntil { cached("g1") == null }
        // A group missing from the cache gives SUCCESS with null data, not ERROR.
        val missed = settled(GroupRepository.loadGroupFromCache("g1"))
        assertEquals(Status.SUCCESS, missed.status)
        assertNull(missed.data)
    }

    @Test
    fun blankIdFailsWithoutLoading() {
        // An id of only whitespace counts as blank: the result is ERROR holding an
        // IllegalArgumentException, with no load attempted.
        val failed = settled(GroupRepository.loadGroup(" "))
        assertEquals(Status.ERROR, failed.status)
        assertTrue(failed.error is IllegalArgumentException)
    }

    /**
     * runBlocking and join wait until the cache write has completed, so a test reads the group
     * back only after it is stored.
     */
    private fun put(id: String) = runBlocking {
        GroupRepository.groupCache.set(id, GroupV2.readODataGroup(Group().apply {
            this.id = id; name = id; participation = "full"; groupType = "public_internal"; webUrl = ""
            taskPolicy = ""; emailFrequency = ""; createdAt = Date(); lastModifiedAt = Date(); lastActivityAt = Date()
        })).join()
    }

    /**
     * Blocks on the deferred read and gives null when the id has no entry.
     */
    private fun cached(id: String): GroupV2? = runBlocking { GroupRepository.groupCache[id].await() }

    // Runs the main looper until the resource is no longer LOADING.
    private fun <T> settled(liveData: LiveData<Resource<T>>): Resource<T> {
        var last: Resource<T>? = null
        liveData.observeForever { last = it }
        // last stays null until the LiveData first emits, so the condition is false both before
        // any value arrives and while the status is LOADING.
        waitUntil { last?.status.let { it != null && it != Status.LOADING } }
        return last!!
    }

    private fun waitUntil(done: () -> Boolean) {
        // At most 200 rounds of idle, check and a 10 ms sleep, so the wait gives up after about
        // two seconds plus idle time.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }
}
