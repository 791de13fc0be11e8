/*
 * NavigationProperty models a navigation property that was not expanded, whose JSON carries only a
 * __deferred object holding a uri. The nested List and Single annotations are kept at runtime so
 * that reflection can tell collection fields from single-valued navigation fields, as Member does
 * for memberProfile.
 */
package com.sap.jam.android.db.models;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class NavigationProperty extends ODataItem {

	@Target({ElementType.FIELD, ElementType.METHOD})
	@Retention(RetentionPolicy.RUNTIME)
	public @interface List{}

	@Target({ElementType.FIELD, ElementType.METHOD})
	@Retention(RetentionPolicy.RUNTIME)
	public @interface Single{}

	/**
	 * Parcelable holder for the deferred uri, the only value it parcels.
	 */
	public static class Deferred extends ODataItem {

		public static final Creator<Deferred> CREATOR = new Creator<Deferred>() {
			@Override
			public Deferred createFromParcel(Parcel source) {
				return new Deferred(source);
			}

			@Override
			public Deferred[] newArray(int size) {
				return new Deferred[size];
			}
		};

		@SerializedName("uri")
		public String uri;

		public Deferred() {}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.uri);
		}

		public Deferred(Parcel in) {
			this.uri = in.readString();
		}
	}

	public static final Creator<NavigationProperty> CREATOR = new Creator<NavigationProperty>() {
		@Override
		public NavigationProperty createFromParcel(Parcel source) {
			return new NavigationProperty(source);
		}

		@Override
		public NavigationProperty[] newArray(int size) {
			return new NavigationProperty[size];
		}
	};

	@SerializedName("__deferred")
	public Deferred deferred;

	public NavigationProperty() {}

	/**
	 * Returns the deferred uri, or null when there is no __deferred object.
	 */
	public String uri() {
		return deferred == null ? null : deferred.uri;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes only the deferred object; the Parcel constructor reads it back with Deferred's
		// class loader.
		dest.writeParcelable(this.deferred, 0);
	}

	public NavigationProperty(Parcel in) {
		this.deferred = in.readParcelable(Deferred.class.getClassLoader());
	}
}
