/*
 * Shows the task list web page at "/tasks/all" with universal search turned on, and intercepts
 * task links. Add and edit links open TaskModifyActivity for a result, hosting
 * TaskModifyHybridFragment on the clicked URL. A RESULT_OK that comes back under
 * REQUEST_MODIFY_TASK reloads the list, so the change appears. Detail links open a plain
 * FragmentContainerActivity without waiting for a result. Every other link goes to the base
 * dispatcher.
 */
package com.sap.jam.android.task;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.FragmentContainerActivity;
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;
import com.sap.jam.android.common.util.BundleFactory;
import com.sap.jam.android.linkhandler.HybridLinkParser;
import com.sap.jam.android.linkhandler.HybridLinkType;

public final class TasksHybridFragment extends BaseHybridFragment
{
	/**
	 * Ties startActivityForResult in onDispatch to the check in onActivityResult; results that
	 * carry any other request code never trigger a reload.
	 */
	private static final int REQUEST_MODIFY_TASK = 108;

	public TasksHybridFragment()
	{
		setArguments(BundleFactory.create(R.string.tasks, "/tasks/all"));
		mHasUniversalSearch = true;
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_MODIFY_TASK)
		{
			reload();
		}
	}

	@Override
	public boolean onDispatch(final WebView view, final String url)
	{
		HybridLinkType type = HybridLinkParser.simpleParse(url).first;
		if (type == HybridLinkType.TASK_ADD || type == HybridLinkType.TASK_EDIT)
		{
			final Intent intent = new Intent(getActivity(), TaskModifyActivity.class);
			intent.putExtra("TITLE",
					getString((type == HybridLinkType.TASK_ADD) ? R.string.add_task : R.string.edit_task));
			intent.putExtra("URL", url);
			intent.putExtra("FRAGMENT_NAME", TaskModifyHybridFragment.class.getName());
			startActivityForResult(intent, REQUEST_MODIFY_TASK);
			return true;
		}
		if (type == HybridLinkType.TASK_DETAIL)
		{
			// Detail view is started without a request code, so returning from it never reloads
			// the list.
			final Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
			intent.putExtra("TITLE", getString(R.string.task_detail));
			intent.putExtra("URL", url);
			startActivity(intent);
			return true;
		}
		return super.onDispatch(view, url);
	}
}
