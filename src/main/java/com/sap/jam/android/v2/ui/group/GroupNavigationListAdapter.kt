/*
 * Shows a group's navigation items in a RecyclerView, grouped under one header row per non-empty
 * category. At construction the items are flattened into one list of category strings and items,
 * in overview, content, admin order. View type, holder choice and binding all depend on whether an
 * entry is a String. Clicks on item rows go through the replaceable onItemClickListener, which by
 * default forwards to the onClick lambda.
 */
package com.sap.jam.android.v2.ui.group

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sap.jam.android.R
import com.sap.jam.android.common.ui.adapter.OnItemClickListener
import com.sap.jam.android.extension.inflate

import io.reactivex.Observable

class GroupNavigationListAdapter(
    val groupNavigationItems: List<GroupNavigationItem>,
    onClick: (GroupNavigationItem) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds String headers interleaved with GroupNavigationItem entries; it is filled only in
     * init, so later changes to groupNavigationItems never show up here.
     */
    private val displayItems = ArrayList<Any>()

    init {
        // Flattens the items into a header per non-empty category followed by its items
        Observable.just("CATEGORY_OVERVIEW", "CATEGORY_CONTENT", "CATEGORY_ADMIN").subscribe {
            // Items keep their original order within a category, and items whose category matches
            // none of the three strings are dropped; e.g. A(CONTENT), B(OVERVIEW), C(CONTENT)
            // becomes ["CATEGORY_OVERVIEW", B, "CATEGORY_CONTENT", A, C], with no admin header
            // because that category is empty.
            val items = groupNavigationItems.filter { item -> item.category == it }
            if (items.isNotEmpty()) {
                displayItems.add(it)
                displayItems.addAll(items)
            }
        }
    }

    override fun getItemCount(): Int = displayItems.size

    override fun getItemViewType(position: Int): Int {
        // Only header entries are Strings, so this test alone separates the two row kinds.
        return if (displayItems[position] is String) TYPE_HEADER else TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = displayItems[position]
        if (item is GroupNavigationItem) {
            item.render(
                holder.itemView.findViewById(R.id.item_visibility_icon),
                holder.itemView.findViewById(R.id.item_name_txv)
            )

            // The position captured here is the one at bind time, and it is what the listener
            // receives.
            holder.itemView.setOnClickListener {
                onItemClickListener?.onItemClicked(item, position)
            }
        }

        if (item is String) {
            // Headers only ever hold the three strings added in init, so for lists built by this
            // adapter the else branch is not reached.
            holder.itemView.findViewById<TextView>(R.id.header_title_txv)!!.setText(
                when {
                    item == "CATEGORY_OVERVIEW" -> R.string.header_overview
                    item == "CATEGORY_CONTENT" -> R.string.header_content
                    item == "CATEGORY_ADMIN" -> R.string.header_admin
                    else -> throw IllegalArgumentException("Unknown item: $item")
                }
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Any view type other than TYPE_ITEM gets the header layout.
            TYPE_ITEM -> ItemViewHolder(parent.inflate(R.layout.view_group_navigation_item))
            else -> HeaderViewHolder(parent.inflate(R.layout.view_group_navigation_header))
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Setting this to null makes item clicks do nothing, and replacing it bypasses the onClick
     * lambda.
     */
    var onItemClickListener: OnItemClickListener<GroupNavigationItem>? = object :
        OnItemClickListener<GroupNavigationItem> {
        override fun onItemClicked(item: GroupNavigationItem, pos: Int) {
            onClick(item)
        }
    }

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_HEADER = 1
    }
}
