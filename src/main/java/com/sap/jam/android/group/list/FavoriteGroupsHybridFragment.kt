/*
 * Shows the favorite groups page in the hybrid web view and drives its URL parameters from native
 * header controls. onViewCreated writes default view and sort values into the web view's URL.
 * initViews then mirrors the current view value on the radio group and hooks up the radio group
 * and the search field, so each change rewrites one parameter and reloads. A group pin-state event
 * only sets needsRefresh; the reload waits until the fragment is resumed or shown again while in
 * gallery view.
 */
package com.sap.jam.android.group.list

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.RadioGroup

import com.sap.jam.android.R
import com.sap.jam.android.common.data.SearchCategory
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment
import com.sap.jam.android.common.util.BundleFactory

class FavoriteGroupsHybridFragment : BaseHybridFragment(), AdapterView.OnItemSelectedListener {
    /**
     * Set by the pin-state event and cleared only after a reload done in gallery view, so in list
     * view it stays true until a later resume or show finds gallery.
     */
    private var needsRefresh = false

    init {
        arguments = BundleFactory.create(R.string.favorites, "/member/favorite_groups")
        mHasUniversalSearch = true
        setEnableRefresh(false)
    }

    override fun getInitialSearchCategory(): SearchCategory {
        return SearchCategory.GROUPS
    }

    override fun hopOn() {
        watchIntentEvent("com.sap.jam.android.actions.EVENT_GROUP_PIN_STATE_CHANGED") {

                needsRefresh = true
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        inflateHeaderView(R.layout.layout_universal_header_favorite)
        val rootView = view!!

        initViews(rootView)

    }

    private fun initViews(rootView: View) {
        val radioGroup = rootView.findViewById<RadioGroup>(R.id.rg_view)!!

        // The button is checked before the listener is attached below, so this initial sync
        // triggers no reload; a null or unknown view value leaves the layout's default checked
        // state.
        getCurrentParam(VIEW_KEY).let {
            when(it) {
                VIEW_GALLERY_VALUE -> radioGroup.check(R.id.rb_gallery_view)
                VIEW_LIST_VALUE -> radioGroup.check(R.id.rb_list_view)
            }
        }

        radioGroup.setOnCheckedChangeListener(RadioCheckedListener())

        val searchEt = rootView.findViewById<EditText>(R.id.et_search)!!
        searchEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every text change rewrites the group-name filter and reloads the page, so each
                // typed character costs one reload.
                webView.setUrlParam(SEARCH_KEY, s.toString()).reload()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            getCurrentParam(VIEW_KEY).let {
                if (it == VIEW_GALLERY_VALUE) {
                    webView.reload()
                    needsRefresh = false
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Defaults are filled in only when absent and before super.onViewCreated runs, so a view
        // or sort already on the URL is kept.
        if (getCurrentParam(VIEW_KEY) == null) {
            webView.setUrlParam(VIEW_KEY, VIEW_GALLERY_VALUE)
        }
        if (getCurrentParam(SORT_KEY) == null) {
            webView.setUrlParam(SORT_KEY, SORT_VALUES[0])
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && needsRefresh) {
            getCurrentParam(VIEW_KEY).let {
                if (it == VIEW_GALLERY_VALUE) {
                    webView.reload()
                    needsRefresh = false
                }
            }
        }
    }

    private fun getCurrentParam(key: String): String? {
        return webView.getUrlParam(key)
    }


    private inner class RadioCheckedListener : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            if (R.id.rb_gallery_view == checkedId) {
                webView.setUrlParam(VIEW_KEY, VIEW_GALLERY_VALUE).reload()
            } else if (R.id.rb_list_view == checkedId) {
                webView.setUrlParam(VIEW_KEY, VIEW_LIST_VALUE).reload()
            }
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // position indexes SORT_VALUES, so the adapter's entries must follow the same order and
        // count; a selection equal to the current sort, e.g. position 0 while sort is
        // last_activity, causes no reload.
        if (SORT_VALUES[position] != getCurrentParam(SORT_KEY)) {
            webView.setUrlParam(SORT_KEY, SORT_VALUES[position]).reload()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {

    }

    companion object {
        private const val VIEW_KEY = "view"
        private const val SEARCH_KEY = "filter[group_name]"
        private const val SORT_KEY = "sort"
        private const val VIEW_LIST_VALUE = "list"
        private const val VIEW_GALLERY_VALUE= "gallery"
        /**
         * Index 0 is the default sort written in onViewCreated.
         */
        private val SORT_VALUES = arrayOf("last_activity", "searchable_name", "following", "frequency")
    }

}
