/*
 * Turns search results into RecyclerView rows in one of two modes, picked each time by the
 * faceted-search beta flag. With the flag off, each adapter position is simply an index into
 * results. With the flag on, updateDataSet flattens results into cellContent, wrapping each run of
 * equal facet values in a header cell and a footer cell, and records those cell positions;
 * onBindViewHolder then uses the recorded positions to show the header, the footer or the result
 * part of the single row layout. Result cells hold the result index as text, which binding parses
 * back. cellContent is only rebuilt while the flag is on, so getItemCount, updateDataSet and
 * binding all rely on the flag reading the same way throughout.
 */
package com.sap.jam.android.search

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sap.jam.android.R
import com.sap.jam.android.betafeature.Betas
import com.sap.jam.android.common.ui.adapter.OnItemClickListener
import com.sap.jam.android.common.util.GuiUtility
import com.sap.jam.android.db.models.SearchResult
import com.sap.jam.android.extension.hide
import com.sap.jam.android.extension.show
import com.sap.jam.android.widget.IconTextView
import androidx.core.text.HtmlCompat
import androidx.core.content.ContextCompat

/**
 * In faceted mode, the results passed here are not shown until updateDataSet runs, because
 * getItemCount counts cellContent, which starts empty.
 */
class InteractiveSearchAdapter(
    private var results: List<SearchResult>,
    private val context: Context,
    private val listener: OnItemClickListener<String>
) :
    RecyclerView.Adapter<InteractiveSearchAdapter.ViewHolder>() {
    /**
     * Positions in cellContent that hold facet header cells. isHeader searches this list with
     * indexOf, so each check takes time in proportion to the number of facets.
     */
    private val headerIndices = ArrayList<Int>()
    private val footerIndices = ArrayList<Int>()
    /**
     * Flattened faceted rows. Each entry is either a facet key, used for a header or footer cell,
     * or a result index written as a decimal string.
     */
    private val cellContent = ArrayList<String>()

    override fun getItemCount(): Int = if (Betas.FACETED_SEARCH_ANDROID_BB6_1902.isEnabled()) cellContent.size else results.size

    /**
     * A null dataSource counts as an empty list. In flat mode only results is replaced, and the
     * three lists are left as they are.
     */
    fun updateDataSet(dataSource: List<SearchResult>?) {
        results = dataSource ?: emptyList()

        if (Betas.FACETED_SEARCH_ANDROID_BB6_1902.isEnabled()) {
            cellContent.clear()
            headerIndices.clear()
            footerIndices.clear()
            // Each facet group becomes a header cell (facet name), one cell per result index, and a footer cell (facet name)
            if (results.isNotEmpty()) {
                // Worked example: facets [people, people, groups] give cellContent [people, "0",
                // "1", people, groups, "2", groups], with headers at positions 0 and 4 and footers
                // at positions 3 and 6.
                var currentFacet = ""
                results.indices.forEach {
                    if (currentFacet != results[it].facet) {
                        currentFacet = results[it].facet.toString()
                        cellContent.add(currentFacet)
                        headerIndices.add(cellContent.count() - 1)
                    }
                    cellContent.add(it.toString())
                    // A footer is added after the last result, or when the next result has a
                    // different facet. The short-circuit stops results[it + 1] from being read
                    // past the end on the last index.
                    if (it == results.count() - 1 || currentFacet != results[it + 1].facet) {
                        cellContent.add(currentFacet)
                        footerIndices.add(cellContent.count() - 1)
                    }
                }
            }
        }
        // Runs in both modes, so the whole list is redrawn after every update.
        notifyDataSetChanged()
    }

    /**
     * Each position is appended to at most one of the two lists. Binding checks headers first and
     * footers second, so the order of these checks does not change the outcome.
     */
    private fun isHeader(position: Int): Boolean = headerIndices.indexOf(position) != -1
    private fun isFooter(position: Int): Boolean = footerIndices.indexOf(position) != -1

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        if (Betas.FACETED_SEARCH_ANDROID_BB6_1902.isEnabled()) {
            when {
                isHeader(position) -> {
                    // Holders are recycled, so every branch sets the visibility of all three
                    // sub-views instead of relying on how the view was left last time.
                    holder.resultContainer.hide()
                    holder.resultFooterTv.hide()
                    holder.resultHeaderTv.show()
                    holder.resultHeaderTv.text = facetString(position)
                    holder.resultHeaderTv.setTextColor(ContextCompat.getColor(context, R.color.sap_dark_blue))
                }
                isFooter(position) -> {
                    holder.resultContainer.hide()
                    holder.resultFooterTv.show()
                    holder.resultHeaderTv.hide()

                    holder.resultFooterTv.text = seeAll(position)
                    holder.resultFooterTv.gravity = Gravity.CENTER
                    // The click treats the context as a SearchActivity and starts a new search
                    // with the raw facet key (such as "br"), not the localized label shown.
                    holder.resultFooterTv.setOnClickListener {
                        (context as SearchActivity).startSearch(cellContent[position])
                    }
                }
                else -> {
                    holder.resultContainer.show()
                    holder.resultFooterTv.hide()
                    holder.resultHeaderTv.hide()
                    val resultIv = holder.resultIv
                    val iconTv = holder.resultIconTv
                    val titleTv = holder.titleTv
                    val groupTitleTv = holder.groupTitleTv
                    groupTitleTv.text = ""
                    // Converts the cell text back into an index into results. If the text is not a
                    // number, the result at index 0 is used.
                    val index = try {
                        cellContent[position].toInt()
                    } catch (ife: NumberFormatException) {
                        0
                    }
                    val result = results[index]
                    val snippet = result.snippet
                    val groupTitle = result.group?.name ?: ""
                    groupTitleTv.text = groupTitle
                    titleTv.text = result.objectReference.title

                    // For message results that have a snippet, the snippet is rendered as HTML and
                    // replaces the plain title.
                    if (result.objectReference.objRefType == ObjectReferenceType.MESSAGE.text &&
                        snippet != null
                    ) {
                        titleTv.text =
                            HtmlCompat.fromHtml(snippet, Html.FROM_HTML_MODE_COMPACT)
                    }

                    // The image is shown and the font icon hidden before the checks below. This
                    // resets a reused holder; the font-icon case switches the two.
                    resultIv.show()
                    iconTv.hide()

                    // Member results get their profile photo, looked up by objectRefId, and skip
                    // the icon handling.
                    if (result.objectReference.objRefType == ObjectReferenceType.MEMBER.text) {
                        GuiUtility.fetchProfilePhoto(
                            context,
                            resultIv,
                            result.objectReference.objectRefId,
                            false
                        )
                    } else {
                        val icon = result.icon
                        if (icon != null) {
                            // An icon starting with ICON_FONT_SCHEME is drawn as a coloured font
                            // glyph in the icon text view. Any other icon is loaded as an image,
                            // with the default drawable given to loadImage.
                            if (icon.startsWith(ICON_FONT_SCHEME)) {
                                resultIv.hide()
                                iconTv.show()
                                val font = InteractiveSearchIconFont.from(icon)
                                iconTv.text =
                                    HtmlCompat.fromHtml(font.unicode(), Html.FROM_HTML_MODE_COMPACT)
                                iconTv.setTextColor(Color.parseColor(font.color()))
                            } else {
                                GuiUtility.loadImage(
                                    context,
                                    icon,
                                    resultIv,
                                    null,
                                    R.drawable.ic_sap_icon_default,
                                    true
                                )
                            }
                        }
                    }

                    // The position passed to the listener is the adapter cell position. In faceted
                    // mode this counts header and footer cells, so it is not the index into
                    // results.
                    titleTv.setOnClickListener {
                        listener.onItemClicked(result.objectReference.webUrl, position)
                    }
                }
            }

        } else{
            // Flat mode: position indexes results directly, and headers and footers are always
            // hidden.
            holder.resultContainer.show()
            holder.resultFooterTv.hide()
            holder.resultHeaderTv.hide()
            val result = results[position]
            val snippet = result.snippet
            val titleTv = holder.titleTv
            titleTv.text = result.objectReference.title

            if (result.objectReference.objRefType == ObjectReferenceType.MESSAGE.text &&
                snippet != null
            ) {
                titleTv.text =
                    HtmlCompat.fromHtml(snippet, Html.FROM_HTML_MODE_COMPACT)
            }

            val resultIv = holder.resultIv
            val iconTv = holder.resultIconTv

            resultIv.show()
            iconTv.hide()

            if (result.objectReference.objRefType == ObjectReferenceType.MEMBER.text) {
                GuiUtility.fetchProfilePhoto(
                    context,
                    resultIv,
                    result.objectReference.objectRefId,
                    false
                )
            } else {
                val icon = result.icon
                if (icon != null) {
                    if (icon.startsWith(ICON_FONT_SCHEME)) {
                        resultIv.hide()
                        iconTv.show()
                        val font = InteractiveSearchIconFont.from(icon)
                        iconTv.text =
                            HtmlCompat.fromHtml(font.unicode(), Html.FROM_HTML_MODE_COMPACT)
                        iconTv.setTextColor(Color.parseColor(font.color()))
                    } else {
                        GuiUtility.loadImage(
                            context,
                            icon,
                            resultIv,
                            null,
                            R.drawable.ic_sap_icon_default,
                            true
                        )
                    }
                }
            }

            titleTv.setOnClickListener {
                listener.onItemClicked(result.objectReference.webUrl, position)
            }
        }
    }

    /**
     * Turns a header cell's facet key into its localized label. A key not listed here gets an
     * empty label.
     */
    private fun facetString(position: Int): String {
        return when (cellContent[position]) {
            "people" -> context.getString(R.string.people)
            "groups" -> context.getString(R.string.groups)
            "forums" -> context.getString(R.string.forums)
            "br" -> context.getString(R.string.blogs)
            "events" -> context.getString(R.string.events)
            "messages" -> context.getString(R.string.messages)
            "kb" -> context.getString(R.string.knowledge_base)
            "tasks" -> context.getString(R.string.tasks)
            "comments" -> context.getString(R.string.comments)
            "content" -> context.getString(R.string.libraries)
            else -> ""
        }
    }

    /**
     * Gives the footer's "see all" text for a facet key, with the same keys as facetString. A key
     * not listed here gets an empty text.
     */
    private fun seeAll(position: Int): String {
        return when (cellContent[position]) {
            "people" -> context.getString(R.string.see_all_people)
            "groups" -> context.getString(R.string.see_all_groups)
            "forums" -> context.getString(R.string.see_all_forums)
            "br" -> context.getString(R.string.see_all_blogs)
            "events" -> context.getString(R.string.see_all_events)
            "messages" -> context.getString(R.string.see_all_messages)
            "kb" -> context.getString(R.string.see_all_kb)
            "tasks" -> context.getString(R.string.see_all_tasks)
            "comments" -> context.getString(R.string.see_all_comments)
            "content" -> context.getString(R.string.see_all_libraries)
            else -> ""
        }
    }

    /**
     * Only one view type exists, so header, footer and result rows all inflate the same layout and
     * differ only by which sub-views are visible.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_suggestion, parent, false)
        return ViewHolder(v!!)
    }

    /**
     * Looks up all seven sub-views once per holder. The non-null assertions make a layout that
     * lacks any of these ids fail here, when the holder is created.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleTv: TextView = itemView.findViewById<TextView>(R.id.titleTv)!!
        val groupTitleTv: TextView = itemView.findViewById<TextView>(R.id.group_title)!!
        val resultIv: ImageView = itemView.findViewById<ImageView>(R.id.resultIv)!!
        val resultIconTv: IconTextView = itemView.findViewById<IconTextView>(R.id.resultIconTv)!!
        var resultContainer: LinearLayout = itemView.findViewById<LinearLayout>(R.id.result_container)!!
        var resultHeaderTv: TextView = itemView.findViewById<TextView>(R.id.result_header_tv)!!
        var resultFooterTv: TextView = itemView.findViewById<TextView>(R.id.result_footer_tv)!!
    }

    companion object {
        /**
         * Icon values starting with this prefix are drawn through InteractiveSearchIconFont as a
         * font glyph rather than loaded as images.
         */
        private const val ICON_FONT_SCHEME = "sap-icon://"
    }
}
