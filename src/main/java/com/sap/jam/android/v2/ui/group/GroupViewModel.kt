/*
 * Exposes the group for the id given at construction, loaded through GroupRepository. group is a
 * switchMap over _id, so each value written to _id starts a fresh loadGroup call, and a null id
 * yields AbsentLiveData instead.
 */
package com.sap.jam.android.v2.ui.group

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import com.sap.jam.android.v2.data.repository.GroupRepository
import com.sap.jam.android.v2.data.util.AbsentLiveData

class GroupViewModel constructor(
    val id: String
) : ViewModel() {

    private val _id: MutableLiveData<String> = MutableLiveData<String>()

    init {
        _id.value = id
    }

    val group = _id.switchMap { id ->
        if (id == null) {
            AbsentLiveData.create()
        } else {
            GroupRepository.loadGroup(id)
        }
    }

    // Re-emits the current id so the group is loaded again
    fun refresh() {
        // Does nothing while _id holds null.
        _id.value?.let { _id.value = it }
    }
}
