/*
 * Lets the user choose whether all group members or only selected members may mirror a content
 * item, and edit that member list. onCreate reads the item and group ids from the intent, tints
 * the radio buttons and preselects the mode from the incoming MIRROR_PERMISSION_TYPE. It then
 * loads the current mirror permissions through the OData service into a
 * WhoCanMirrorMembersAdapter. The save menu item is enabled from binding.isRcvReady, which that
 * load sets before it refreshes the menu. Members picked in MemberPickerActivity are appended to
 * the adapter, and saving posts the chosen mode and returns it to the caller.
 */
package com.sap.jam.android.group.content.ui.kt

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sap.jam.android.R
import com.sap.jam.android.common.ui.activity.BaseActivity
import com.sap.jam.android.common.ui.dialog.ProgressBarDialog
import com.sap.jam.android.common.util.GuiUtility
import com.sap.jam.android.databinding.ActivityEditMirrorPermissionsBinding
import com.sap.jam.android.db.models.Member
import com.sap.jam.android.db.models.MirrorPermission
import com.sap.jam.android.db.models.ODataCollection
import com.sap.jam.android.experiment.network.ContextResponseListener
import com.sap.jam.android.experiment.network.DefaultNetworkCallback
import com.sap.jam.android.experiment.network.ODataParamOptions
import com.sap.jam.android.experiment.network.ResponseError
import com.sap.jam.android.extension.escapeOData
import com.sap.jam.android.extension.toastStyle
import com.sap.jam.android.member.ui.MemberPickerActivity
import com.sap.jam.android.widget.rcv.VerticalDivider
import com.pelreto.android.share.data.securedpersistency.IntentFactory
import okhttp3.ResponseBody

class EditMirrorPermissionsActivity : BaseActivity() {

    private lateinit var binding: ActivityEditMirrorPermissionsBinding

    /**
     * Read from the launching intent on first access and cached from then on; stays null when the
     * extra is absent.
     */
    private val contentItemId : String? by lazy {
        intent.getStringExtra("CONTENT_UUID")
    }

    private val contentItemType : String? by lazy {
        intent.getStringExtra("CONTENT_ITEM_TYPE")
    }

    private val groupId : String? by lazy {
        intent.getStringExtra("GROUP_UUID")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_mirror_permissions)
        setTitle(R.string.edit_mirror_permissions)

