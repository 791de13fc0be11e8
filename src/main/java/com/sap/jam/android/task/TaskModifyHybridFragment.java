/*
 * Shows the web page for adding or editing a task, with pull-to-refresh turned off. When the page
 * navigates to a task detail link, the fragment reports completion to its host through Callback
 * and consumes the link instead of loading it. TaskModifyActivity implements Callback and then
 * finishes with RESULT_OK. If the host does not implement Callback, the field stays null and
 * detail links go to the base dispatcher like any other link.
 */
package com.sap.jam.android.task;

import android.content.Context;
import android.webkit.WebView;

import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;
import com.sap.jam.android.linkhandler.HybridLinkParser;
import com.sap.jam.android.linkhandler.HybridLinkType;

public final class TaskModifyHybridFragment extends BaseHybridFragment
{
	private Callback callback;

	public TaskModifyHybridFragment()
	{
		setEnableRefresh(false);
	}

	@Override
	public void onAttach(final Context context)
	{
		super.onAttach(context);
		if (context instanceof Callback)
		{
			callback = (Callback) context;
		}
	}

	@Override
	public boolean onDispatch(final WebView view, final String url)
	{
		HybridLinkType type = HybridLinkParser.simpleParse(url).first;
		if (type == HybridLinkType.TASK_DETAIL && callback != null)
		{
			callback.onEditComplete();
			return true;
		}
		return super.onDispatch(view, url);
	}

	public interface Callback
	{
		void onEditComplete();
	}
}
