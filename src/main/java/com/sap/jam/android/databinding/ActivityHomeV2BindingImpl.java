/*
 * Connects the isLoadingFinished value to the views of activity_home_v2 through dirty flags.
 * Setting the value or invalidating sets a flag bit and requests a rebind. executeBindings then
 * takes and clears the flags and switches fullscreenFragment and the loading view through
 * showHide. The views located by mapBindings are placed in a ten-slot array: slots 0 to 2 hold the
 * tagged views, and slots 3 to 9 hold the views with ids.
 */
package com.sap.jam.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sap.jam.android.R;

/**
 * Concrete binding for activity_home_v2: isLoadingFinished shows the home content
 * (fullscreenFragment) and hides the loading view, and the other way round.
 */
public class ActivityHomeV2BindingImpl extends ActivityHomeV2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, and the constructor casts by these
        // slots. For example, home_drawer_header_avatar_iv goes to slot 5 and becomes
        // homeDrawerHeaderAvatarIv.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.home_drawer_header_lyt, 3);
        sViewsWithIds.put(R.id.home_drawer_header_avatar_lyt, 4);
        sViewsWithIds.put(R.id.home_drawer_header_avatar_iv, 5);
        sViewsWithIds.put(R.id.home_drawer_header_btns_lyt, 6);
        sViewsWithIds.put(R.id.home_drawer_header_my_friends_tv, 7);
        sViewsWithIds.put(R.id.home_drawer_header_find_friends_tv, 8);
        sViewsWithIds.put(R.id.mainNavItemsRcv, 9);
    }
    // views
    @NonNull
    private final com.sap.jam.android.widget.LoadingView mboundView2;

    public ActivityHomeV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the array, one slot for each of slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityHomeV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 because this binding observes no fields, which is also why onFieldChange always
        // answers false.
        super(bindingComponent, root, 0
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            );
        // Clears the tags that located these views during mapping, leaving the views' tags free.
        this.drawerLyt.setTag(null);
        this.fullscreenFragment.setTag(null);
        this.mboundView2 = (com.sap.jam.android.widget.LoadingView) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root, so that it can be found again from that view.
        setRootTag(root);
        // Marks everything dirty, so the first pass sets both visibilities even if the setter is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any pending bits with the flag that stands
                // for a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of isLoadingFinished. Other ids leave the binding unchanged and return
        // false, so the caller knows the variable was not taken.
        if (3 == variableId) {
            // Unboxes the value, so passing null for this id throws NullPointerException.
            setIsLoadingFinished((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsLoadingFinished(boolean IsLoadingFinished) {
        this.mIsLoadingFinished = IsLoadingFinished;
        synchronized(this) {
            // Taken under the lock because executeBindings reads and clears the flags under the
            // same lock.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of property 3 that it changed, before the views are updated.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared together under the lock. A set call made while the views are
            // being bound leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isLoadingFinished = mIsLoadingFinished;
        boolean isLoadingFinishedNot = false;

        // The mask 0x3 covers both flags. After setIsLoadingFinished(true), for example, the flags
        // are 0x1: fullscreenFragment is shown and the loading view is hidden.
        if ((dirtyFlags & 0x3L) != 0) {

                // read !isLoadingFinished
                isLoadingFinishedNot = !isLoadingFinished;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdaptersKt.showHide(this.fullscreenFragment, isLoadingFinished);
            BindingAdaptersKt.showHide(this.mboundView2, isLoadingFinishedNot);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isLoadingFinished
        flag 1 (0x2L): null
    flag mapping end*/
}
