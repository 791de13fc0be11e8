/*
 * Shows a picker screen that lists groups from a directory request under letter headers and
 * returns the tapped group's id and name to the caller as the activity result. onCreate finds the
 * views, installs an inline adapter that reads groupItems on every call, wires the search and
 * refresh listeners and starts the first fetch. fetchGroups rebuilds groupItems from the JSON
 * response and keeps it in fullListCopy, and the search text filters fullListCopy back into
 * groupItems. Search mode hides the menu search action and turns off pull-to-refresh until the
 * search bar is closed.
 */
package com.sap.jam.android.group.ui.kt

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sap.jam.android.R
import com.sap.jam.android.common.json.Jamson
import com.sap.jam.android.common.ui.activity.BaseActivity
import com.sap.jam.android.common.util.GuiUtility
import com.sap.jam.android.common.util.JamLog
import com.sap.jam.android.experiment.network.ContextResponseListener
import com.sap.jam.android.experiment.network.DefaultNetworkCallback
import com.sap.jam.android.experiment.network.ResponseError
import com.sap.jam.android.experiment.service.ServiceLocator
import com.sap.jam.android.extension.inflate
import com.sap.jam.android.group.data.GroupDirectory
import okhttp3.ResponseBody
import java.io.IOException
import java.util.Locale
import java.util.regex.Pattern

class GroupPickerActivity : BaseActivity() {

    private lateinit var groupsListRcv: RecyclerView
    /**
     * Mixed list of Char headers and GroupDirectory rows; any other element type makes
     * getItemViewType throw. Callers may swap the whole list, because the adapter reads this
     * property on every call.
     */
    private var groupItems = arrayListOf<Any>()
    /**
     * Set by reference to groupItems after a fetch, so it is the same list object, not a copy.
     * Filtering only builds new lists from it and never changes it.
     */
    private var fullListCopy = arrayListOf<Any>()

    /**
     * Returned by getItemViewType and matched in onCreateViewHolder; the two values must stay
     * distinct.
     */
    private val TYPE_GROUP_ITEM = 0
    private val TYPE_ALPHABET_HEADER = 1

    private lateinit var swipeToRefresh: SwipeRefreshLayout

    /**
     * Set true at the end of every successful response, even one whose body failed to parse. It
     * controls whether the search action is shown.
     */
    private var isDataFetched = false
    private var inSearchMode = false

    private lateinit var search_edtx: EditText
    private lateinit var search_clear_btn: ImageView
    private lateinit var search_container: LinearLayout

