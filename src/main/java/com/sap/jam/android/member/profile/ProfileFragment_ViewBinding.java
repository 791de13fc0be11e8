/*
 * Finds nine profile views under the given root and assigns them straight into the fragment's
 * fields: the follow button and counts, the detail list, and the email, phone and address rows.
 * The constructor must run after the layout holding these ids is inflated. Unbind reverses it by
 * clearing the fields and dropping the fragment reference, so a second unbind throws.
 */
package com.sap.jam.android.member.profile;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sap.jam.android.R;

public class ProfileFragment_ViewBinding implements Unbinder {
    public ProfileFragment target;

    public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
        this.target = target;

        // Lookups run in order, so a missing id or wrong type throws at the first failing field
        // and the later fields stay unset.
        target.mFollowDetails = Utils.findRequiredViewAsType(source, R.id.profile_follow_details, "field 'mFollowDetails'", LinearLayout.class);
        target.mFollowBtn = Utils.findRequiredViewAsType(source, R.id.btn_profile_follow, "field 'mFollowBtn'", Button.class);
        target.mFollowLyt = Utils.findRequiredViewAsType(source, R.id.lyt_profile_follow, "field 'mFollowLyt'", RelativeLayout.class);
        target.mFollowersTxv = Utils.findRequiredViewAsType(source, R.id.profile_followers_count, "field 'mFollowersTxv'", TextView.class);
        target.mFollowingTxv = Utils.findRequiredViewAsType(source, R.id.profile_following_count, "field 'mFollowingTxv'", TextView.class);
        target.mNavList = Utils.findRequiredViewAsType(source, R.id.lv_profile_detail, "field 'mNavList'", ListView.class);
        target.mEmailLyt = Utils.findRequiredViewAsType(source, R.id.profile_email, "field 'mEmailLyt'", LinearLayout.class);
        target.mPhoneLyt = Utils.findRequiredViewAsType(source, R.id.profile_phone, "field 'mPhoneLyt'", LinearLayout.class);
        target.mAddressLyt = Utils.findRequiredViewAsType(source, R.id.profile_address, "field 'mAddressLyt'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        // The local copy lets this.target be cleared before the fields are nulled; a null here
        // means unbind already ran.
        ProfileFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field keeps the fragment from holding views after its view hierarchy
        // is torn down.
        target.mFollowDetails = null;
        target.mFollowBtn = null;
        target.mFollowLyt = null;
        target.mFollowersTxv = null;
        target.mFollowingTxv = null;
        target.mNavList = null;
        target.mEmailLyt = null;
        target.mPhoneLyt = null;
        target.mAddressLyt = null;
    }
}
