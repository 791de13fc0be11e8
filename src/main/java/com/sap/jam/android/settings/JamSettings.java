/*
 * Holds the settings payload that Gson maps from JSON: the user profile, ordered navigation items,
 * mobile security options and feature flags. Each nested type defines equals and hashCode over one
 * shared field set, so whole settings objects compare by value down through profile, security
 * setting and passcode policy. joinedMobileNavigationItems flattens the navigation list into a
 * comma-separated string of enabled names.
 */
package com.sap.jam.android.settings;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import com.google.gson.annotations.SerializedName;
import com.sap.jam.android.common.util.ListUtility;
import android.text.TextUtils;

import java.util.List;

public class JamSettings {
    @SerializedName("profile")
    public JamProfile jamProfile;
    /**
     * Kept as a list, so the item order from the JSON is preserved and also counts in equality.
     */
    @SerializedName("mobile_ordering")
    public List<MobileNavigationItem> mobileNavigationItems;
    /**
     * Null when the JSON lacks the key; the builders in equals and hashCode accept null.
     */
    @SerializedName("mobile_security")
    public JamSettings.MobileSecuritySetting mobileSecurity;
    @SerializedName("is_home_page_available")
    public boolean isHomePageAvailable;
    @SerializedName("is_employee_self_service_available")
    public boolean isEmployeeSelfServiceAvailable;
    @SerializedName("is_company_wide_kb_enabled")
    public boolean isCompanyWideKbEnabled;
    @SerializedName("is_company_feed_disabled_for_android")
    public boolean isCompanyFeedDisabledForAndroid;
    @SerializedName("is_private_message_enabled")
    public boolean isPrivateMessageEnabled;
    @SerializedName("is_away_alerts_enabled")
    public boolean isAwayAlertsEnabled;
    /**
     * An absent key leaves this at 0.
     */
    @SerializedName("max_session")
    public long maxSession;
    /**
     * signature and isSignatureRemoved take no part in equals or hashCode, so two settings
     * differing only in them compare equal.
     */
    @SerializedName("signature")
    public String signature;

    @SerializedName("is_signature_removed")
    public boolean isSignatureRemoved;

    @SerializedName("cdn_host")
    public String cdnHost;

    /**
     * Compares the six flags, maxSession, profile, security setting, CDN host and navigation list;
     * requires exactly this class, so a subclass instance never equals one of this type.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            JamSettings settings = (JamSettings) o;
            EqualsBuilder equalsBuilder = new EqualsBuilder();
            equalsBuilder.append(this.isHomePageAvailable, settings.isHomePageAvailable);
            equalsBuilder.append(this.isEmployeeSelfServiceAvailable, settings.isEmployeeSelfServiceAvailable);
            equalsBuilder.append(this.isCompanyWideKbEnabled, settings.isCompanyWideKbEnabled);
            equalsBuilder.append(this.isCompanyFeedDisabledForAndroid, settings.isCompanyFeedDisabledForAndroid);
            equalsBuilder.append(this.isPrivateMessageEnabled, settings.isPrivateMessageEnabled);
            equalsBuilder.append(this.isAwayAlertsEnabled, settings.isAwayAlertsEnabled);
            equalsBuilder.append(this.maxSession, settings.maxSession);
            equalsBuilder.append(this.jamProfile, settings.jamProfile);
            equalsBuilder.append(this.mobileSecurity, settings.mobileSecurity);
            equalsBuilder.append(this.cdnHost, settings.cdnHost);
            equalsBuilder.append(this.mobileNavigationItems, settings.mobileNavigationItems);
            return equalsBuilder.isEquals();
        } else {
            return false;
        }
    }

    /**
     * Hashes the same field set that equals compares, which keeps equal settings at equal hash
     * codes; the differing order only changes the hash value, not that consistency.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
        hashCodeBuilder.append(this.jamProfile);
        hashCodeBuilder.append(this.mobileSecurity);
        hashCodeBuilder.append(this.isHomePageAvailable);
        hashCodeBuilder.append(this.isEmployeeSelfServiceAvailable);
        hashCodeBuilder.append(this.isCompanyWideKbEnabled);
        hashCodeBuilder.append(this.isCompanyFeedDisabledForAndroid);
        hashCodeBuilder.append(this.isPrivateMessageEnabled);
        hashCodeBuilder.append(this.isAwayAlertsEnabled);
        hashCodeBuilder.append(this.maxSession);
        hashCodeBuilder.append(this.cdnHost);
        hashCodeBuilder.append(this.mobileNavigationItems);
        return hashCodeBuilder.toHashCode();
    }

    /**
     * A null list gives null rather than an empty string. Example: items home (enabled), feed
     * (disabled) and groups (enabled) give the names home and groups joined by a comma.
     */
    public String joinedMobileNavigationItems() {
        if (this.mobileNavigationItems == null) {
            return null;
        } else {
            // Names of the enabled items, comma separated
            return TextUtils.join(",", ListUtility.map(ListUtility.select(this.mobileNavigationItems, item -> item.isEnabled), item -> item.name));
        }
    }

