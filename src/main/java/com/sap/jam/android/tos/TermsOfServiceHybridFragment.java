/*
 * Shows the terms page at "/auth/eula" and watches each navigation. URLs containing
 * accept_license, reject_license or /auth/eula stay inside the WebView, because onDispatch returns
 * false for them. Any other URL is taken as the end of the terms flow: onDispatch opens the home
 * activity through acceptTermsOfService and returns true, so the WebView does not load that URL.
 * The static newInstance and Companion.newInstance both just build a fresh fragment with these
 * arguments.
 */
package com.sap.jam.android.tos;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;
import com.sap.jam.android.common.util.ActivityUtility;
import com.sap.jam.android.common.util.BundleFactory;

public final class TermsOfServiceHybridFragment extends BaseHybridFragment
{
	public static final Companion Companion = new Companion();

	public TermsOfServiceHybridFragment()
	{
		setArguments(BundleFactory.create(R.string.terms_of_service, "/auth/eula"));
	}

	private final void acceptTermsOfService()
	{
		// requireActivity throws if the fragment is detached, so this must only run while the page
		// is showing inside an activity.
		FragmentActivity activity = requireActivity();
		ActivityUtility.startHomeActivity(activity);
	}

	@Override
	public boolean onDispatch(final WebView view, final String url)
	{
		boolean currentUrlMatchesPredicate = false;
		if (url.contains("accept_license")
				|| url.contains("reject_license")
				|| url.contains("/auth/eula"))
		{
			// Let the WebView navigate to the Url
			currentUrlMatchesPredicate = false;
		}
		else
		{
			acceptTermsOfService();
			currentUrlMatchesPredicate = true;
		}
		return currentUrlMatchesPredicate;
	}

	public static final TermsOfServiceHybridFragment newInstance()
	{
		return Companion.newInstance();
	}

	public static final class Companion
	{
		private Companion()
		{
		}

		public final TermsOfServiceHybridFragment newInstance()
		{
			return new TermsOfServiceHybridFragment();
		}
	}
}