    /**
     * If getRestAPIService() returns null, the safe calls skip the request and nothing is
     * enqueued.
     */
    private fun fetchGroups() {
        val restAPIService = getRestAPIService()

        restAPIService?.groupsDirectory()?.enqueue(DefaultNetworkCallback(object : ContextResponseListener<ResponseBody>(this@GroupPickerActivity) {
            override fun onFailed(responseError: ResponseError) {
                super.onFailed(responseError)
                // On failure the current list and isDataFetched stay as they were; only the
                // spinner stops.
                swipeToRefresh.isRefreshing = false
            }

            override fun onSuccess(response: ResponseBody) {
                val responseBody = response
                var errorString: ResponseError? = null
                try {
                    val body = responseBody.string()

                    // alphabet headers
                    groupItems.clear()
                    // Adds all 26 letter headers first, then drops the letters that no response
                    // key starts with.
                    for (i in 'A'..'Z') {
                        groupItems.add(i)
                    }

                    val jamson = ServiceLocator.getService(Jamson::class.java)
                    // The root is read as a JSON object. Each key's first character picks the
                    // bucket, and each value is parsed as an array of GroupDirectory.
                    val groupsRoot = Jamson.getJsonRoot(body, "")

                    var groupCurrentLetters = ArrayList<Any>()
                    var groupOtherLetter = ArrayList<Any>()
                    for (groupKey in groupsRoot.asJsonObject.entrySet()) {
                        val curGroup = groupKey.key as String
                        val groups = jamson.fromJson(groupKey.value, Array<GroupDirectory>::class.java)

                        // Example: key "B" with two groups records 'B' and appends both groups.
                        // Key "7" or "b" fails the uppercase range, so its groups go to the '#'
                        // section.
                        val curLetter = curGroup[0]
                        if (curLetter in 'A'..'Z') {
                            groupCurrentLetters.add(curGroup[0])
                            groupItems.addAll(groups.toList())
                        } else {
                            groupOtherLetter.addAll(groups.toList())
                        }
                    }
                    // drop headers of letters without groups
                    groupItems = arrayListOf(*groupItems
                            .filter { it !is Char || groupCurrentLetters.contains(it) }
                            .toTypedArray())

                    //sorting
                    groupItems.sortBy { item -> item.toString().lowercase(Locale.getDefault()) }
                    // Headers sort by their lowercase letter, for example 'B' as "b", and group
                    // rows by the lowercase of their toString(). The other-letter groups sort by
                    // name. The '#' header and those groups are appended after this sort, so they
                    // always end the list, and '#' is added even when there are no such groups.
                    groupOtherLetter.sortBy { item -> (item as GroupDirectory).name.lowercase(Locale.getDefault()) }

                    //add other letter to the alphabetlist
                    groupItems.add('#')

                    //add all the items to the alphabetlist
                    groupItems.addAll(groupOtherLetter)

                    groupsListRcv.adapter?.notifyDataSetChanged()

                    // Stores the list only after it is complete, so a later search filters the
                    // finished list.
                    fullListCopy = groupItems

                } catch (e: IOException) {
                    errorString = ResponseError.parse(e)
                }
                // Only IOException is caught. It is logged, and the screen still stops refreshing
                // and marks the data as fetched.
                if (errorString != null) {
                    JamLog.e("Response parse failed", errorString.error)
                }

                swipeToRefresh.isRefreshing = false

                isDataFetched = true
                // Rebuilds the menu so onCreateOptionsMenu can show the search action now that
                // data exists.
                invalidateOptionsMenu()
            }
        }))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_groups, menu)
        // The search action is visible only after a fetch succeeded and while not searching.
        menu?.findItem(R.id.menu_item_search)?.isVisible = isDataFetched && !inSearchMode
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Clearing the text fires the TextWatcher with an empty query, which resets groupItems to the
     * full list. That happens both when opening and when closing search.
     */
    private fun updateSearchUI(searchOn: Boolean) {
        inSearchMode = searchOn

        search_edtx.setText("")
        if (searchOn) {
            search_container.visibility = View.VISIBLE
            search_edtx.requestFocus()
            showSoftInput()
            // Pull-to-refresh stays off while searching and is turned back on when search closes.
            swipeToRefresh.isEnabled = false
        } else {
            search_container.visibility = View.GONE
            search_edtx.clearFocus()
            hideSoftInput()
            swipeToRefresh.isEnabled = true
        }
        invalidateOptionsMenu()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_search -> {
                updateSearchUI(true)
            }
            android.R.id.home -> {
                // While searching, the home button closes search instead of navigating up.
                // Otherwise it falls through to the default handling.
                if (inSearchMode) {
                    onBackPressed()
                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Back first closes search mode, and only a second back leaves the screen.
     */
    override fun onBackPressed() {
        if (inSearchMode) {
            updateSearchUI(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_screen)
        setTitle(R.string.title_groups_activity)

        // The `!!` throws at startup if the layout lacks any of these ids.
        groupsListRcv = findViewById<RecyclerView>(R.id.rcv)!!
        search_edtx = findViewById<EditText>(R.id.search_edtx)!!
        search_clear_btn = findViewById<ImageView>(R.id.search_clear_btn)!!
        swipeToRefresh = findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)!!
        search_container = findViewById<LinearLayout>(R.id.search_container)!!

        groupsListRcv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        groupsListRcv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

            override fun getItemCount(): Int = groupItems.size

            // Picks the view type by the element's runtime class. onCreateViewHolder turns that
            // type back into a holder.
            override fun getItemViewType(position: Int): Int {
                return when {
                    groupItems[position] is Char -> TYPE_ALPHABET_HEADER
                    groupItems[position] is GroupDirectory -> TYPE_GROUP_ITEM
                    else -> throw UnsupportedOperationException("Unsupported class type in groupsListRcv: ${groupItems[position].javaClass}")
                }
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is GroupItemViewHolder) {
                    val group = groupItems[position] as GroupDirectory

                    // The icon string depends on whether the group is private.
                    holder.getGroupIconTxv().setText(if (group.isPrivate) R.string.fa_private_group else R.string.fa_group)
                    holder.getGroupNameTxv().text = group.name
                    // Tapping a row finishes the picker with that group as the result.
                    holder.itemView.setOnClickListener { view -> onGroupClick(this@GroupPickerActivity, group, view) }
                } else if (holder is AlphabetHeaderViewHolder) {
                    val alphabetLetter = groupItems[position] as Char

                    holder.getHeaderTxv().setBackgroundColor(GuiUtility.getAccentColor(this@GroupPickerActivity, 0.1f))
                    holder.getHeaderTxv().text = alphabetLetter.toString()
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return when (viewType) {
                    TYPE_GROUP_ITEM ->
                        GroupItemViewHolder(parent.inflate(R.layout.list_item_group_item))
                    TYPE_ALPHABET_HEADER ->
                        AlphabetHeaderViewHolder(parent.inflate(R.layout.simple_view_holder_header))
                    else ->
                        throw UnsupportedOperationException("Unsupported viewType in groupsListRcv: $viewType")
                }
            }

        }

        search_edtx.setTextColor(GuiUtility.getBannerTextColor(this))
        search_edtx.setHintTextColor(GuiUtility.getBannerTextColor(this, 0.5f))
        search_edtx.setHint(R.string.edit_search_hint)
        // The keyboard action reruns the current filter and hides the keyboard. It returns true,
        // so every action is consumed.
        search_edtx.setOnEditorActionListener { view, actionId, event -> onSearchEditorAction(this, view, actionId, event) }
        search_edtx.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each keystroke refilters with the trimmed text, so leading and trailing spaces
                // add no empty terms.
                val search = s.toString().trim()
                filterGroupsResult(this@GroupPickerActivity, search)
            }
        })

