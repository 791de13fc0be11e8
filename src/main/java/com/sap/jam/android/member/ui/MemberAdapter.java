/*
 * Renders members in a list, one row per member with name, title and profile photo. Members marked
 * away get grey, slanted text and a name formatted with the away string.
 */
package com.sap.jam.android.member.ui;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.db.models.Member;

public class MemberAdapter extends ArrayAdapter<Member> {

    private Context mContext;

    public MemberAdapter(Context context) {
        // Sets the row layout and the id of the TextView that ArrayAdapter fills by default;
        // getView then overwrites that text.
        super(context, R.layout.list_item_title_member_image, R.id.group_name);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        Member member = getItem(position);
        TextView userNameTxv = (TextView) row.findViewById(R.id.group_name);
        TextView signatureTxv = (TextView) row.findViewById(R.id.member_signature);
        // Both branches set color, skew and text because rows come back recycled through
        // convertView. Any value left unset would carry over from the member shown in that row
        // before.
        if (member.isAway) {
            userNameTxv.setTextColor(ContextCompat.getColor(mContext, R.color.color99));
            signatureTxv.setTextColor(ContextCompat.getColor(mContext, R.color.color99));
            userNameTxv.getPaint().setTextSkewX(-0.25f); //makes text go italic.
            userNameTxv.setText((mContext.getString(R.string.sap_jam_person_member_format_away, member.fullName)));
        } else {
            userNameTxv.setTextColor(ContextCompat.getColor(mContext, R.color.color29));
            signatureTxv.setTextColor(ContextCompat.getColor(mContext, R.color.color29));
            userNameTxv.getPaint().setTextSkewX(0f); // make text go back straight.
            userNameTxv.setText(member.fullName);
        }
        signatureTxv.setText(member.title);

        ImageView profileImg = (ImageView) row.findViewById(R.id.group_thumbnail);
        // The photo is requested by member id each time a row is bound.
        GuiUtility.fetchProfilePhoto(getContext(), profileImg, member.id);

        return row;
    }
}
