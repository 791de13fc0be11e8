/*
 * Gives typed access to the profile_header layout, whose root is a CardView, through twenty-four
 * view fields. The inflate overloads create the tree and pass the root to bind. bind looks up
 * twenty-three children by ID in a fixed order and fills profileHeader by casting the root itself.
 * It leaves the labeled block on the first missing view, and the exception names that ID. The
 * private constructor takes every view positionally, so a returned binding never holds a null
 * field.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.sap.jam.android.R;

/**
 * View binding for given layout
 */
public final class ProfileHeaderBinding {
    /**
     * The view passed to bind, cast to CardView. It is the same object stored in profileHeader.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final Button btnProfileFollow;

    @NonNull
    public final ProgressBar followLoading;

    @NonNull
    public final ListView lvProfileAway;

    @NonNull
    public final RelativeLayout lytProfileFollow;

    @NonNull
    public final LinearLayout profileAddress;

    @NonNull
    public final TextView profileAddressText;

    @NonNull
    public final LinearLayout profileAwayAlerts;

    @NonNull
    public final LinearLayout profileAwayEdit;

    @NonNull
    public final LinearLayout profileAwayHeader;

    @NonNull
    public final TextView profileAwayHeaderText;

    @NonNull
    public final ImageView profileEditAlertsIcon;

    @NonNull
    public final LinearLayout profileEmail;

    @NonNull
    public final TextView profileEmailText;

    @NonNull
    public final LinearLayout profileFollowDetails;

    @NonNull
    public final TextView profileFollowersCount;

    @NonNull
    public final TextView profileFollowingCount;

    /**
     * Not found by ID: bind casts the root into this field, so profileHeader and getRoot return
     * the same view.
     */
    @NonNull
    public final CardView profileHeader;

    @NonNull
    public final LinearLayout profileInfo;

    @NonNull
    public final ImageView profileManageAlertsIcon;

    @NonNull
    public final TextView profileManageAwayAlertsTxv;

    @NonNull
    public final TextView profileName;

    @NonNull
    public final LinearLayout profilePhone;

    @NonNull
    public final TextView profilePhoneText;

    @NonNull
    public final ImageView profilePhoto;

