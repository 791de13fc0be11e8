/*
 * Binds a GroupV2 to three text views: the group's name, its description, and a member count
 * formatted into a resource string. setGroup and invalidateAll set bits in mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits under the object's lock, reads the
 * group and pushes the text into the views. Bit 0x1 means the group changed and bit 0x2 means a
 * full refresh, but either bit triggers the same update of all three views.
 */
package com.sap.jam.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sap.jam.android.R;
import com.sap.jam.android.v2.data.vo.GroupV2;

public class FragmentGroupInfoBindingImpl extends FragmentGroupInfoBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the three views that carry ids but show no bound values to slots 4 to 6 of the array
     * that mapBindings fills. Slots 0 to 3 hold the root and the three bound text views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.closeBtn, 4);
        sViewsWithIds.put(R.id.groupTypeIcon, 5);
        sViewsWithIds.put(R.id.groupTypeTxv, 6);
    }

    /**
     * Starts with every bit set, so a binding is pending from the moment the object exists. The
     * constructor's invalidateAll then narrows the value to 0x2.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    public FragmentGroupInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots are filled: the root at 0, the three bound text views at 1 to 3, and the
        // views mapped by id at 4 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentGroupInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed to the superclass means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.groupDescriptionTxv.setTag(null);
        this.groupMembersTxv.setTag(null);
        this.groupNameTxv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the bindings dirty, so the first pass shows the current group, or empty text and a
        // count of 0 if no group is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing them in; 0x2 alone still passes the 0x3 test
                // in executeBindings.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 2, the same id that setGroup notifies, is accepted. Any other id
        // returns false so the caller knows the value was not taken, and a value for id 2 that is
        // not a GroupV2 fails the cast.
        if (2 == variableId) {
            setGroup((GroupV2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGroup(@Nullable GroupV2 Group) {
        // Stores the new group before ORing in bit 0x1, which keeps any pending 0x2. Null is
        // allowed and clears the three texts on the next pass.
        this.mGroup = Group;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a setGroup arriving during this
            // pass sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GroupV2 group = mGroup;
        java.lang.String groupMembersTxvAndroidStringGroupMembersFormatGroupGetMembersCount = null;
        int groupGetMembersCount = 0;
        java.lang.String groupDescription = null;
        java.lang.String groupName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null group the name and description stay null and the count stays 0, so
                // the name and description views are cleared and the count text is formatted with
                // 0.
                if (group != null) {
                    // read group.name
                    groupName = group.getName();
                    // read group.description
                    groupDescription = group.getDescription();
                    // read group.membersCount
                    groupGetMembersCount = group.getMembersCount();
                }


                // Formats the count into the resource with this numeric id. For a group with 12
                // members the format argument is 12.
                groupMembersTxvAndroidStringGroupMembersFormatGroupGetMembersCount = groupMembersTxv.getResources().getString(2131951859, groupGetMembersCount);
        }
        // The views are written only when at least one flag bit was set, so a pass with no changes
        // leaves them untouched.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.groupDescriptionTxv, groupDescription);
            TextViewBindingAdapter.setText(this.groupMembersTxv, groupMembersTxvAndroidStringGroupMembersFormatGroupGetMembersCount);
            TextViewBindingAdapter.setText(this.groupNameTxv, groupName);
        }
    }
}
