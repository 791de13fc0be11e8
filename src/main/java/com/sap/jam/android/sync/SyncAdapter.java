/*
 * Android sync adapter whose onPerformSync ignores the account, extras, authority, provider and
 * result it receives and starts the shared CalendarSyncManager sync flow.
 */
package com.sap.jam.android.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.sap.jam.android.sync.calendar.CalendarSyncManager;

public class SyncAdapter extends AbstractThreadedSyncAdapter {
	public SyncAdapter(Context context, boolean autoInitialize) {
		super(context, autoInitialize);

	}

	public SyncAdapter(Context context, boolean autoInitialize,
			boolean allowParallelSyncs) {
		super(context, autoInitialize, allowParallelSyncs);
	}

	@Override
	public void onPerformSync(Account account, Bundle extras, String authority,
			ContentProviderClient provider, SyncResult syncResult) {
		// Returns once sync() returns; the downloads and database writes run later in that
		// manager's network callbacks.
		CalendarSyncManager.getInstance().sync();
	}
}
