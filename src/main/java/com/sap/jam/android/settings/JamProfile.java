/*
 * Holds a user profile that Gson maps from JSON, with value equality so two parsed profiles can be
 * compared field by field.
 */
package com.sap.jam.android.settings;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JamProfile {
    @SerializedName("uuid")
    public String profileId;
    @SerializedName("first-name")
    public String firstName;
    @SerializedName("last-name")
    public String lastName;
    @SerializedName("role")
    public String role;
    @SerializedName("email-addresses")
    public List<EmailAddress> emailAddresses;

    /**
     * Equal only when the other object has exactly this class and all five fields match;
     * EqualsBuilder treats two nulls as equal, and emailAddresses is compared by List.equals,
     * which is order-sensitive and uses EmailAddress.equals for each element.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            JamProfile profile = (JamProfile) o;
            EqualsBuilder equalsBuilder = new EqualsBuilder();
            equalsBuilder.append(this.profileId, profile.profileId);
            equalsBuilder.append(this.firstName, profile.firstName);
            equalsBuilder.append(this.lastName, profile.lastName);
            equalsBuilder.append(this.role, profile.role);
            equalsBuilder.append(this.emailAddresses, profile.emailAddresses);
            return equalsBuilder.isEquals();
        } else {
            return false;
        }
    }

    /**
     * Hashes the same five fields that equals compares, so equal profiles always get equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
        hashCodeBuilder.append(this.profileId);
        hashCodeBuilder.append(this.firstName);
        hashCodeBuilder.append(this.lastName);
        hashCodeBuilder.append(this.role);
        hashCodeBuilder.append(this.emailAddresses);
        return hashCodeBuilder.toHashCode();
    }

    /**
     * One email entry; equality and hash use both location and address, so the same address under
     * another location counts as a different entry.
     */
    public static class EmailAddress {
        @SerializedName("location")
        public String location;
        @SerializedName("address")
        public String address;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o != null && this.getClass() == o.getClass()) {
                JamProfile.EmailAddress address = (JamProfile.EmailAddress) o;
                EqualsBuilder equalsBuilder = new EqualsBuilder();
                equalsBuilder.append(this.location, address.location);
                equalsBuilder.append(this.address, address.address);
                return equalsBuilder.isEquals();
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
            hashCodeBuilder.append(this.location);
            hashCodeBuilder.append(this.address);
            return hashCodeBuilder.toHashCode();
        }
    }
}
