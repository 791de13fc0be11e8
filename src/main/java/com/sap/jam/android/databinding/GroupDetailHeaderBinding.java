/*
 * Binds the group_detail_header layout, whose root is a CardView holding group name, description,
 * member count and type text, a photo and type icon, a pin image button, and a membership area
 * with a button, a relative layout and a progress bar. The inflate overloads create the tree and
 * pass it to bind. bind looks up twelve children one after another in a nested chain and builds
 * the instance only when every one is found. groupHeader is not looked up; it is the root view
 * itself. If any lookup fails, bind throws a NullPointerException carrying the resource name of
 * the first id that was not found.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.sap.jam.android.R;

public final class GroupDetailHeaderBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView groupDescriptionTxv;

    /**
     * Same object as rootView; bind takes it by casting the root, so it can never be missing the
     * way the looked-up children can.
     */
    @NonNull
    public final CardView groupHeader;

    @NonNull
    public final LinearLayout groupInfo;

    @NonNull
    public final TextView groupMemberCountsTxv;

    @NonNull
    public final TextView groupNameTxv;

    @NonNull
    public final ImageView groupPhoto;

    @NonNull
    public final ImageButton groupPinBtn;

    @NonNull
    public final ImageView groupTypeIcon;

    @NonNull
    public final LinearLayout groupTypeInfo;

    @NonNull
    public final TextView groupTypeTxv;

    @NonNull
    public final Button membershipBtn;

    /**
     * Looked up like the other children and required in the same way; there is no optional field
     * in this binding.
     */
    @NonNull
    public final RelativeLayout membershipLayout;

    @NonNull
    public final ProgressBar membershipLoading;

    /**
     * Arguments are positional and several share a type (four TextViews, two ImageViews, two
     * LinearLayouts), so a reordering here or at the call in bind still compiles but binds fields
     * to the wrong views.
     */
    private GroupDetailHeaderBinding(@NonNull final CardView rootView, @NonNull final TextView groupDescriptionTxv, @NonNull final CardView groupHeader, @NonNull final LinearLayout groupInfo, @NonNull final TextView groupMemberCountsTxv, @NonNull final TextView groupNameTxv, @NonNull final ImageView groupPhoto, @NonNull final ImageButton groupPinBtn, @NonNull final ImageView groupTypeIcon, @NonNull final LinearLayout groupTypeInfo, @NonNull final TextView groupTypeTxv, @NonNull final Button membershipBtn, @NonNull final RelativeLayout membershipLayout, @NonNull final ProgressBar membershipLoading) {
        this.rootView = rootView;
        this.groupDescriptionTxv = groupDescriptionTxv;
        this.groupHeader = groupHeader;
        this.groupInfo = groupInfo;
        this.groupMemberCountsTxv = groupMemberCountsTxv;
        this.groupNameTxv = groupNameTxv;
        this.groupPhoto = groupPhoto;
        this.groupPinBtn = groupPinBtn;
        this.groupTypeIcon = groupTypeIcon;
        this.groupTypeInfo = groupTypeInfo;
        this.groupTypeTxv = groupTypeTxv;
        this.membershipBtn = membershipBtn;
        this.membershipLayout = membershipLayout;
        this.membershipLoading = membershipLoading;
    }

    @NonNull
    public static GroupDetailHeaderBinding bind(@NonNull final View rootView) {
        int id;
        missingId:
        {
            // Each id is stored just before its lookup, so on failure id names that lookup; e.g.
            // if groupPhoto is missing, the description, info, member-count and name lookups
            // succeed and the message names groupPhoto, whatever else is also missing.
            id = R.id.groupDescriptionTxv;
            TextView groupDescriptionTxv = (TextView) ViewBindings.findChildViewById(rootView, R.id.groupDescriptionTxv);
            if(groupDescriptionTxv != null)
            {
                // This cast runs after only the first lookup, so a root that is not a CardView
                // fails here with ClassCastException before the remaining children are searched.
                CardView groupHeader = (CardView)rootView;
                // From here each lookup is nested in the success branch of the one before, so
                // later views are only searched once earlier ones were found.
                id = R.id.groupInfo;
                LinearLayout groupInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.groupInfo);
                if(groupInfo != null)
                {
                    id = R.id.groupMemberCountsTxv;
                    TextView groupMemberCountsTxv = (TextView) ViewBindings.findChildViewById(rootView, R.id.groupMemberCountsTxv);
                    if(groupMemberCountsTxv != null)
                    {
                        id = R.id.groupNameTxv;
                        TextView groupNameTxv = (TextView) ViewBindings.findChildViewById(rootView, R.id.groupNameTxv);
                        if(groupNameTxv != null)
                        {
                            id = R.id.groupPhoto;
                            ImageView groupPhoto = (ImageView) ViewBindings.findChildViewById(rootView, R.id.groupPhoto);
                            if(groupPhoto != null)
                            {
                                id = R.id.groupPinBtn;
                                ImageButton groupPinBtn = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.groupPinBtn);
                                if(groupPinBtn != null)
                                {
                                    id = R.id.groupTypeIcon;
                                    ImageView groupTypeIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.groupTypeIcon);
                                    if(groupTypeIcon != null)
                                    {
                                        id = R.id.groupTypeInfo;
                                        LinearLayout groupTypeInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.groupTypeInfo);
                                        if(groupTypeInfo != null)
                                        {
                                            id = R.id.groupTypeTxv;
                                            TextView groupTypeTxv = (TextView) ViewBindings.findChildViewById(rootView, R.id.groupTypeTxv);
                                            if(groupTypeTxv != null)
                                            {
                                                id = R.id.membershipBtn;
                                                Button membershipBtn = (Button) ViewBindings.findChildViewById(rootView, R.id.membershipBtn);
                                                if(membershipBtn != null)
                                                {
                                                    id = R.id.membershipLayout;
                                                    RelativeLayout membershipLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.membershipLayout);
                                                    if(membershipLayout != null)
                                                    {
                                                        id = R.id.membershipLoading;
                                                        ProgressBar membershipLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.membershipLoading);
                                                        if(membershipLoading != null)
                                                        {
                                                            // Only reached when all twelve lookups returned
                                                            // non-null, so every @NonNull field really holds a
                                                            // view.
                                                            return new GroupDetailHeaderBinding((CardView)rootView, groupDescriptionTxv, groupHeader, groupInfo, groupMemberCountsTxv, groupNameTxv, groupPhoto, groupPinBtn, groupTypeIcon, groupTypeInfo, groupTypeTxv, membershipBtn, membershipLayout, membershipLoading);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Entered only by falling out of the labelled block; id still holds the value set just
        // before the lookup that returned null.
        final String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as NullPointerException, not as an inflation error, so callers
        // catching inflation exceptions will not see it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static GroupDetailHeaderBinding inflate(@NonNull final LayoutInflater inflater) {
        // Shortcut with no parent: the root keeps whatever layout params the inflater gives a
        // parentless root and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return this.getRootView();
    }

    @NonNull
    public static GroupDetailHeaderBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is fixed to false so that bind always receives the layout's own root; a
        // true attachToParent then needs a non-null parent for addView.
        final View root = inflater.inflate(R.layout.group_detail_header, parent, false);
        if(attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Same object as getRoot, typed as CardView so callers can use card-specific methods without
     * casting.
     */
    @NonNull
    public CardView getRootView() {
        return this.rootView;
    }

}
