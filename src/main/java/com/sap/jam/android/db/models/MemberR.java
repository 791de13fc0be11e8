/*
 * MemberR is a plain Gson target for a member record whose JSON uses hyphenated keys, plus a few
 * underscore keys such as country_code and start_date. Each SerializedName must match its key
 * exactly. An absent key leaves strings and lists null and numbers at zero.
 */
package com.sap.jam.android.db.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("CanBeFinal")
public final class MemberR {
	@SerializedName("id") public int id;
	@SerializedName("uuid") public String uuid;
	@SerializedName("profile-id") public int profileId;
	@SerializedName("first-name") public String firstName;
	@SerializedName("last-name") public String lastName;
	@SerializedName("company-name") public String companyName;
	@SerializedName("full-name") public String fullName;
	@SerializedName("nick-name") public String nickName;
	@SerializedName("job-description") public String jobDescription;
	@SerializedName("country_code") public String countryCode;
	@SerializedName("locale") public String locale;
	/**
	 * Kept as a raw long; no unit or conversion is applied here.
	 */
	@SerializedName("start_date") public long startDate;
	/**
	 * Each entry holds a location plus an address or a number. A missing array leaves the list
	 * null, not empty.
	 */
	@SerializedName("email-addresses") public List<EmailAddress> emailAddresses;
	@SerializedName("phone-numbers") public List<PhoneNumber> phoneNumbers;
	@SerializedName("photo") public String photo;
	@SerializedName("created-at") public long createdAt;
	@SerializedName("handle") public String handle;
	@SerializedName("role") public String role;
	@SerializedName("title") public String title;
	@SerializedName("office-location") public String officeLocation;

	public static class EmailAddress {
		@SerializedName("location") public String location;
		@SerializedName("address") public String address;
	}

	public static class PhoneNumber {
		@SerializedName("location") public String location;
		@SerializedName("number") public String number;
	}
}
