/*
 * Lists a profile's landing entries, each an icon and a label, taken from the profile_detail_items
 * string array. updateList rebuilds the list for a member and drops entries the current user or
 * that member may not see. populateRow picks an icon by comparing the label with the array's first
 * four entries.
 */
package com.sap.jam.android.member.profile;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.JamMobileConfig;
import com.sap.jam.android.common.ui.adapter.JamBaseAdapter;
import com.sap.jam.android.common.ui.adapter.ViewHolder;
import com.sap.jam.android.company.JamCompanyConfig;
import com.sap.jam.android.db.models.Member;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class ProfileLandingAdapter extends JamBaseAdapter
{
    private List<String> items;

    public ProfileLandingAdapter(final Context context) {
        super(context, R.layout.ja_landing_list_item);
        // The list starts empty, because a null member clears it.
        this.updateList(null);
    }

    @Override
    public ViewHolder createViewHolder(final View view) {
        final ProfileDetailItemViewHolder profileDetailItemViewHolder = new ProfileDetailItemViewHolder();
        profileDetailItemViewHolder.itemIcon = (ImageView)view.findViewById(R.id.group_list_detail_item_icon);
        profileDetailItemViewHolder.name = (TextView)view.findViewById(R.id.group_list_detail_item_label);
        return profileDetailItemViewHolder;
    }

    @Override
    public int getCount() {
        return (this.items != null) ? this.items.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        return this.items.get(position);
    }

    @Override
    public void populateRow(final ViewHolder viewHolder, final int position) {
        // A label matching none of the first four entries keeps 0, which is passed to
        // setImageResource.
        int iconResId = 0;
        final String label = this.items.get(position);
        // Icons are matched by label text, so the array must hold at least four entries, in the
        // order profile, achievements, following, away alerts.
        final String[] stringArray = this.context.getResources().getStringArray(R.array.profile_detail_items);
        if (label.equals(stringArray[0])) {
            iconResId = R.drawable.ad_profile;
        }
        else if (label.equals(stringArray[1])) {
            iconResId = R.drawable.ad_achievements;
        }
        else if (label.equals(stringArray[2])) {
            iconResId = R.drawable.ad_following;
        }
        else if (label.equals(stringArray[3])) {
            iconResId = R.drawable.ic_away_alerts;
        }
        final ProfileDetailItemViewHolder profileDetailItemViewHolder = (ProfileDetailItemViewHolder)viewHolder;
        profileDetailItemViewHolder.itemIcon.setImageResource(iconResId);
        profileDetailItemViewHolder.name.setText(label);
    }

    public final void updateList(final Member member) {
        // The list is rebuilt from the full array on each call, so entries removed for an earlier
        // member return for a later one.
        this.items = new LinkedList<String>(Arrays.asList(this.context.getResources().getStringArray(R.array.profile_detail_items)));
        if (member == null) {
            this.items.clear();
        }
        else {
            final String[] stringArray = this.context.getResources().getStringArray(R.array.profile_detail_items);
            // The achievements entry is removed when the company has achievements off, when the
            // viewer is an extranet user or when the viewed member is one.
            if (!JamCompanyConfig.isProfileAchievementEnabled() || JamMobileConfig.isExtranetUser() || member.isExtranetUser()) {
                // List.remove(Object) drops the first entry equal to the label.
                this.items.remove(stringArray[1]);
            }
            // Limited users lose the following entry.
            if (JamMobileConfig.isLimitedJamUser()) {
                this.items.remove(stringArray[2]);
            }
        }
        // The list view redraws for both the null case and the filtered case.
        this.notifyDataSetChanged();
    }

    public static class ProfileDetailItemViewHolder extends ViewHolder
    {
        ImageView itemIcon;
        TextView name;
    }
}
