/*
 * RecyclerView adapter for a list of MirrorPermission entries keyed by member id. addMember skips
 * ids already present, removeMemberById drops every entry with the given id, and getMemberIds
 * joins the remaining ids with commas. Rows for group admins and owners show a role suffix and no
 * remove button. Other rows wire their remove button back to removeMemberById through
 * MirrorClickListener. Each change calls notifyDataSetChanged, so every row rebinds.
 */
package com.sap.jam.android.group.content.ui.kt;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.databinding.ItemWhoCamMirrorMemberBinding;
import com.sap.jam.android.db.models.MirrorPermission;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import util.TextUtils2;

public final class WhoCanMirrorMembersAdapter extends RecyclerView.Adapter<WhoCanMirrorMembersAdapter.MemberViewHolder> {
    /**
     * A separate list filled from the constructor argument, so adding to or removing from the
     * caller's list later does not change the adapter. removeMemberById replaces it with a new
     * list.
     */
    private ArrayList<MirrorPermission> mirrorPermissions;

    public static final class MemberViewHolder extends RecyclerView.ViewHolder {
        private final ItemWhoCamMirrorMemberBinding binding;

        public MemberViewHolder(ItemWhoCamMirrorMemberBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ItemWhoCamMirrorMemberBinding getBinding() {
            return this.binding;
        }
    }

    public WhoCanMirrorMembersAdapter(List<MirrorPermission> dataSource) {
        this.mirrorPermissions = new ArrayList<>();
        this.mirrorPermissions.addAll(dataSource);
    }

    public static void onRemoveClick(WhoCanMirrorMembersAdapter whoCanMirrorMembersAdapter, MirrorPermission mirrorPermission, View view) {
        whoCanMirrorMembersAdapter.removeMemberById(mirrorPermission.getMemberId());
    }

    /**
     * Searches linearly for an equal member id using Objects.equals, so two null ids also match.
     * The item is appended, and the list refreshed, only when no match exists; adding "u1" twice
     * keeps one row.
     */
    public final void addMember(MirrorPermission item) {
        Object next;
        Iterator<MirrorPermission> it = this.mirrorPermissions.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            } else {
                next = it.next();
                if (Objects.equals(((MirrorPermission) next).getMemberId(), item.getMemberId())) {
                    break;
                }
            }
        }
        if (((MirrorPermission) next) == null) {
            this.mirrorPermissions.add(item);
            notifyDataSetChanged();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.mirrorPermissions.size();
    }

    /**
     * Ids come out in list order, so members a then b give "a,b".
     */
    public final String getMemberIds() {
        List<String> memberIds = new ArrayList<>();
        for (MirrorPermission permission : this.mirrorPermissions) {
            memberIds.add(permission.getMemberId());
        }
        return TextUtils.join(",", memberIds);
    }

    /**
     * Builds a filtered copy instead of removing in place, and drops every entry whose id equals
     * memberId. An id that is not in the list still causes a full refresh.
     */
    public final void removeMemberById(String memberId) {
        Iterable iterable = this.mirrorPermissions;
        ArrayList arrayList = new ArrayList();
        for (Object permission : iterable) {
            if (!Objects.equals(((MirrorPermission) permission).getMemberId(), memberId)) {
                arrayList.add(permission);
            }
        }
        this.mirrorPermissions = new ArrayList<>(arrayList);
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        final MirrorPermission mirrorPermission = this.mirrorPermissions.get(position);
        ItemWhoCamMirrorMemberBinding binding = holder.getBinding();
        String memberName = mirrorPermission.getMember().fullName;
        // Group admins and owners cannot be removed here. Their remove button is hidden, and their
        // name gets a newline followed by the localized role in parentheses.
        if (Objects.equals(mirrorPermission.getMemberType(), "GroupAdmin") || Objects.equals(mirrorPermission.getMemberType(), "Owner")) {
            binding.removeBtn.setVisibility(View.GONE);
            String memberType = mirrorPermission.getMemberType();
            memberName = TextUtils2.append(memberName, Objects.equals(memberType, "GroupAdmin") ? TextUtils2.concat("\n(", binding.getRoot().getContext().getString(R.string.member_type_group_admin), ")") : Objects.equals(memberType, "Owner") ? TextUtils2.concat("\n(", binding.getRoot().getContext().getString(R.string.member_type_owner), ")") : "");
        } else {
            // Holders are recycled, so the button is shown again and given a listener for this
            // row. Otherwise a row reused from an admin or owner would keep its button hidden.
            binding.removeBtn.setVisibility(View.VISIBLE);
            binding.removeBtn.setOnClickListener(new MirrorClickListener(this, mirrorPermission, 2));
        }
        binding.memberNameTxv.setText(memberName);
        // The avatar is fetched by member id on every bind.
        GuiUtility.fetchProfilePhoto(binding.getRoot().getContext(), binding.memberAvatar, mirrorPermission.getMemberId());
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        return new MemberViewHolder(ItemWhoCamMirrorMemberBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }
}
