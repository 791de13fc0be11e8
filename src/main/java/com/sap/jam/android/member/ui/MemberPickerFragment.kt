/*
 * Lets the user pick a group member by typing a name, with search results shown in a list. Each
 * text change cancels the previous request and sends an autocomplete query to ODataAPIService. The
 * query asks for at most 20 matches and is scoped to the group when a group UUID is set. Results
 * replace the adapter contents, dropping extranet users when externals are excluded. Tapping a row
 * reports that Member through Callback, and an optional footer row reports "notify all" instead.
 * Options travel in the arguments bundle built by newInstance, while the callback lives only in a
 * field set through setCallback.
 */
package com.sap.jam.android.member.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.sap.jam.android.R
import com.sap.jam.android.common.ui.fragment.BaseSupportFragment
import com.sap.jam.android.common.util.StringUtility
import com.sap.jam.android.common.util.Toasts
import com.sap.jam.android.db.models.Member
import com.sap.jam.android.db.models.ODataCollection
import com.sap.jam.android.experiment.network.ContextResponseListener
import com.sap.jam.android.experiment.network.DefaultNetworkCallback
import com.sap.jam.android.experiment.network.ODataAPIService
import com.sap.jam.android.experiment.network.ODataParamOptions
import com.sap.jam.android.experiment.network.ResponseError
import com.sap.jam.android.experiment.service.ServiceLocator
import com.sap.jam.android.net.okhttp.LowLevelNetworkEngine
import androidx.core.os.bundleOf
import retrofit2.Call

class MemberPickerFragment : BaseSupportFragment() {

    private lateinit var memberSearchResultListView: ListView
    private lateinit var memberQueryEdtx: EditText
    private lateinit var noSearchResultTxv: TextView
    /**
     * The in-flight search call. It is cancelled before every new search and in onDestroyView, so
     * a slower, older response cannot overwrite newer results or touch destroyed views.
     */
    private var mMembersCall: Call<ODataCollection<Member>>? = null
    private var callback: Callback? = null
    private val groupUuid: String by lazy { arguments?.getString(GROUP_UUID) ?: "" }
    private val excludeExternal: Boolean by lazy { arguments?.getBoolean(EXCLUDE_EXTERNAL) ?: false }
    /**
     * Falls back to true when there is no argument, although newInstance itself defaults
     * canNotifyAll to false.
     */
    private val canNotifyAll: Boolean by lazy { arguments?.getBoolean(CAN_NOTIFY_ALL) ?: true }
    /**
     * Shown in the notify-all footer. Zero or less leaves out the parenthesised count.
     */
    private val notifyCount: Int by lazy { arguments?.getInt(NOTIFY_COUNT) ?: 0 }
    internal lateinit var memberAdapter: MemberAdapter

    companion object {
        private const val GROUP_UUID = "GROUP_UUID"
        const val EXCLUDE_EXTERNAL = "EXCLUDE_EXTERNAL"
        const val CAN_NOTIFY_ALL = "CAN_NOTIFY_ALL"
        const val NOTIFY_COUNT = "NOTIFY_COUNT"

        /**
         * A null groupUuid is stored as an empty string, which filterNames treats as "search
         * without a group filter".
         */
        fun newInstance(groupUuid: String?, cb: Callback, excludeExternal: Boolean = false, canNotifyAll: Boolean = false, notifyCount: Int = 0): MemberPickerFragment {
            val f = MemberPickerFragment()
            f.arguments = bundleOf( Pair(GROUP_UUID, groupUuid ?: "") , Pair(EXCLUDE_EXTERNAL, excludeExternal), Pair(CAN_NOTIFY_ALL, canNotifyAll), Pair(NOTIFY_COUNT, notifyCount))
            f.setCallback(cb)
            return f
        }
    }