    /**
     * One navigation entry; equality uses both name and isEnabled, so toggling an item makes the
     * enclosing settings unequal to the old ones.
     */
    public static class MobileNavigationItem {
        @SerializedName("name")
        public String name;
        @SerializedName("enabled")
        public boolean isEnabled;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o != null && this.getClass() == o.getClass()) {
                JamSettings.MobileNavigationItem that = (JamSettings.MobileNavigationItem) o;
                EqualsBuilder equalsBuilder = new EqualsBuilder();
                equalsBuilder.append(this.name, that.name);
                equalsBuilder.append(this.isEnabled, that.isEnabled);
                return equalsBuilder.isEquals();
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
            hashCodeBuilder.append(this.name);
            hashCodeBuilder.append(this.isEnabled);
            return hashCodeBuilder.toHashCode();
        }
    }

    /**
     * Keys missing from the JSON keep these initializers, because Gson builds the object through
     * its implicit no-argument constructor and only overwrites fields present in the payload.
     */
    public static class MobileSecuritySetting {
        @SerializedName("require_passcode")
        public boolean requirePasscode;
        @SerializedName("bypass_passcode_setup")
        public boolean bypassPasscode = false;
        /**
         * Download/share and calendar sync start enabled, bypass and hybrid SUT start disabled,
         * and requirePasscode starts false as a plain boolean.
         */
        @SerializedName("enable_download_share_on_android")
        public boolean enableDownloadShare = true;
        @SerializedName("enable_calendar_sync_on_android")
        public boolean enableCalendarSync = true;
        @SerializedName("enable_hybrid_SUT_on_android")
        public boolean enableHybridSUT = false;
        @SerializedName("passcode_policy")
        public JamSettings.MobileSecuritySetting.PasscodePolicy passcodePolicy;

        /**
         * Compares all five flags and the nested passcode policy, where a null policy equals only
         * another null; hashCode below uses the same fields.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o != null && this.getClass() == o.getClass()) {
                JamSettings.MobileSecuritySetting setting = (JamSettings.MobileSecuritySetting) o;
                EqualsBuilder equalsBuilder = new EqualsBuilder();
                equalsBuilder.append(this.requirePasscode, setting.requirePasscode);
                equalsBuilder.append(this.bypassPasscode, setting.bypassPasscode);
                equalsBuilder.append(this.enableDownloadShare, setting.enableDownloadShare);
                equalsBuilder.append(this.passcodePolicy, setting.passcodePolicy);
                equalsBuilder.append(this.enableCalendarSync, setting.enableCalendarSync);
                equalsBuilder.append(this.enableHybridSUT, setting.enableHybridSUT);
                return equalsBuilder.isEquals();
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
            hashCodeBuilder.append(this.requirePasscode);
            hashCodeBuilder.append(this.bypassPasscode);
            hashCodeBuilder.append(this.passcodePolicy);
            hashCodeBuilder.append(this.enableDownloadShare);
            hashCodeBuilder.append(this.enableCalendarSync);
            hashCodeBuilder.append(this.enableHybridSUT);
            return hashCodeBuilder.toHashCode();
        }

        /**
         * Compared and hashed over all four fields, so any change in these passcode rules makes
         * the enclosing MobileSecuritySetting and JamSettings unequal to their earlier values.
         */
        public static class PasscodePolicy {
            @SerializedName("mode")
            public int doesServerPasswordRequireAlphaNumeric;
            @SerializedName("number_repeat")
            public boolean doesServerRestrictRepeatingNumbers;
            @SerializedName("seq_number")
            public boolean doesServerRestrictSequentialNumbers;
            @SerializedName("disable_touch_id")
            public boolean isFingerprintDisabled;

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                } else if (o != null && this.getClass() == o.getClass()) {
                    JamSettings.MobileSecuritySetting.PasscodePolicy policy = (JamSettings.MobileSecuritySetting.PasscodePolicy) o;
                    EqualsBuilder equalsBuilder = new EqualsBuilder();
                    equalsBuilder.append(this.doesServerRestrictRepeatingNumbers, policy.doesServerRestrictRepeatingNumbers);
                    equalsBuilder.append(this.doesServerRestrictSequentialNumbers, policy.doesServerRestrictSequentialNumbers);
                    equalsBuilder.append(this.doesServerPasswordRequireAlphaNumeric, policy.doesServerPasswordRequireAlphaNumeric);
                    equalsBuilder.append(this.isFingerprintDisabled, policy.isFingerprintDisabled);
                    return equalsBuilder.isEquals();
                } else {
                    return false;
                }
            }

            @Override
            public int hashCode() {
                HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
                hashCodeBuilder.append(this.doesServerRestrictRepeatingNumbers);
                hashCodeBuilder.append(this.doesServerRestrictSequentialNumbers);
                hashCodeBuilder.append(this.doesServerPasswordRequireAlphaNumeric);
                hashCodeBuilder.append(this.isFingerprintDisabled);
                return hashCodeBuilder.toHashCode();
            }
        }
    }
}
