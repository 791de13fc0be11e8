/*
 * Bottom sheet for changing a permission level. It looks up eight views of its layout (a header,
 * three permission type labels, a seek bar, a description, and cancel and done buttons) and stores
 * them in fields before the base class's onViewCreated runs. Each field has a getter that throws
 * UninitializedPropertyAccessException while the field is null, so a view read before
 * onViewCreated fails loudly instead of returning null. The cancel button is given a click
 * dispatcher, and the static onCancelClicked dismisses the sheet.
 */
package com.sap.jam.android.group.content.ui.kt;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.dialog.BottomSheetDialogFragment;
import com.sap.jam.android.common.ui.dialog.ClickDispatcher;

import kotlin.UninitializedPropertyAccessException;

/**
 * Uses the plain base ViewHolder, since its views live in this fragment's fields rather than in a
 * holder.
 */
public final class EditPermissionBottomSheet extends BottomSheetDialogFragment<BottomSheetDialogFragment.ViewHolder> {
    /**
     * Public and null until onViewCreated assigns them; reading through the getters turns a
     * premature read into an exception instead of a null.
     */
    public TextView fep_headerTxv;
    public TextView fep_firstPermissionTypeTxv;
    public TextView fep_secondPermissionTypeTxv;
    public TextView fep_thirdPermissionTypeTxv;
    public TextView fep_permissionDescTxv;
    public SeekBar fep_permissionSeekBar;
    public Button fep_cancelBtn;
    public Button fep_doneBtn;

    /**
     * Never returns null. For an unset field it throws UninitializedPropertyAccessException naming
     * the field. The other getters follow the same pattern.
     */
    public final TextView getFep_headerTxv() {
        TextView textView = this.fep_headerTxv;
        if (textView != null) {
            return textView;
        }
        throw new UninitializedPropertyAccessException("lateinit property fep_headerTxv has not been initialized");
    }

    /**
     * Setters store any value, including null, which makes the matching getter throw again.
     */
    public final void setFep_headerTxv(TextView textView) {
        this.fep_headerTxv = textView;
    }

    public final TextView getFep_firstPermissionTypeTxv() {
        TextView textView = this.fep_firstPermissionTypeTxv;
        if (textView != null) {
            return textView;
        }
        throw new UninitializedPropertyAccessException("lateinit property fep_firstPermissionTypeTxv has not been initialized");
    }

    public final void setFep_firstPermissionTypeTxv(TextView textView) {
        this.fep_firstPermissionTypeTxv = textView;
    }

    public final TextView getFep_secondPermissionTypeTxv() {
        TextView textView = this.fep_secondPermissionTypeTxv;
        if (textView != null) {
            return textView;
        }
        throw new UninitializedPropertyAccessException("lateinit property fep_secondPermissionTypeTxv has not been initialized");
    }

    public final void setFep_secondPermissionTypeTxv(TextView textView) {
        this.fep_secondPermissionTypeTxv = textView;
    }

    public final TextView getFep_thirdPermissionTypeTxv() {
        TextView textView = this.fep_thirdPermissionTypeTxv;
        if (textView != null) {
            return textView;
        }
        throw new UninitializedPropertyAccessException("lateinit property fep_thirdPermissionTypeTxv has not been initialized");
    }

    public final void setFep_thirdPermissionTypeTxv(TextView textView) {
        this.fep_thirdPermissionTypeTxv = textView;
    }

    public final SeekBar getFep_permissionSeekBar() {
        SeekBar seekBar = this.fep_permissionSeekBar;
        if (seekBar != null) {
            return seekBar;
        }
        throw new UninitializedPropertyAccessException("lateinit property fep_permissionSeekBar has not been initialized");
    }

    public final void setFep_permissionSeekBar(SeekBar seekBar) {
        this.fep_permissionSeekBar = seekBar;
    }

    public final TextView getFep_permissionDescTxv() {
        TextView textView = this.fep_permissionDescTxv;
        if (textView != null) {
            return textView;
        }
        throw new UninitializedPropertyAccessException("lateinit property fep_permissionDescTxv has not been initialized");
    }

    public final void setFep_permissionDescTxv(TextView textView) {
        this.fep_permissionDescTxv = textView;
    }

    public final Button getFep_cancelBtn() {
        Button button = this.fep_cancelBtn;
        if (button != null) {
            return button;
        }
        throw new UninitializedPropertyAccessException("lateinit property fep_cancelBtn has not been initialized");
    }

    public final void setFep_cancelBtn(Button button) {
        this.fep_cancelBtn = button;
    }

    public final Button getFep_doneBtn() {
        Button button = this.fep_doneBtn;
        if (button != null) {
            return button;
        }
        throw new UninitializedPropertyAccessException("lateinit property fep_doneBtn has not been initialized");
    }

    public final void setFep_doneBtn(Button button) {
        this.fep_doneBtn = button;
    }

    /**
     * Names the layout in which the eight ids of onViewCreated are looked up.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.bottom_sheet_change_permission;
    }

    /**
     * All eight views are assigned before super.onViewCreated hands the sheet to its delegate,
     * which uses them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // findViewById returns null for an id absent from the layout; that null is stored and only
        // shows up as UninitializedPropertyAccessException when the getter is first read.
        setFep_headerTxv(view.findViewById(R.id.fep_header_txv));

        setFep_firstPermissionTypeTxv(view.findViewById(R.id.fep_first_permission_type_txv));

        setFep_secondPermissionTypeTxv(view.findViewById(R.id.fep_second_permission_type_txv));

        setFep_thirdPermissionTypeTxv(view.findViewById(R.id.fep_third_permission_type_txv));

        // The generic findViewById is inferred from the setter's parameter, here SeekBar, so a
        // different view type at that id fails with ClassCastException on assignment.
        setFep_permissionSeekBar(view.findViewById(R.id.fep_permission_seek_bar));

        setFep_permissionDescTxv(view.findViewById(R.id.fep_permission_desc_txv));

        setFep_cancelBtn(view.findViewById(R.id.fep_cancel_btn));

        setFep_doneBtn(view.findViewById(R.id.fep_done_btn));
        super.onViewCreated(view, savedInstanceState);

        // Wired after super.onViewCreated, with this sheet and the selector 6; the getter succeeds
        // here because the field was set above, unless the id was missing.
        getFep_cancelBtn().setOnClickListener(new ClickDispatcher(this, 6));
    }

    /**
     * Static entry for the cancel click, with the sheet passed explicitly; it forwards to
     * dismissSheet.
     */
    public static void onCancelClicked(EditPermissionBottomSheet editPermissionBottomSheet, View view) {
        dismissSheet(editPermissionBottomSheet, view);
    }

    /**
     * Closes the sheet with the fragment's dismiss; the clicked view is not needed for that.
     */
    private static final void dismissSheet(EditPermissionBottomSheet sheet, View view) {

        sheet.dismiss();
    }
}
