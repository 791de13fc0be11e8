/*
 * Hosts the task add/edit fragment and, once that fragment reports the edit finished, returns
 * RESULT_OK to its caller and closes.
 */
package com.sap.jam.android.task;

import com.sap.jam.android.common.ui.activity.FragmentContainerActivity;

public class TaskModifyActivity extends FragmentContainerActivity implements TaskModifyHybridFragment.Callback
{
	@Override
	public void onEditComplete()
	{
		setResult(RESULT_OK);
		finish();
	}
}
