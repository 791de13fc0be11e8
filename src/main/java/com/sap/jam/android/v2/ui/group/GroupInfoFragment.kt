/*
 * Bottom sheet that shows a group's details: an optional description, a type icon and label, and a
 * link to the members list. It loads nothing itself; it observes the GroupViewModel scoped to the
 * hosting activity, so it shows the same group the activity holds. Each update reaches
 * onGroupLoaded through GroupObserver, and onGroupLoaded fills the data-bound layout created in
 * onCreateView.
 */
package com.sap.jam.android.v2.ui.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.sap.jam.android.R
import com.sap.jam.android.common.ui.dialog.BottomSheetDialogFragment
import com.sap.jam.android.databinding.FragmentGroupInfoBinding
import com.sap.jam.android.extension.applyJamIcons
import com.sap.jam.android.extension.hide
import com.sap.jam.android.v2.data.util.Resource
import com.sap.jam.android.v2.data.util.Status
import com.sap.jam.android.v2.data.vo.GroupV2
import androidx.core.os.bundleOf

class GroupInfoFragment : BottomSheetDialogFragment<BottomSheetDialogFragment.ViewHolder>() {
    private lateinit var binding: FragmentGroupInfoBinding

    companion object {
        /**
         * Passes a peek height proportion of 1f and the group id; onViewCreated observes the group
         * only when that id is present.
         */
        fun create(groupId: String): GroupInfoFragment {
            return GroupInfoFragment().apply {
                arguments = bundleOf(
                    "PEEK_HEIGHT_PROPORTION" to 1f,
                    "GROUP_UUID" to groupId
                )
            }
        }
    }

    override val layoutResId: Int
        get() = R.layout.fragment_group_info

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is lateinit, so onGroupLoaded must not run before this inflation.
        binding = DataBindingUtil.inflate(inflater, layoutResId, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeBtn.setOnClickListener { dismiss() }
        if (arguments?.getString("GROUP_UUID") != null) {
            ViewModelProvider(requireActivity())
                .get(GroupViewModel::class.java)
                .run {
                    // The fragment is the lifecycle owner, so updates stop once the fragment is
                    // destroyed.
                    group.observe(this@GroupInfoFragment, GroupObserver(this@GroupInfoFragment, 1))
                }
        }
    }

    fun onGroupLoaded(resource: Resource<GroupV2>) {
        // Any status other than ERROR refreshes the view when data is present; an error leaves the
        // last shown group in place.
        if (resource.status != Status.ERROR) {
            resource.data?.let { group ->
                binding.group = group

                // hide description if it's null or blank
                if (group.description.isNullOrBlank()) {
                    binding.groupDescriptionTxv.hide()
                } else {
                    // Set explicitly because a reload may bring a description after an earlier
                    // blank one hid the view.
                    binding.groupDescriptionTxv.visibility = View.VISIBLE
                }

                // icon
                binding.groupTypeIcon.setText(
                    when {
                        // isExternal is checked first, so an external group shows the external
                        // icon even when isPublic is also true.
                        group.isExternal() -> R.string.icon_external
                        group.isPublic() -> R.string.icon_publicgroup
                        else -> R.string.icon_privategroup
                    }
                )

                if (group.isExternal()) {
                    binding.groupTypeIcon.applyJamIcons()
                }

                // display text of group type
                binding.groupTypeTxv.setText(
                    when {
                        group.isExternal() -> R.string.CIMOBILE_FRAG_OPEN_EXTERNAL_GROUP_URI_ALT_TXT
                        group.isPublic() -> R.string.MANGRP_PUBLIC_GRP
                        else -> R.string.MANGRP_PRIVATE_GRP
                    }
                )

                // The cast requires the host to be GroupDetailActivityV2; any other host throws
                // ClassCastException on tap.
                binding.groupMembersTxv.setOnClickListener {
                    (requireActivity() as GroupDetailActivityV2).startMembersActivity()
                }
            }
        }
    }
}