        search_clear_btn.setColorFilter(GuiUtility.getBannerTextColor(this), PorterDuff.Mode.SRC_IN)
        search_clear_btn.setOnClickListener { view -> onClearSearchClick(this, view) }

        // Runs before the first fetch, so it starts out of search mode with refresh enabled. Its
        // text reset points groupItems at the still-empty fullListCopy.
        updateSearchUI(false)

        swipeToRefresh.setOnRefreshListener { onRefreshRequested(this) }
        // Shows the spinner by hand, since the first fetch is not started by a swipe.
        swipeToRefresh.isRefreshing = true
        fetchGroups()
    }

    companion object {
        @JvmStatic
        fun onSearchEditorAction(context: GroupPickerActivity, view: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
            val search = view.text.toString().trim()
            filterGroupsResult(context, search)
            context.hideSoftInput()
            return true
        }

        @JvmStatic
        fun onClearSearchClick(context: GroupPickerActivity, view: View) {
            // Setting empty text triggers the TextWatcher, which restores the full list, and the
            // field keeps focus for new input.
            context.search_edtx.setText("")
            context.search_edtx.requestFocus()
        }

        @JvmStatic
        fun onRefreshRequested(context: GroupPickerActivity) {
            context.fetchGroups()
        }

        @JvmStatic
        fun onGroupClick(context: GroupPickerActivity, group: GroupDirectory, view: View) {
            // The caller reads the chosen group from the "GROUP_UUID" and "GROUP_NAME" extras.
            context.setResult(Activity.RESULT_OK, Intent().putExtra("GROUP_UUID", group.id)
                    .putExtra("GROUP_NAME", group.name))
            context.finish()
        }

        /**
         * Builds one regex per group from the lowercased query. Each space-separated term is
         * literal-quoted and the terms are joined with ".*". Example: "pro team" matches "my
         * project team" but not "team pro". Because of the quoting, characters such as "." or "("
         * match only themselves.
         */
        private fun filterGroupsResult(context: GroupPickerActivity, search: String) {
            context.groupItems = if(search.isNotEmpty()) {
                arrayListOf(*context.fullListCopy.filter { item ->
                    if (item is GroupDirectory) {
                        // space-separated search terms must appear in the name in the given order
                        Pattern.compile(search.lowercase(Locale.getDefault()).split(' ')
                                .joinToString(".*") { elem -> Pattern.quote(elem) })
                                .matcher(item.name.lowercase(Locale.getDefault())).find()
                    } else {
                        // Filtered results drop every letter header and show only matching groups.
                        false
                    }
                }.toTypedArray())
            } else {
                // An empty query restores the full list by reference, headers included.
                context.fullListCopy
            }
            // Redraws after either branch because groupItems was replaced.
            context.groupsListRcv.adapter?.notifyDataSetChanged()
        }
    }
}
