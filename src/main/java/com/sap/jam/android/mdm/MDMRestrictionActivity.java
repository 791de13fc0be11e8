/*
 * Shows the MDM restriction screen and waits for a result from another activity. When a result
 * with request code 123 comes back as RESULT_OK, it syncs the mobile config through
 * JamMobileConfig. On success it restarts the app at HomeActivity in a fresh task, and on failure
 * it passes the error to ResponseError.process.
 */
package com.sap.jam.android.mdm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sap.jam.android.R;
import com.sap.jam.android.common.JamMobileConfig;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.experiment.network.ResponseListener;
import com.sap.jam.android.settings.JamSettings;
import com.sap.jam.android.v2.home.HomeActivity;

public class MDMRestrictionActivity extends BaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mdm_restriction);
	}

	private void syncMobileConfig()
	{
		JamMobileConfig.sync(this, new ResponseListener<JamSettings>()
		{
			@Override
			public void onSuccess(JamSettings entity)
			{
				Intent intent = new Intent(MDMRestrictionActivity.this, HomeActivity.class) ;
				// CLEAR_TASK together with NEW_TASK makes HomeActivity the only activity in a new
				// task, so this screen is not left on the back stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}

			@Override
			public void onFailed(ResponseError error)
			{
				ResponseError.process(MDMRestrictionActivity.this, error);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Both conditions must hold, so a cancelled result or one with any other request code
		// triggers no sync.
		if (resultCode == Activity.RESULT_OK && requestCode == 123)
		{
			syncMobileConfig();
		}

		super.onActivityResult(requestCode,resultCode,data);
	}
}
