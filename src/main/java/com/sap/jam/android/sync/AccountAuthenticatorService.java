/*
 * Hands the account manager an authenticator that supports no account operations. One
 * Authenticator is made in onCreate, and every bind returns its binder. addAccount and
 * confirmCredentials return null. Editing properties, token requests, credential updates and
 * feature checks throw UnsupportedOperationException.
 */
package com.sap.jam.android.sync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Bound by the system's account manager for the calendar account type that SyncHelper adds (see
 * res/xml/authenticator.xml). The account only carries the calendar sync: it has no credentials,
 * so the authenticator offers nothing.
 */
public class AccountAuthenticatorService extends Service {
	/**
	 * Created in onCreate, which runs before any bind, so onBind always has an authenticator to
	 * return.
	 */
	private Authenticator mAuthenticator;

	@Override
	public void onCreate() {
		super.onCreate();
		mAuthenticator = new Authenticator(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mAuthenticator.getIBinder();
	}

	/**
	 * Static nested class, so it keeps no reference to the service beyond the context passed to
	 * the superclass.
	 */
	static class Authenticator extends AbstractAccountAuthenticator {
		Authenticator(Context context) {
			super(context);
		}

		@Override
		public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
			throw new UnsupportedOperationException();
		}

		@Override
		public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
				String[] requiredFeatures, Bundle options) {
			return null;
		}

		@Override
		public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
			return null;
		}

		@Override
		public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
				Bundle options) {
			// Any caller asking this account type for a token gets this exception instead of a
			// result.
			throw new UnsupportedOperationException();
		}

		@Override
		public String getAuthTokenLabel(String authTokenType) {
			throw new UnsupportedOperationException();
		}

		@Override
		public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
				Bundle options) {
			throw new UnsupportedOperationException();
		}

		@Override
		public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
			throw new UnsupportedOperationException();
		}
	}
}
