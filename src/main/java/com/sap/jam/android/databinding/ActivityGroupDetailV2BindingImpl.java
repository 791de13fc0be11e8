/*
 * Connects the group detail views to a GroupV2 and a click listener through dirty bits. The
 * setters record a bit and request a rebind, and executeBindings later reads the flags, computes
 * values from the group and pushes them into the views. Bit 0x1 marks the group, 0x2 the click
 * listener and 0x8 a full refresh. Views without expressions are only located during construction
 * and passed to the superclass.
 */
package com.sap.jam.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityGroupDetailV2BindingImpl extends ActivityGroupDetailV2Binding {

    /**
     * Null because no included layout is resolved through this table; the toolbar child is bound
     * by hand in the constructor instead.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Layout view ids mapped to their slot in the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        // These entries fill slots 9 to 15, which the constructor then casts to the header layout,
        // photo, type icon, the two header rows, the bottom space and the landing container.
        sViewsWithIds.put(2131427849, 9);
        sViewsWithIds.put(2131427857, 10);
        sViewsWithIds.put(2131427910, 11);
        sViewsWithIds.put(2131427858, 12);
        sViewsWithIds.put(2131427911, 13);
        sViewsWithIds.put(2131427512, 14);
        sViewsWithIds.put(2131428006, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Null when slot 8 holds no view, so any code using it must check for null first.
     */
    @Nullable
    private final com.sap.jam.android.databinding.ToolbarBinding mboundView1;
    // variables
    private com.sap.jam.android.databinding.ActivityGroupDetailV2BindingImpl.OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;

    public ActivityGroupDetailV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array, covering slots 0 to 15 that the cast list below
        // indexes into.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }
    private ActivityGroupDetailV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means no observable fields are registered, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.Space) bindings[14]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.Button) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.Button) bindings[5]
            , (android.widget.FrameLayout) bindings[15]
            , (com.sap.jam.android.widget.LoadingView) bindings[7]
            , (android.widget.Button) bindings[4]
            );
        // These views were already located by mapBindings, so their tags are cleared before this
        // binding stores itself on the root.
        this.appbar.setTag(null);
        this.grouPinBtn.setTag(null);
        this.groupActionsBtn.setTag(null);
        this.groupNameTxv.setTag(null);
        this.inviteBtn.setTag(null);
        this.loadingView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The toolbar is bound only if its view was found, via ToolbarBinding.bind on that view.
        this.mboundView1 = (bindings[8] != null) ? com.sap.jam.android.databinding.ToolbarBinding.bind((android.view.View) bindings[8]) : null;
        this.navigateToBtn.setTag(null);
        // Records this binding on the root view so the view can be mapped back to it later.
        setRootTag(root);
        // Replaces the all-ones start value with the refresh bit and schedules the first pass, so
        // every view gets its initial values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 shares a bit with both masks in executeBindings (0x8 & 0x9 = 0x8, 0x8 & 0xa
                // = 0x8), so a full invalidation runs both the group section and the listener
                // section.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a setter or from invalidateAll, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids fall through and return false, so the caller can tell the variable does not
        // belong to this layout.
        if (2 == variableId) {
            setGroup((com.sap.jam.android.v2.data.vo.GroupV2) variable);
        }
        else if (1 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (5 == variableId) {
            setViewModel((com.sap.jam.android.v2.ui.group.GroupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // 0x2 falls inside mask 0xa, so the next pass refreshes only the listeners on the
            // three buttons.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setGroup(@Nullable com.sap.jam.android.v2.data.vo.GroupV2 Group) {
        this.mGroup = Group;
        synchronized(this) {
            // 0x1 falls inside mask 0x9, so the next pass refreshes the name, pin background,
            // invite button and loading view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.sap.jam.android.v2.ui.group.GroupViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // With no observed fields, no field change ever marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter that runs during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String groupName = null;
        boolean blnPinned = false;
        com.sap.jam.android.v2.data.vo.GroupV2 group = mGroup;
        com.sap.jam.android.databinding.ActivityGroupDetailV2BindingImpl.OnClickListenerImpl clickListenerOnClickAndroidViewViewOnClickListener = null;
        boolean blnCanInvite = false;
        android.view.View.OnClickListener clickListener = mClickListener;
        boolean blnGroupIsNull = false;

        if ((dirtyFlags & 0x9L) != 0) {



                // A null group leaves the defaults: a null name, canInvite false and pinned false,
                // while blnGroupIsNull becomes true.
                if (group != null) {
                    // read group.name
                    groupName = group.getName();
                    // read group.canInvite
                    blnCanInvite = group.getCanInvite();
                    // read group.isPinned()
                    blnPinned = group.isPinned();
                }


                // read group == null
                blnGroupIsNull = (group) == (null);
            if((dirtyFlags & 0x9L) != 0) {
                if(blnGroupIsNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {



                // When the listener is null, the local stays null and the three buttons below end
                // up with a null click listener.
                if (clickListener != null) {
                    if (mClickListenerOnClickAndroidViewViewOnClickListener == null) {
                        // One wrapper is created lazily and reused on later passes, with only its
                        // target swapped.
                        mClickListenerOnClickAndroidViewViewOnClickListener = new com.sap.jam.android.databinding.ActivityGroupDetailV2BindingImpl.OnClickListenerImpl();
                    }
                    clickListenerOnClickAndroidViewViewOnClickListener = mClickListenerOnClickAndroidViewViewOnClickListener.setValue(clickListener);
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            com.sap.jam.android.v2.ui.group.GroupBindingAdapterKt.togglePinnedBackground(this.grouPinBtn, blnPinned);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.groupNameTxv, groupName);
            BindingAdaptersKt.showHide(this.inviteBtn, blnCanInvite);
            // The loading view's visibility is driven by whether the group is null, and the invite
            // button's by canInvite.
            BindingAdaptersKt.showHide(this.loadingView, blnGroupIsNull);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // All three buttons share one wrapper, so the single listener must use the clicked
            // view to tell them apart.
            this.groupActionsBtn.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.inviteBtn.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.navigateToBtn.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The listener that every click is forwarded to; replaced on each pass where the listener
         * bit is set.
         */
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returning null for a null target means the views get no listener rather than a
            // wrapper with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
