/*
 * Shows picked media URIs as thumbnail cells followed by one trailing add cell, and reports
 * removals and add taps to an ImagesPreviewPresenter. addItems and bindItems change the list,
 * recompute whether adding is allowed, and refresh every cell. The remove button edits the list in
 * place and tells the presenter the removed index and the new count. Video cells read their
 * duration on a background task and write it back on the UI thread only if the label still belongs
 * to the same URI.
 */
package com.sap.jam.android.feed.ui.kt

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sap.jam.android.R
import com.sap.jam.android.common.util.FileUtility
import com.sap.jam.android.common.util.StringUtility
import com.sap.jam.android.extension.setVisible
import com.sap.jam.android.extension.toastStyle
import com.sap.jam.android.integration.glide.GlideApp
import com.pelreto.android.share.data.securedpersistency.doAsync
import com.pelreto.android.share.data.securedpersistency.uiThread

internal class ImagesPreviewAdapter : RecyclerView.Adapter<ImagesPreviewAdapter.IPViewHolder>() {

    /**
     * Holds only the media cells; the add cell is not in this list, so positions 0 to items.size-1
     * map straight onto it.
     */
    val items = ArrayList<Uri>()
    var presenter: ImagesPreviewPresenter? = null
    /**
     * True while fewer than ten items are held; for example, 9 items plus 1 added gives 10, so it
     * turns false and the add cell dims.
     */
    var isAddEnabled = true

    companion object {
        const val TYPE_ITEM = 0
        const val TYPE_ADD = 1
    }

    fun addItems(uris: List<Uri>) {
        this.items.addAll(uris)
        // The cap is checked only after appending, so one batch can push the list past ten; adding
        // is then disabled, not refused.
        isAddEnabled = this.items.size < 10
        notifyDataSetChanged()
    }

    fun bindItems(uris: List<Uri>) {
        this.items.clear()
        this.items.addAll(uris)
        isAddEnabled = this.items.size < 10
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // One extra cell for the add button, so an empty list still shows it and the count is
        // never zero.
        return items.size + 1
    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    override fun getItemViewType(position: Int): Int {
        // The last position is always the add cell; with 3 items the count is 4 and position 3 is
        // TYPE_ADD.
        return if (position == itemCount - 1) TYPE_ADD else TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IPViewHolder {
        return when (viewType) {
            TYPE_ITEM -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_img_preview, parent, false)
                IPViewHolder.Item(view)
            }
            TYPE_ADD -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_img_preview_add, parent, false)
                IPViewHolder.Add(view)
            }
            else -> {
                // getItemViewType returns only the two types above, so any other value means the
                // two methods disagree.
                throw IllegalArgumentException("Unknown viewType: $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: IPViewHolder, position: Int) {

        if (holder is IPViewHolder.Item) {
            val v = holder.itemView
            val context = v.context
            val item = items[position]
            val isVideo = FileUtility.isVideo(item)
            val removeButton = v.findViewById<View>(R.id.item_img_preview_remove_btn)!!
            val videoLengthLabel = v.findViewById<TextView>(R.id.item_img_preview_duration)!!
            val thumbnail = v.findViewById<ImageView>(R.id.item_img_preview_thumbnail)!!
            // Tags the label with this URI so the async duration lookup below can tell whether the
            // holder was rebound to another item before it finished.
            videoLengthLabel.tag = item

            removeButton.setOnClickListener {
                // Removing any item frees a slot, so adding is enabled again without recounting.
                isAddEnabled = true
                items.removeAt(position)
                notifyItemRemoved(position)
                // Rebinding from the removed index to the end gives later cells listeners with
                // their new positions and refreshes the add cell's state.
                notifyItemRangeChanged(position, itemCount - position)
                presenter?.onItemRemoval(position, items.size)
            }

            if (isVideo) {
                doAsync {
                    // Stays zero when the duration key is missing, so the label then shows the
                    // time built from 0.
                    var videoDurationMillSeconds: Long = 0
                    val r = MediaMetadataRetriever()
                    try {
                        r.setDataSource(context, item)
                        val meta = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        if (meta != null) {
                            videoDurationMillSeconds = meta.toLong()
                        }
                    } finally {
                        // Releases the retriever even when setDataSource or parsing throws; an
                        // exception skips the label update below.
                        r.release()
                    }
                    uiThread {
                        if (videoLengthLabel.tag == item) {
                            videoLengthLabel.setVisible(true)
                            videoLengthLabel.text = StringUtility.buildVideoTime(videoDurationMillSeconds)
                        }
                    }
                }
            } else {
                // Hides the label for images, because a recycled holder may still show a previous
                // video's duration.
                videoLengthLabel.setVisible(false)
            }

            val builder = GlideApp.with(context).load(item)
            if (isVideo) {
                builder.thumbnail(0.1f)
            }
            builder.into(thumbnail)

        } else if (holder is IPViewHolder.Add) {
            val v = holder.itemView
            val addBtn = v.findViewById<ImageButton>(R.id.item_img_preview_add_btn)!!
            // Checks that this holder is the last cell; when adding is disabled, the cell drops to
            // half alpha and a tap shows the limit toast instead of calling the presenter.
            if (position == itemCount - 1) {

                if (isAddEnabled) {
                    v.alpha = 1f
                    addBtn.setOnClickListener { presenter?.onClickAdd() }
                } else {
                    v.alpha = 0.5f
                    addBtn.setOnClickListener { v.context.toastStyle(R.string.media_preview_add_max) }
                }
            }
        }
    }

    /**
     * Sealed, so onBindViewHolder can tell the two cell kinds apart by type; both hold only their
     * inflated view and look up children on each bind.
     */
    sealed class IPViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class Item(itemView: View) : IPViewHolder(itemView)
        class Add(itemView: View) : IPViewHolder(itemView)
    }

}
