/*
 * Hosts the media preview list. It builds the adapter, sets the host context as presenter if that
 * context implements ImagesPreviewPresenter, and fills the list from the URI array given to
 * createInstance. addItems forwards later picks to the adapter, so it must not be called before
 * onViewCreated has set the lateinit adapter.
 */
package com.sap.jam.android.feed.ui.kt

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sap.jam.android.R
import com.sap.jam.android.common.ui.fragment.BaseFragmentKt
import com.sap.jam.android.widget.ViewUtility
import androidx.core.os.bundleOf
import kotlin.math.roundToInt

class MultipleMediaPreviewFragment : BaseFragmentKt() {
    companion object {
        const val ARG_URIS = "ARG_URIS"

        @JvmStatic
        fun createInstance(uris: Array<Uri>): MultipleMediaPreviewFragment = MultipleMediaPreviewFragment().apply {
            arguments = bundleOf(
                    ARG_URIS to uris)
        }
    }

    private lateinit var imagesPreviewRcv: RecyclerView
    private lateinit var imagesAdapter: ImagesPreviewAdapter

    fun addItems(uris: List<Uri>) {
        imagesAdapter.addItems(uris)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_multiple_media_preview, container, false)
        val width = ViewUtility.getDisplayMetrics(requireContext()).widthPixels
        // If the inflated root has no layout params, the safe call leaves them null and no height
        // is applied.
        view.layoutParams = view.layoutParams?.apply {
            // The height is three quarters of the screen width plus 12dp; width/4 is integer
            // division, so a 1080 px width gives 810 plus the padding.
            height = width / 4 * 3 + ViewUtility.pxFromDp(12).roundToInt()
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imagesAdapter = ImagesPreviewAdapter()
        imagesPreviewRcv = view.findViewById<RecyclerView>(R.id.media_preview_list)!!

        (context as? ImagesPreviewPresenter)?.let {
            imagesAdapter.presenter = it
        }
        imagesPreviewRcv.adapter = imagesAdapter
        // Replaces the adapter contents with the argument array, which also sets the add-enabled
        // state from its size.
        imagesAdapter.bindItems(arguments?.getParcelableArray(ARG_URIS)?.toList() as List<Uri>)
    }

    override fun onDetach() {
        // Cleared on detach so the adapter no longer calls into the host after the fragment leaves
        // it.
        imagesAdapter.presenter = null
        super.onDetach()
    }
}
