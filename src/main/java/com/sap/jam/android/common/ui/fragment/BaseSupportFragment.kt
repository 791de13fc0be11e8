/*
 * A base fragment that adds an optional universal search menu and ties IntentEventBus
 * subscriptions to the attach/detach cycle. A subclass sets mHasUniversalSearch to get the search
 * menu, whose item opens SearchActivity with getInitialSearchCategory. Each watchIntentEvent
 * subscription is stored so hopOff, run from onDetach, disposes them all. hopOn runs from onAttach
 * and does nothing here.
 */
package com.sap.jam.android.common.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import com.sap.jam.android.R
import com.sap.jam.android.common.data.SearchCategory
import com.sap.jam.android.common.ui.activity.BaseActivity
import com.sap.jam.android.search.SearchActivity
import com.sap.jam.android.v2.base.FragmentFactory
import com.sap.jam.android.v2.util.BusDriver
import com.sap.jam.android.v2.util.IntentEventBus
import io.reactivex.disposables.Disposable

open class BaseSupportFragment : Fragment(), BusDriver {

    companion object : FragmentFactory() {
        @Suppress("UNCHECKED_CAST")
        fun <T : BaseSupportFragment> createInstance(context: Context,
                args: Bundle, classOfT: Class<T>): T {
            // The cast matches because instantiate builds classOfT.name itself, and that class
            // needs a public no-argument constructor.
            return Fragment.instantiate(context, classOfT.name, args) as T
        }
    }

    /**
     * Must be set before onActivityCreated, which reads it to enable the options menu.
     * onCreateOptionsMenu checks it again.
     */
    @JvmField
    protected var mHasUniversalSearch: Boolean = false

    /**
     * Holds one entry per watchIntentEvent call, so watching the same action twice creates two
     * live subscriptions.
     */
    private val eventDisposables by lazy { hashSetOf<Disposable>() }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (mHasUniversalSearch) {
            setHasOptionsMenu(true)
        }
    }

    /**
     * Override this to supply a custom search category.
     * Default is [SearchCategory.ALL]
     */
    open fun getInitialSearchCategory(): SearchCategory {
        return SearchCategory.ALL
    }

    /**
     * Clearing after disposing means that after a reattach, only new subscriptions are tracked.
     */
    override fun hopOff() {
        for (disposable in eventDisposables) {
            disposable.dispose()
        }

        eventDisposables.clear()
    }

    override fun hopOn() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hopOn()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (mHasUniversalSearch) {
            inflater.inflate(R.menu.menu_global, menu)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        hopOff()
        super.onDetach()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_search) {
            startSearchActivity()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The host must be a BaseActivity. A null activity after detach also fails the cast.
     */
    fun checkOrRequestPermission(requestCode: Int,
            listener: BaseActivity.PermissionCheckListener) {
        (activity as BaseActivity).checkOrRequestPermission(requestCode, listener)
    }

    private fun startSearchActivity() {
        val intent = Intent(activity, SearchActivity::class.java)
        intent.putExtra(SearchActivity.INITIAL_CATEGORY, getInitialSearchCategory())
        startActivity(intent)
    }

    /**
     * Every bus intent reaches this filter, and onEvent runs only when the action matches exactly.
     * The subscription lasts until hopOff.
     */
    override fun watchIntentEvent(eventAction: String, onEvent: (Intent) -> Unit) {
        eventDisposables += IntentEventBus.subscribe { intent ->
            if (eventAction == intent.action) {
                onEvent(intent)
            }
        }
    }
}
