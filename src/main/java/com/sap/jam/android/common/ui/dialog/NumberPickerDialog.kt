package com.sap.jam.android.common.ui.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import com.sap.jam.android.R
import com.sap.jam.android.common.util.GuiUtility
import androidx.core.os.bundleOf

/**
 * A reusable NumberPickerDialog.
 *
 *  A [NumberPicker] dialog with an ok button. The selected number is passed to the [NumberPickerListener].
 */
class NumberPickerDialog : BaseDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        @SuppressLint("InflateParams")
        val view = View.inflate(activity, R.layout.number_picker_dialog, null)

        val numberPicker = view.findViewById<NumberPicker>(R.id.numberPickerDialog)!!

        // Set values for the number picker
        val maxValue = requireArguments().getInt(MAX_VALUE)
        val minValue = requireArguments().getInt(MIN_VALUE)
        numberPicker.maxValue = maxValue
        numberPicker.minValue = minValue
        // Set after the range so the initial value lands inside it. createInstance defaults it to
        // 1.
        numberPicker.value = requireArguments().getInt(INIT_VALUE)
        // Scrolling stops at the minimum and maximum instead of cycling around.
        numberPicker.wrapSelectorWheel = false

        // Build an alert dialog with an 'OK' button
        val dialogBuilder = AlertDialog.Builder(activity)
            .setTitle(R.string.number_picker_dialog_title)
            .setView(view)
            .setPositiveButton(R.string.ok) { dialog, which ->
                onPositiveButtonClick(dialog, which, numberPicker)
            }

        val dialog = dialogBuilder.create()

        return GuiUtility.applyDialogCustomColors(activity, dialog)
    }

    private fun onPositiveButtonClick(dialog: DialogInterface, which: Int, numberPicker: NumberPicker) {
        // Only OK reports a number; cancelling reports nothing. The listener is a plain field, so
        // after recreation it is null and nothing is reported.
        numberPickerListener?.onNumberSelected(numberPicker.value)
    }

    fun setNumberPickerListener(listener: NumberPickerListener) {
        numberPickerListener = listener
    }

    /**
     * NumberPickerListener will be triggered when OK is clicked.
     */
    private var numberPickerListener: NumberPickerListener? = null

    fun setNumberPickerListener(block: (Int) -> Unit) = setNumberPickerListener(object : NumberPickerListener{
        override fun onNumberSelected(number: Int) = block(number)
    })

    companion object {
        const val MIN_VALUE: String = "MIN_VALUE"
        const val MAX_VALUE: String = "MAX_VALUE"
        const val INIT_VALUE: String = "INIT_VALUE"

        /**
         * Factory method for creating a dialog.
         *
         * @param minValue of the number picker
         * @param maxValue of the number picker
         * @param initValue of the number picker
         */
        fun createInstance(minValue: Int, maxValue: Int, initValue: Int = 1): NumberPickerDialog {
            return NumberPickerDialog().apply {
                arguments = bundleOf(
                    MIN_VALUE to minValue,
                    MAX_VALUE to maxValue,
                    INIT_VALUE to initValue
                )
            }
        }
    }
}
