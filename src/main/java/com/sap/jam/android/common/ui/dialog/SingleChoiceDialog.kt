/*
 * Shows an AlertDialog list of choices and reports the chosen index to a single listener. The
 * arguments pick the mode. When a custom item layout id is present, a RecyclerView shows labels
 * and icons taken from two string arrays, each row inflated from that layout. Otherwise the
 * builder's built-in list shows the items array. Choosing a row reports its index, and cancelling
 * reports -1.
 */
package com.sap.jam.android.common.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sap.jam.android.R
import com.sap.jam.android.widget.IconTextView
import androidx.core.os.bundleOf

/**
 * A single-choice dialog that shows either a plain list of items or, when a custom item layout is given,
 * a list of icon and text items.
 */
class SingleChoiceDialog : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity

        val builder = AlertDialog.Builder(activity)

        // Arguments must come from one of the create factories; a fragment built without them
        // fails here.
        val args = arguments!!
        // The mode depends only on whether the key is present, not on its value.
        if (args.containsKey(CUSTOM_ITEM_LAYOUT_ID)) {
            val view: View = View.inflate(activity, R.layout.dialog_custom_single_choice, /* root= */ null)
            val rv = view.findViewById<RecyclerView>(R.id.rv_icons_and_items)!!

            // Both arrays are read by the same position, so the icons array needs at least as many
            // entries as the items array.
            val items = resources.getStringArray(args.getInt(ITEMS_ARRAY_RES_ID))
            val itemIcons = resources.getStringArray(args.getInt(ICONS_ARRAY_RES_ID))

            val adapter = object : RecyclerView.Adapter<ItemVH>() {
                override fun getItemCount(): Int {
                    // The row count comes from the labels array alone.
                    return items.size
                }
                override fun onBindViewHolder(holder: ItemVH, position: Int) {
                    holder.icon.text = itemIcons[position]
                    holder.text.text = items[position]
                    // Each bind installs a click listener that captures that row's position.
                    holder.itemView.setOnClickListener { view -> onItemClick(position, view) }
                }
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVH {
                    val layoutInflater = LayoutInflater.from(parent.context)
                    // The row is inflated without attaching it, because RecyclerView adds the view
                    // to the list itself.
                    val itemView = layoutInflater.inflate(
                        arguments!!.getInt(CUSTOM_ITEM_LAYOUT_ID),
                        parent, /* attachToParent= */ false)
                    return ItemVH(itemView)
                }
            }
            rv.layoutManager = LinearLayoutManager(activity)
            rv.adapter = adapter
            builder.apply {
                setView(view)
            }
        } else {
            // In the built-in list, which is the index in the items array, and AlertDialog closes
            // itself after the click.
            builder.setItems(args.getInt(ITEMS_ARRAY_RES_ID)) { _, which -> onChoiceSelectedListener
                ?.onChoiceSelected(which) }
        }
        return builder.create()
    }


    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // -1 reports that no choice was made
        onChoiceSelectedListener?.onChoiceSelected(-1)
    }

    /**
     * The index is reported before dismissing, and dismiss does not call onCancel, so a real
     * choice is not followed by -1.
     */
    private fun onItemClick(index: Int, @Suppress("UNUSED_PARAMETER") view: View) {
        onChoiceSelectedListener?.onChoiceSelected(index)
        dismiss()
    }

    /**
     * Any custom item layout must contain label_icon and label_text views, or the non-null
     * assertions throw when a row is created.
     */
    class ItemVH(itemView: View): RecyclerView.ViewHolder(itemView) {
        val icon: IconTextView = itemView.findViewById<IconTextView>(R.id.label_icon)!!
        val text: TextView = itemView.findViewById<TextView>(R.id.label_text)!!
    }

    /**
     * Only one listener is held; each setter call replaces the previous one.
     */
    private var onChoiceSelectedListener: OnChoiceSelectedListener? = null

    fun setOnChoiceSelectedListener(listener: OnChoiceSelectedListener) {
        this.onChoiceSelectedListener = listener
    }
    /**
     * Wraps a Kotlin lambda so callers need not implement the interface.
     */
    fun setOnChoiceSelectedListener(block: (Int) -> Unit) = setOnChoiceSelectedListener(object : OnChoiceSelectedListener {
        override fun onChoiceSelected(index: Int) {
            block(index)
        }
    })


    interface OnChoiceSelectedListener {
        fun onChoiceSelected(index: Int)
    }

    companion object {

        /**
         * Supplying a custom item layout makes the dialog use the RecyclerView mode.
         */
        @JvmStatic
        fun create(
            itemsArrayResId: Int,
            iconsArrayResId: Int,
            customItemLayoutId: Int
        ): SingleChoiceDialog {
            return SingleChoiceDialog().apply {
                arguments = bundleOf(
                    ITEMS_ARRAY_RES_ID to itemsArrayResId,
                    ICONS_ARRAY_RES_ID to iconsArrayResId,
                    CUSTOM_ITEM_LAYOUT_ID to customItemLayoutId
                )
            }
        }

        /**
         * Without a layout key, the dialog falls back to the builder's plain item list.
         */
        @JvmStatic
        fun create(
            itemsArrayResId: Int
        ): SingleChoiceDialog {
            return SingleChoiceDialog().apply {
                arguments = bundleOf(
                    ITEMS_ARRAY_RES_ID to itemsArrayResId
                )
            }
        }


        /**
         * These keys tie the factory arguments to the reads in onCreateDialog, so renaming one
         * without the other breaks the lookup.
         */
        private const val ITEMS_ARRAY_RES_ID = "items_array_res_id"
        private const val ICONS_ARRAY_RES_ID = "icons_array_res_id"
        private const val CUSTOM_ITEM_LAYOUT_ID = "custom_item_layout_id"
    }
}