    interface Callback {
        fun onMemberSelected(member: Member)
        fun onNotifyAllSelected()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.member_picker_fragment, container, false)
        return view
    }

    /**
     * Cancels the pending member search request
     */
    private fun cancelRequest() {
        LowLevelNetworkEngine.cancelSilently(mMembersCall)
    }

    override fun onDestroyView() {
        cancelRequest()
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Views are looked up here rather than in onCreateView. Without a view, no listeners or
        // adapter are installed.
        val view = view ?: return

        memberQueryEdtx = view.findViewById<EditText>(R.id.invite_member_names_edtx)!!
        memberSearchResultListView = view.findViewById<ListView>(R.id.activity_invite_member_names_lstv)!!
        noSearchResultTxv = view.findViewById<TextView>(R.id.no_search_result_hint_txv)!!

        memberQueryEdtx.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Trims characters up to and including space from both ends, so "  ann " searches
            // "ann". Every keystroke starts a new request.
            override fun onTextChanged(query: CharSequence, start: Int, before: Int, count: Int) {
                filterNames(query.toString().trim { it <= ' ' })

            }
        })

        // The search key re-runs the query with untrimmed text. Returning true consumes every
        // editor action, not only search.
        memberQueryEdtx.setOnEditorActionListener { textView, actionId, _ ->
            if ( actionId == EditorInfo.IME_ACTION_SEARCH ) {
                filterNames(textView.text.toString())
            }
            true
        }
        memberAdapter = MemberAdapter(activity)
        // The footer appears only when external users are allowed and notify-all is permitted.
        // With notifyCount 3 the label is "@@notify (" plus peopleCountString(3) plus ")".
        if (!excludeExternal && canNotifyAll ) {
            val inflater = LayoutInflater.from(activity)
            val footer = inflater.inflate(R.layout.member_picker_notify_all_entry, memberSearchResultListView, false)
            val content =  if (notifyCount > 0) "@@notify (" + StringUtility.peopleCountString(notifyCount) + ")" else "@@notify"
            footer.findViewById<TextView>(R.id.member_picker_notify_count)!!.setText(content)
            footer.findViewById<TextView>(R.id.member_name_txv)!!.setText(R.string.notify_reviewers)
            footer.findViewById<ImageView>(R.id.member_avatar_imv)!!.setImageResource(R.drawable.avatar_reviewers_large)
            // The footer has its own click listener, so notify-all never goes through
            // onMemberItemClick.
            footer.setOnClickListener { callback?.onNotifyAllSelected() }
            memberSearchResultListView.addFooterView(footer)
        }
        
        memberSearchResultListView.setAdapter(memberAdapter)
        memberSearchResultListView.setOnItemClickListener { _, _, position, _ -> onMemberItemClick(position) }
    }

    /**
     * Does nothing when no callback is set. Otherwise the clicked adapter item is cast to Member
     * and handed to the callback.
     */
    fun onMemberItemClick(position: Int) {
        callback?.let { cb ->
            val member = memberAdapter.getItem(position) as Member
            cb.onMemberSelected(member)
        }
    }

    fun setCallback(cb: Callback) {
        callback = cb
    }

    private fun filterNames(query: String) {
        cancelRequest()
        noSearchResultTxv.setVisibility(View.GONE)
        // An empty query clears the list without a request. The earlier request has already been
        // cancelled above, so no late result refills it.
        if (StringUtility.isEmpty(query)) {
            memberAdapter.clear()
            return
        }
            val paramsOptions = ODataParamOptions()
            // Requests at most 20 matches. GroupId is added only for a non-empty UUID, so an empty
            // one searches without a group.
            paramsOptions.setTop(20).setParam("Query", query)
            if(groupUuid.isNotEmpty())
                paramsOptions.setParam("GroupId", groupUuid)

            val service = ServiceLocator.getService(ODataAPIService::class.java)
            mMembersCall = service.memberAutoComplete(paramsOptions.buildParamsMap())
            // activity!! requires the fragment to be attached when the search starts.
            mMembersCall?.enqueue(DefaultNetworkCallback<ODataCollection<Member>>(object : ContextResponseListener<ODataCollection<Member>>(activity!!) {
                override fun onSuccess(t: ODataCollection<Member>) {
                    memberAdapter.clear()
                                        // Filtering happens after the fetch, so fewer than 20 rows
                                        // may show. A page made up only of extranet users shows
                                        // the empty-result hint.
                                        val members = t.items.filter { m -> !(excludeExternal && m.isExtranetUser) }
                                        if (members.isNotEmpty()) {
                                            memberAdapter.addAll(members)
                                        } else {
                                            showEmptyResult()
                                        }
                }

                // Runs the base failure handling first, then shows a centred toast. The list keeps
                // whatever it held before.
                override fun onFailed(error: ResponseError) {
                    super.onFailed(error)
                    Toasts.showCenterLong(activity, getString(R.string.input_search_failed))
                }
            }))
    }

    /**
     * The hint is hidden again at the start of the next filterNames call.
     */
    internal fun showEmptyResult() {
        noSearchResultTxv.setVisibility(View.VISIBLE)
    }
}
