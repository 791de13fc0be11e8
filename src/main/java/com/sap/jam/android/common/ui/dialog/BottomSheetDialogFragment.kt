/*
 * Builds a bottom-sheet dialog fragment that a subclass fills with its own layout and view holder.
 * onCreateDialog picks a theme, onCreateView inflates layoutResId, and onViewCreated wraps the
 * inflated view with getViewHolder and hands it to the delegate. Each time the dialog is shown,
 * the sheet's behavior gets a peek height derived from the screen height and a callback that
 * dismisses the fragment once the sheet is hidden. A delegate must be in place before the view is
 * created to receive the bind, and before the dialog is shown to receive onSetup.
 */
package com.sap.jam.android.common.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sap.jam.android.R
import com.sap.jam.android.widget.ViewUtility
import kotterknife.KKViewHolder
import kotlin.math.roundToInt

/**
 * An Abstract Bottom Sheet Dialog Fragment, with following behaviors:
 *
 *    1. Swipe down to dismiss the dialog
 *    1. Click outside the dialog to dismiss it
 *    1. Providing a BottomSheetDelegate to help manipulating behaviors of the BottomSheetBehavior
 */
abstract class BottomSheetDialogFragment<VH : BottomSheetDialogFragment.ViewHolder> : AppCompatDialogFragment() {

    /**
     * layout resource id of the bottom sheet dialog fragment
     */
    abstract val layoutResId: Int

    /**
     * Item ViewHolder
     */
    open class ViewHolder(itemView: View) : KKViewHolder(itemView)

    /**
     * Holds the hooks for binding the view and for extra behavior setup; while it is null, both
     * steps are skipped.
     */
    var bottomSheetDelegate: BottomSheetDelegate<VH>? = null
    /**
     * The default holder is a plain ViewHolder, so a subclass whose VH is a subclass of ViewHolder
     * must override this.
     */
    @Suppress("UNCHECKED_CAST")
    open fun getViewHolder(view: View) = ViewHolder(view) as VH
    /**
     * Replaces any delegate set earlier, and the delegate built here keeps the empty default
     * onSetup.
     */
    fun onBindView(block: (VH) -> Unit) {
        bottomSheetDelegate = object : BottomSheetDelegate<VH> {
            override fun onBindView(viewHolder: VH) = block(viewHolder)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // The fragment's own theme wins if it is nonzero, then the context's
        // bottomSheetDialogTheme attribute, then the Material bottom-sheet overlay; for example, a
        // theme of 0 with the attribute undefined gives the overlay style.
        val theme = getTheme()
            .takeIf { theme -> theme != 0 }
            ?: TypedValue().let { value ->
                if (context.theme.resolveAttribute(R.attr.bottomSheetDialogTheme, value, true)) {
                    value.resourceId
                } else {
                    R.style.ThemeOverlay_MaterialComponents_BottomSheetDialog
                }
            }
        // The dialog is cancelable and hides its title bar; edge-to-edge comes from the theme.
        return BottomSheetDialog(context, theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutResId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe-call chain skips the status-bar flag when the fragment has no dialog or the
        // dialog has no window.
        dialog
            ?.window
            ?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // getViewHolder is only called when a delegate exists to receive the holder.
        bottomSheetDelegate?.onBindView(getViewHolder(view))
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The sheet view and its behavior are looked up inside the show listener, so this setup
        // runs again on every show.
        dialog?.setOnShowListener { dialog ->
            if (dialog is BottomSheetDialog) {
                // Setup the Bottom Sheet Behavior
                val view = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
                val bottomSheetBehavior = BottomSheetBehavior.from(view)
                requireContext().let { context ->
                    val displayMetrics = ViewUtility.getDisplayMetrics(context)
                    // Missing arguments or a missing key both fall back to 2/3; on a 1920 px tall
                    // screen that gives 1280 px, and a proportion of 0.5 gives 960.
                    val peekProportion = arguments?.getFloat(PEEK_HEIGHT_PROPORTION,
                        PEEK_HEIGHT_PROPORTION_DEFAULT) ?: PEEK_HEIGHT_PROPORTION_DEFAULT
                    val peekHeight = peekProportion * displayMetrics.heightPixels
                    bottomSheetBehavior.setPeekHeight(peekHeight.roundToInt())
                }
                // The callback is built once and reused on later shows; one assigned from outside
                // before showing is used instead of the dismissing default.
                if (bottomSheetCallback == null) {
                    bottomSheetCallback = object : BottomSheetCallback() {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            // Swiping the sheet fully down reaches STATE_HIDDEN, which closes the
                            // fragment rather than leaving an empty dialog.
                            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                dismiss()
                            }
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                            // do nothing
                        }
                    }
                }
                val callback = bottomSheetCallback
                @Suppress("DEPRECATION")
                bottomSheetBehavior.setBottomSheetCallback(callback)
                // Runs after the peek height and callback are applied, so a delegate can override
                // either of them.
                bottomSheetDelegate?.onSetup(bottomSheetBehavior)
            }
        }
    }

    /**
     * An interface for other libraries can acquire the bottom sheet behavior for its extra setups
     */
    interface BottomSheetDelegate<VH : ViewHolder> {
        fun onSetup(bottomSheetBehavior: BottomSheetBehavior<*>) { }
        fun onBindView(viewHolder: VH)
    }

    companion object {
        // Proportion of the screen height used as the bottom sheet's peek height
        const val PEEK_HEIGHT_PROPORTION = "PEEK_HEIGHT_PROPORTION"
        private const val PEEK_HEIGHT_PROPORTION_DEFAULT = 2F / 3F
    }

    /**
     * Public and nullable: it stays null until the first show, unless a caller sets it.
     */
    var bottomSheetCallback: BottomSheetCallback? = null
}
