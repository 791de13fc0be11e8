/*
 * Builds argument Bundles in two ways. create pairs a resolved title string with a sub-URL under
 * Constant.TITLE and Constant.SUB_URL. Builder collects typed values into one Bundle and hands it
 * back from build.
 */
package com.sap.jam.android.common.util;

import android.os.Bundle;
import android.os.Parcelable;

import com.sap.jam.android.common.JamApp;

/**
 * Helper class for building fragment argument bundles.
 */
@Deprecated
public class BundleFactory {

	public static Bundle create(final int titleResId, final String subUrl) {
		Bundle args = new Bundle();
		// The title is read from the resource id at call time, so the bundle holds text, not the
		// id.
		args.putString(Constant.TITLE, JamApp.getAppContext().getString(titleResId));
		args.putString(Constant.SUB_URL, subUrl);

		return args;
	}

	public static class Builder {
		private final Bundle args = new Bundle();

		public Builder() {
		}

		/**
		 * Returns the Builder's own Bundle, not a copy, so later put calls still change it.
		 */
		public Bundle build() {
			return args;
		}

		/**
		 * Values of any other type, null included, are dropped and the key is not added; a second
		 * put with the same key replaces the first value.
		 */
		public Builder put(final String key, final Object object) {
			if (object instanceof Boolean) {
				args.putBoolean(key, (boolean) object);
			} else if (object instanceof Integer) {
				args.putInt(key, (int) object);
			} else if (object instanceof Long) {
				args.putLong(key, (long) object);
			} else if (object instanceof String) {
				args.putString(key, (String) object);
			} else if (object instanceof Parcelable) {
				args.putParcelable(key, (Parcelable) object);
			}

			return this;
		}
	}
}
