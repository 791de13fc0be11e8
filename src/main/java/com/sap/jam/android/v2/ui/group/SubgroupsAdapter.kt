/*
 * Lists a group and its subgroups, treating the first entry as the parent. The parent row gets no
 * indent and a group-style icon, while later rows are indented and get visibility-style icons.
 * Icon choice checks isExternal before isPublic, so an external group shows the external icon
 * whatever isPublic returns. Tapping a row calls onGroupClick with that row's group.
 */
package com.sap.jam.android.v2.ui.group

import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sap.jam.android.R
import com.sap.jam.android.extension.applyJamIcons
import com.sap.jam.android.extension.hide
import com.sap.jam.android.extension.inflate
import com.sap.jam.android.v2.data.vo.GroupV2

class SubgroupsAdapter(
    val groups: List<GroupV2>,
    val onGroupClick: (GroupV2) -> Unit
) : RecyclerView.Adapter<SubgroupsAdapter.ViewHolder>() {

    override fun getItemCount() = groups.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val group = groups[position]

        // Only position 0 counts as the parent, so the caller's list order decides which group
        // that is.
        val isParent = position == 0
        holder.run {
            if (isParent) {
                // Rows are recycled, so both branches set the indent visibility explicitly;
                // otherwise a reused row could keep the other branch's indent.
                indentSpace.hide()
                groupIconTxv.setText(
                    when {
                        group.isExternal() -> R.string.externalIcon
                        group.isPublic() -> R.string.groupIcon
                        else -> R.string.lockIcon
                    }
                )

                // In the parent row only the external icon gets applyJamIcons; the group and lock
                // icons are set without it.
                if (group.isExternal()) {
                    groupIconTxv.applyJamIcons()
                }
            } else {
                indentSpace.visibility = View.VISIBLE
                groupIconTxv.setText(
                    when {
                        group.isExternal() -> R.string.directMessageIcon
                        group.isPublic() -> R.string.publicIcon
                        else -> R.string.privateIcon
                    }
                )
                // Every child icon gets applyJamIcons, whichever icon was chosen.
                groupIconTxv.applyJamIcons()
            }

            groupNameTxv.text = group.name

            itemView.setOnClickListener { onGroupClick(group) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubgroupsAdapter.ViewHolder =
        ViewHolder(parent.inflate(R.layout.view_subgroup_item))

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // The !! makes a missing view id fail when the holder is created rather than later during
        // binding.
        val indentSpace: Space = view.findViewById<Space>(R.id.subgroup_indent_space)!!
        val groupIconTxv: TextView = view.findViewById<TextView>(R.id.group_icon_txv)!!
        val groupNameTxv: TextView = view.findViewById<TextView>(R.id.group_name_txv)!!
    }
}
