/*
 * Shows the groups page in the hybrid web view, with native header controls for view mode, sort
 * order and search. onViewCreated fills in default view and sort URL parameters. initViews sets
 * the switch button's icon from the current view, binds the sort spinner to a resource array and
 * routes button clicks to onClick. Toggling the view or picking a different sort rewrites one URL
 * parameter and reloads, while the search button opens GroupsSearchActivity instead of filtering
 * in place. A pin-state event only marks needsRefresh, which is acted on at the next resume or
 * show in gallery view.
 */
package com.sap.jam.android.group.list

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.Spinner

import com.sap.jam.android.R
import com.sap.jam.android.common.data.SearchCategory
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment
import com.sap.jam.android.common.util.BundleFactory

class GroupsHybridFragment : BaseHybridFragment(), View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Cleared only by a reload in gallery view; while in list view it stays set.
     */
    private var needsRefresh = false

    init {
        arguments = BundleFactory.create(R.string.title_groups, "/groups")
        mHasUniversalSearch = true
        setEnableRefresh(true)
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
        inflateHeaderView(R.layout.layout_universal_header)
        val rootView = view!!

        initViews(rootView)

    }

    private fun initViews(rootView: View) {
        val rgView = rootView.findViewById<ImageButton>(R.id.switch_view_btn)!!
        rgView.setOnClickListener(this)

        getCurrentParam(VIEW_KEY).let {
            when (it) {
                // The icon shows the mode a tap switches to: gallery view shows the list icon and
                // list view the gallery icon; a null view value leaves the layout's icon.
                VIEW_GALLERY_VALUE -> rgView.setImageResource(R.drawable.list)
                VIEW_LIST_VALUE -> rgView.setImageResource(R.drawable.gallery)
            }
        }

        val sort = rootView.findViewById<Spinner>(R.id.group_sort)!!
        // Spinner positions come from R.array.group_sort_titles and are used as indexes into
        // SORT_VALUES, so that array's order and length must match.
        val adapter = ArrayAdapter.createFromResource(context!!, R.array.group_sort_titles,
                android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        sort.setAdapter(adapter)
        sort.onItemSelectedListener = this

        rootView.findViewById<ImageButton>(R.id.ib_search)!!.setOnClickListener(this)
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

    /**
     * Defaults are written only when missing and before super.onViewCreated, so parameters already
     * on the URL survive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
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

    private fun startGroupSearchActivity() {
        startActivity(Intent(activity, GroupsSearchActivity::class.java))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ib_search -> startGroupSearchActivity()
            R.id.switch_view_btn -> {
                // With view null or unrecognised neither branch runs and the tap does nothing;
                // otherwise the parameter flips (list becomes gallery, for example), the page
                // reloads and the icon swaps.
                getCurrentParam(VIEW_KEY).let {
                    if (it == VIEW_LIST_VALUE) {
                        webView.setUrlParam(VIEW_KEY, VIEW_GALLERY_VALUE).reload()
                        (v as ImageButton).setImageResource(R.drawable.list)
                    } else if (it == VIEW_GALLERY_VALUE) {
                        webView.setUrlParam(VIEW_KEY, VIEW_LIST_VALUE).reload()
                        (v as ImageButton).setImageResource(R.drawable.gallery)
                    }
                }
            }
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Compares before reloading, so a selection matching the current sort, such as position 0
        // while sort is last_activity, does not reload the page.
        if (SORT_VALUES[position] != getCurrentParam(SORT_KEY)) {
            webView.setUrlParam(SORT_KEY, SORT_VALUES[position]).reload()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {

    }

    companion object {
        private const val VIEW_KEY = "view"
        private const val SORT_KEY = "sort"
        private const val VIEW_LIST_VALUE = "list"
        private const val VIEW_GALLERY_VALUE= "gallery"
        /**
         * Index 0 is the default sort that onViewCreated writes when the URL has none.
         */
        private val SORT_VALUES = arrayOf("last_activity", "searchable_name", "following", "frequency")
    }
}
