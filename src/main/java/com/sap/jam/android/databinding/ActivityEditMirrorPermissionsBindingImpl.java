/*
 * Implements the mirror-permissions binding: it maps the layout's views into a ten-slot array,
 * passes them to the base class, and keeps one bound variable that drives the visibility of the
 * add-members text. Its state lives in mDirtyFlags, guarded by synchronized(this). setIsRcvReady
 * and invalidateAll raise bits and request a rebind. executeBindings later copies and clears the
 * bits, then calls showHide when either bit is set.
 */
package com.sap.jam.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sap.jam.android.R;

public class ActivityEditMirrorPermissionsBindingImpl extends ActivityEditMirrorPermissionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slots in the bindings array; these six views fill slots 4 through
        // 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mirrorTypeSelectionRG, 4);
        sViewsWithIds.put(R.id.mirrorTypeAllMembersRB, 5);
        sViewsWithIds.put(R.id.mirrorTypeSelectedMembersRB, 6);
        sViewsWithIds.put(R.id.whoCanMirrorLyt, 7);
        sViewsWithIds.put(R.id.whoCanMirrorTxv, 8);
        sViewsWithIds.put(R.id.whoCanMirrorMembersRcv, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final com.sap.jam.android.databinding.ToolbarBinding mboundView1;

    public ActivityEditMirrorPermissionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a ten-element array, one slot per bound view; the private constructor
        // then reads it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityEditMirrorPermissionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioGroup) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        this.addMembersTxv.setTag(null);
        this.appbar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 3 holds the included toolbar view; when it is present it gets its own
        // ToolbarBinding, otherwise the field stays null.
        this.mboundView1 = bindings[3] != null ? com.sap.jam.android.databinding.ToolbarBinding.bind((android.view.View) bindings[3]) : null;
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings applies the initial isRcvReady
        // value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with bit 1 rather than OR-ing it in; executeBindings tests
                // mask 0x3, so this bit triggers the same update as the variable bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 is the id this binding notifies on in setIsRcvReady; any other id is rejected by
        // returning false. The cast unboxes, so a null variable for id 4 throws
        // NullPointerException.
        if (4 == variableId) {
            setIsRcvReady((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsRcvReady(boolean IsRcvReady) {
        this.mIsRcvReady = IsRcvReady;
        synchronized(this) {
            // Bit 0 is raised before the rebind request so the next executeBindings sees the
            // change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is tracked and a field change never
        // triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change that arrives during binding
            // sets a fresh bit and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isRcvReady = mIsRcvReady;
        // Either flag triggers the update. After invalidateAll the flags are 0x2; after
        // setIsRcvReady(true) they include 0x1. In both cases masking with 0x3 gives a nonzero
        // result, and showHide receives the current value.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdaptersKt.showHide(this.addMembersTxv, isRcvReady);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isRcvReady
        flag 1 (0x2L): null
    flag mapping end*/
}