        // Each RadioButton child gets a tint list: gray when unchecked, the link color when
        // checked. ColorStateList uses the first spec that matches, so the negated state_checked
        // entry covers every unchecked state.
        for (index in 0 until binding.mirrorTypeSelectionRG.childCount) {
            val child = binding.mirrorTypeSelectionRG.getChildAt(index)
            if (child is RadioButton) {
                val states = arrayOf(
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_checked)
                )
                val colors = intArrayOf(ContextCompat.getColor(this, R.color.j_gray_date), GuiUtility.getLinkColor(this))

                val colorStateList = ColorStateList(states, colors)

                CompoundButtonCompat.setButtonTintList(child, colorStateList)
            }
        }

        // Only the two known values change the selection; null or any other value leaves whatever
        // the layout checks by default.
        val mirrorPermType = intent.getStringExtra(MIRROR_PERMISSION_TYPE)

        if(mirrorPermType == "all_group_members") {
            binding.mirrorTypeSelectionRG.check(R.id.radioAllGroupMembers)
        } else if(mirrorPermType == "selected_group_members") {
            binding.mirrorTypeSelectionRG.check(R.id.radioSelectedGroupMembers)
        }

        // The listener below is attached after the preselection, so it never fires for it;
        // visibility has to be set here to match the initial choice.
        if(binding.mirrorTypeSelectionRG.checkedRadioButtonId == R.id.radioAllGroupMembers)
            binding.whoCanMirrorLyt.visibility = View.GONE
        else
            binding.whoCanMirrorLyt.visibility = View.VISIBLE

        binding.mirrorTypeSelectionRG.setOnCheckedChangeListener { _: RadioGroup?, checkId: Int ->
            when(checkId) {
                R.id.radioAllGroupMembers -> {
                    binding.whoCanMirrorLyt.visibility = View.GONE
                }

                R.id.radioSelectedGroupMembers -> {
                    binding.whoCanMirrorLyt.visibility = View.VISIBLE
                }
            }
        }

        // Request code 124 must match the check in onActivityResult, where the picked member is
        // added to the list.
        binding.addMembersTxv.setOnClickListener {
            val args = arrayOf(
                Pair("GROUP_UUID", groupId),
                Pair("EXCLUDE_EXTERNAL", true)
            )
            IntentFactory.startForResult(this@EditMirrorPermissionsActivity, MemberPickerActivity::class.java,
                124, *args)
        }

        binding.whoCanMirrorMembersRcv.apply {
            layoutManager = LinearLayoutManager(this@EditMirrorPermissionsActivity, RecyclerView.VERTICAL, false)
            addItemDecoration(VerticalDivider(this@EditMirrorPermissionsActivity))
        }

        // Without an API service the list is never loaded, isRcvReady is never set and save stays
        // disabled.
        val apiService = getODataAPIService()
        if(apiService != null) {
            val id : String = contentItemId.toString()
            val type : String  = contentItemType.toString()
            // Member is expanded only to get FullName, and top(100) caps the request at 100
            // permission rows.
            val odataParams = ODataParamOptions()
                .setExpand("Member")
                .setSelect("MemberId,MemberType,Member/FullName")
                .setTop(100)
                .buildParamsMap()

            apiService.contentItemMirrorPermissions(id,type,odataParams)?.enqueue(
                DefaultNetworkCallback(object : ContextResponseListener<ODataCollection<MirrorPermission>>(this) {
                    override fun onSuccess(data: ODataCollection<MirrorPermission>) {
                        var permissions: List<MirrorPermission> = data.items
                        // This filter depends on the mode passed in the intent, not the current
                        // radio selection. In all-members mode only Owner and GroupAdmin rows are
                        // kept for display.
                        if(mirrorPermType == "all_group_members") {

                            // Only owners and group admins can mirror; the owner is listed first
                            val mirrorAdminList = mutableListOf<MirrorPermission>()
                            permissions.forEach {mirrorPermission ->
                                val permission = (mirrorPermission as MirrorPermission)
                                if(permission.memberType == "Owner" || permission.memberType == "GroupAdmin") {
                                    mirrorAdminList.add(permission)
                                }
                            }

                            // Puts an Owner ahead of the other entry and treats all other pairs as
                            // equal. Because sortedWith is stable, [GroupAdmin A, Owner B,
                            // GroupAdmin C] becomes [B, A, C].
                            val comparator = Comparator<MirrorPermission> { first, second ->
                                when {
                                    first.memberType == "Owner" -> -1
                                    second.memberType == "Owner" -> 1
                                    else -> 0
                                }
                            }

                            // Lists of zero or one entry are copied without sorting. Either way
                            // the result replaces the unfiltered server list.
                            permissions = if (mirrorAdminList.size <= 1) mirrorAdminList.toList() else mirrorAdminList.sortedWith(comparator)

                        }
                        // The header shows the count. The observer overrides only onChanged, so
                        // the header is refreshed only when the adapter reports a full data
                        // change.
                        binding.whoCanMirrorTxv.text = getString(R.string.who_can_mirror_members, permissions.size)
                        val adapter = WhoCanMirrorMembersAdapter(permissions)
                        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                            override fun onChanged() {
                                binding.whoCanMirrorTxv.text = getString(R.string.who_can_mirror_members, adapter.itemCount)
                            }
                        })
                        binding.whoCanMirrorMembersRcv.adapter = adapter

                        // Setting isRcvReady and then invalidating the menu makes
                        // onCreateOptionsMenu run again, which enables save. Save depends on the
                        // adapter set just above.
                        binding.isRcvReady = true
                        invalidateOptionsMenu()
                    }
                })
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.save_menu, menu)
        // The menu is inflated before the load finishes, so this flag starts with binding's
        // current value and is reapplied after each invalidate.
        menu?.findItem(R.id.save)?.isEnabled = binding.isRcvReady
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.save) {
            // The dialog cannot be cancelled by the user; every success and failure callback below
            // dismisses it.
            val progressDialog = ProgressBarDialog.create(R.string.saving, true)
            progressDialog.isCancelable = false
            progressDialog.setCanceledOnTouchOutside(false)
            progressDialog.show(supportFragmentManager, null)

            // The branch follows the radio button checked now, not the mode the screen was opened
            // with.
            if(binding.mirrorTypeSelectionRG.checkedRadioButtonId == R.id.radioAllGroupMembers) {
                val apiService = getODataAPIService()
                if(apiService != null) {
                    // All-members mode sends only the item id, type and mode, with no member list.
                    apiService.setContentMirrorPermission(
                        contentItemId.escapeOData(),
                        contentItemType.escapeOData(),
                        "all_group_members".escapeOData()
                    )?.enqueue(DefaultNetworkCallback(object : ContextResponseListener<ResponseBody>(this) {
                        override fun onSuccess(data: ResponseBody) {
                            progressDialog.dismiss()
                            this@EditMirrorPermissionsActivity.toastStyle(R.string.success_toast_message)

                            // The saved mode is returned under the same key used for input, so the
                            // caller can show the new setting.
                            val resultIntent = Intent().putExtra(
                                EditMirrorPermissionsActivity.MIRROR_PERMISSION_TYPE,
                                "all_group_members"
                            )
                            setResult(RESULT_OK, resultIntent)
                            finish()
                        }

                        // On failure the activity stays open with the user's choices intact, so
                        // saving can be retried.
                        override fun onFailed(error: ResponseError) {
                            super.onFailed(error)

                            progressDialog.dismiss()
                            this@EditMirrorPermissionsActivity.toastStyle(R.string.unable_to_save_toast_message)
                        }
                    }))
                }

            } else {
                // The cast relies on the load having installed the adapter. That load is also what
                // enables the save item.
                val adapter = binding.whoCanMirrorMembersRcv.adapter as WhoCanMirrorMembersAdapter
                val apiService = getODataAPIService()
                if(apiService != null) {
                    // Selected-members mode also sends the adapter's member ids, escaped as one
                    // value.
                    apiService.setContentMirrorPermission(
                            contentItemId.escapeOData(),
                            contentItemType.escapeOData(),
                            "selected_group_members".escapeOData(),
                            adapter.getMemberIds().escapeOData()
                    )?.enqueue(DefaultNetworkCallback(object : ContextResponseListener<ResponseBody>(this) {
                        override fun onSuccess(data: ResponseBody) {
                            progressDialog.dismiss()
                            this@EditMirrorPermissionsActivity.toastStyle(R.string.success_toast_message)

                            val resultIntent = Intent().putExtra(
                                EditMirrorPermissionsActivity.MIRROR_PERMISSION_TYPE,
                                "selected_group_members"
                            )
                            setResult(RESULT_OK, resultIntent)
                            finish()
                        }

                        // Same failure handling as the all-members branch: dismiss the dialog,
                        // show a toast and keep the screen open.
                        override fun onFailed(error: ResponseError) {
                            super.onFailed(error)

                            progressDialog.dismiss()
                            this@EditMirrorPermissionsActivity.toastStyle(R.string.unable_to_save_toast_message)
                        }
                    }))
                }
            }

            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the picker launched with 124 are handled. A cancelled result or a
        // missing intent adds nothing.
        if(requestCode == 124 && resultCode ==RESULT_OK && data != null) {
            val adapter = binding.whoCanMirrorMembersRcv.adapter as WhoCanMirrorMembersAdapter
            val member = data.getParcelableExtra<Member>("PARCELABLE_MEMBER")
            // The new entry gets memberType "Member", so it is neither Owner nor GroupAdmin.
            // member!! throws if the picker returned no PARCELABLE_MEMBER extra.
            val mirrorMember = MirrorPermission(contentItemId.toString(),contentItemType.toString(),member!!.id,"Member",member)
            // The member is only added locally; it reaches the server only when the
            // selected-members save runs.
            adapter.addMember(mirrorMember)
        }
    }

    /**
     * Replaces the up indicator with a close icon tinted in the banner text color, so the screen
     * reads as a dismissable editor.
     */
    override fun setUpMainBanner() {
        super.setUpMainBanner()

        val actionBar = supportActionBar
        actionBar?.apply {
            val icon = ContextCompat.getDrawable(this@EditMirrorPermissionsActivity,R.drawable.ic_close)
            icon?.setColorFilter(GuiUtility.getBannerTextColor(this@EditMirrorPermissionsActivity), PorterDuff.Mode.SRC_IN)
            setHomeAsUpIndicator(icon)
        }
    }

    companion object {
        /**
         * This key carries the initial mode into the activity and the saved mode back in the
         * result intent.
         */
        const val MIRROR_PERMISSION_TYPE = "MIRROR_PERMISSION_TYPE"
    }

}
