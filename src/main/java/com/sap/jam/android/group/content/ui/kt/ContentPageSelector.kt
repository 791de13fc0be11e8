/*
 * Scrolls the preview pager, with animation, to a 1-based slide number converted to a 0-based
 * index.
 */
package com.sap.jam.android.group.content.ui.kt

internal class ContentDetailPageSelector(private val activity: ContentDetailActivity) : Function1<Int, Unit> {

    override fun invoke(slideNum: Int) {
        activity.docPreviewViewPager.setCurrentItem(slideNum - 1, true)
    }
}