    /**
     * All twenty-five arguments are positional, and bind passes them in this exact order. Swapping
     * two of the same type, such as profileFollowersCount and profileFollowingCount, would still
     * compile but bind the wrong views.
     */
    private ProfileHeaderBinding(@NonNull CardView rootView, @NonNull Button btnProfileFollow,
                                 @NonNull ProgressBar followLoading, @NonNull ListView lvProfileAway,
                                 @NonNull RelativeLayout lytProfileFollow,
                                 @NonNull LinearLayout profileAddress,
                                 @NonNull TextView profileAddressText,
                                 @NonNull LinearLayout profileAwayAlerts,
                                 @NonNull LinearLayout profileAwayEdit,
                                 @NonNull LinearLayout profileAwayHeader,
                                 @NonNull TextView profileAwayHeaderText,
                                 @NonNull ImageView profileEditAlertsIcon,
                                 @NonNull LinearLayout profileEmail,
                                 @NonNull TextView profileEmailText,
                                 @NonNull LinearLayout profileFollowDetails,
                                 @NonNull TextView profileFollowersCount,
                                 @NonNull TextView profileFollowingCount,
                                 @NonNull CardView profileHeader, @NonNull LinearLayout profileInfo,
                                 @NonNull ImageView profileManageAlertsIcon,
                                 @NonNull TextView profileManageAwayAlertsTxv,
                                 @NonNull TextView profileName, @NonNull LinearLayout profilePhone,
                                 @NonNull TextView profilePhoneText,
                                 @NonNull ImageView profilePhoto) {
        this.rootView = rootView;
        this.btnProfileFollow = btnProfileFollow;
        this.followLoading = followLoading;
        this.lvProfileAway = lvProfileAway;
        this.lytProfileFollow = lytProfileFollow;
        this.profileAddress = profileAddress;
        this.profileAddressText = profileAddressText;
        this.profileAwayAlerts = profileAwayAlerts;
        this.profileAwayEdit = profileAwayEdit;
        this.profileAwayHeader = profileAwayHeader;
        this.profileAwayHeaderText = profileAwayHeaderText;
        this.profileEditAlertsIcon = profileEditAlertsIcon;
        this.profileEmail = profileEmail;
        this.profileEmailText = profileEmailText;
        this.profileFollowDetails = profileFollowDetails;
        this.profileFollowersCount = profileFollowersCount;
        this.profileFollowingCount = profileFollowingCount;
        this.profileHeader = profileHeader;
        this.profileInfo = profileInfo;
        this.profileManageAlertsIcon = profileManageAlertsIcon;
        this.profileManageAwayAlertsTxv = profileManageAwayAlertsTxv;
        this.profileName = profileName;
        this.profilePhone = profilePhone;
        this.profilePhoneText = profilePhoneText;
        this.profilePhoto = profilePhoto;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params for the root, and
        // the result is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false, so attaching happens only through addView below. That call needs
        // parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.profile_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileHeaderBinding bind(@NonNull View rootView) {
        // Each lookup keeps its ID so a missing view can be named in the exception.
        int id;
        // Each failed lookup breaks out with id still set, so the exception names the earliest
        // missing view in lookup order. Example: if profile_email_text and profile_photo are both
        // absent, the email text lookup fails first, and profile_email_text is reported.
        missingId:
        {
            // The follow button, its progress bar and the layout around them are found before any
            // profile detail views. A missing follow control is therefore reported ahead of any
            // missing detail view.
            id = R.id.btn_profile_follow;
            Button btnProfileFollow = rootView.findViewById(id);
            if (btnProfileFollow == null) {
                break missingId;
            }

            id = R.id.follow_loading;
            ProgressBar followLoading = rootView.findViewById(id);
            if (followLoading == null) {
                break missingId;
            }

            // A view with this ID that is not a ListView fails the typed assignment with
            // ClassCastException rather than with the missing-view exception. The same holds for
            // every typed lookup here.
            id = R.id.lv_profile_away;
            ListView lvProfileAway = rootView.findViewById(id);
            if (lvProfileAway == null) {
                break missingId;
            }

            id = R.id.lyt_profile_follow;
            RelativeLayout lytProfileFollow = rootView.findViewById(id);
            if (lytProfileFollow == null) {
                break missingId;
            }

            id = R.id.profile_address;
            LinearLayout profileAddress = rootView.findViewById(id);
            if (profileAddress == null) {
                break missingId;
            }

            id = R.id.profile_address_text;
            TextView profileAddressText = rootView.findViewById(id);
            if (profileAddressText == null) {
                break missingId;
            }

            // The away section's alerts container, edit row, header and header text come next. A
            // missing one stops the lookups, and no later views are searched.
            id = R.id.profile_away_alerts;
            LinearLayout profileAwayAlerts = rootView.findViewById(id);
            if (profileAwayAlerts == null) {
                break missingId;
            }

            id = R.id.profile_away_edit;
            LinearLayout profileAwayEdit = rootView.findViewById(id);
            if (profileAwayEdit == null) {
                break missingId;
            }

            id = R.id.profile_away_header;
            LinearLayout profileAwayHeader = rootView.findViewById(id);
            if (profileAwayHeader == null) {
                break missingId;
            }

            id = R.id.profile_away_header_text;
            TextView profileAwayHeaderText = rootView.findViewById(id);
            if (profileAwayHeaderText == null) {
                break missingId;
            }

            id = R.id.profile_edit_alerts_icon;
            ImageView profileEditAlertsIcon = rootView.findViewById(id);
            if (profileEditAlertsIcon == null) {
                break missingId;
            }

            // Email, follow details and both follower counts are checked in turn. The two counts
            // are separate IDs, so one can be present while the other is missing.
            id = R.id.profile_email;
            LinearLayout profileEmail = rootView.findViewById(id);
            if (profileEmail == null) {
                break missingId;
            }

            id = R.id.profile_email_text;
            TextView profileEmailText = rootView.findViewById(id);
            if (profileEmailText == null) {
                break missingId;
            }

            id = R.id.profile_follow_details;
            LinearLayout profileFollowDetails = rootView.findViewById(id);
            if (profileFollowDetails == null) {
                break missingId;
            }

            id = R.id.profile_followers_count;
            TextView profileFollowersCount = rootView.findViewById(id);
            if (profileFollowersCount == null) {
                break missingId;
            }

            id = R.id.profile_following_count;
            TextView profileFollowingCount = rootView.findViewById(id);
            if (profileFollowingCount == null) {
                break missingId;
            }

            // This cast sits between lookups, so it runs only if the fifteen earlier lookups
            // succeeded. A non-CardView root therefore surfaces as a missing-view exception if an
            // earlier child is absent, and otherwise as a ClassCastException here.
            CardView profileHeader = (CardView) rootView;

            // The remaining info, alert icons, name, phone and photo lookups follow the same
            // break-on-null rule as the earlier ones.
            id = R.id.profile_info;
            LinearLayout profileInfo = rootView.findViewById(id);
            if (profileInfo == null) {
                break missingId;
            }

            id = R.id.profile_manage_alerts_icon;
            ImageView profileManageAlertsIcon = rootView.findViewById(id);
            if (profileManageAlertsIcon == null) {
                break missingId;
            }

            id = R.id.profile_manage_away_alerts_txv;
            TextView profileManageAwayAlertsTxv = rootView.findViewById(id);
            if (profileManageAwayAlertsTxv == null) {
                break missingId;
            }

            id = R.id.profile_name;
            TextView profileName = rootView.findViewById(id);
            if (profileName == null) {
                break missingId;
            }

            id = R.id.profile_phone;
            LinearLayout profilePhone = rootView.findViewById(id);
            if (profilePhone == null) {
                break missingId;
            }

            id = R.id.profile_phone_text;
            TextView profilePhoneText = rootView.findViewById(id);
            if (profilePhoneText == null) {
                break missingId;
            }

            // This is the last lookup, so the return below is reached only when all twenty-three
            // ID lookups have found views.
            id = R.id.profile_photo;
            ImageView profilePhoto = rootView.findViewById(id);
            if (profilePhoto == null) {
                break missingId;
            }

            // The root is passed both as rootView and, through profileHeader, as a field, so the
            // binding holds it twice.
            return new ProfileHeaderBinding((CardView) rootView, btnProfileFollow, followLoading,
                    lvProfileAway, lytProfileFollow, profileAddress, profileAddressText,
                    profileAwayAlerts, profileAwayEdit, profileAwayHeader, profileAwayHeaderText,
                    profileEditAlertsIcon, profileEmail, profileEmailText, profileFollowDetails,
                    profileFollowersCount, profileFollowingCount, profileHeader, profileInfo,
                    profileManageAlertsIcon, profileManageAwayAlertsTxv, profileName, profilePhone,
                    profilePhoneText, profilePhoto);
        }
        // Only a break reaches here. id holds the failing ID, and getResourceName gives its full
        // "package:type/entry" form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
