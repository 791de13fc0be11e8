/*
 * Redirect screen that decides where a group link lands. On creation it shows a placeholder layout
 * and asks the OData service for only the group's HasOverview and OverviewAsLanding fields. When
 * both are true it opens the overview page inside FragmentContainerActivity; otherwise it opens
 * GroupDetailActivity flagged as coming from hybrid. It finishes itself only after a successful
 * redirect. A failed request is retried once, and a second failure shows a toast while this screen
 * stays open.
 */
package com.sap.jam.android.group.detail.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import kotlin.LazyKt;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.ui.activity.FragmentContainerActivity;
import com.sap.jam.android.db.models.Group;
import com.sap.jam.android.experiment.network.ContextResponseListener;
import com.sap.jam.android.experiment.network.DefaultNetworkCallback;
import com.sap.jam.android.experiment.network.ODataAPIService;
import com.sap.jam.android.experiment.network.ODataParamOptions;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.extension.ContextEx;
import com.sap.jam.android.v2.ui.group.GroupOverviewFragment;

import kotlin.Lazy;
import kotlin.Unit;

import java.util.Map;

import retrofit2.Call;

public final class GroupLandingRedirectActivity extends BaseActivity {

    /**
     * Failures so far for this screen instance, read and written by the response callback.
     */
    int retryCount;

    /**
     * Reads the GROUP_UUID extra on first use only, so later getGroupId calls return that same
     * value.
     */
    private final Lazy groupIdLazy = LazyKt.lazy(() -> getIntent().getStringExtra("GROUP_UUID"));

    final String getGroupId() {
        return (String) groupIdLazy.getValue();
    }

    static final void fetchAndRedirect(GroupLandingRedirectActivity activity) {
        ODataAPIService oDataAPIService = activity.getODataAPIService();
        // Without an API service, or without a call object, nothing is requested and the screen
        // stays on its placeholder.
        if (oDataAPIService != null) {
            // String.valueOf turns a missing extra into the text null instead of passing a null
            // id.
            String groupId = String.valueOf(activity.getGroupId());
            Map<String, String> paramsMap = new ODataParamOptions().setSelect("HasOverview,OverviewAsLanding").buildParamsMap();
            Call group = oDataAPIService.group(groupId, paramsMap);
            if (group != null) {
                group.enqueue(new DefaultNetworkCallback(new ContextResponseListener(activity) {
                    @Override
                    public void onFailed(ResponseError error) {
                        super.onFailed(error);
                        activity.retryCount++;
                        // The first failure sets the count to 1 and retries; the second sets it to
                        // 2 and shows the error, so at most two requests are made per screen
                        // instance.
                        if (activity.retryCount < 2) {
                            GroupLandingRedirectActivity.fetchAndRedirect(activity);
                        } else {
                            Toast.makeText(activity, R.string.error_undefined, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        Group data = (Group) o;
                        // Both flags must be set: a group that has an overview not marked as
                        // landing still opens the detail screen.
                        if (data.hasOverview && data.overviewAsLanding) {
                            // The overview page is given by the path segments groups, about_page
                            // and the group id, passed as SUB_URL with the fragment class name for
                            // the container to create. Both targets are started with
                            // FLAG_ACTIVITY_NO_ANIMATION.
                            String uri = new Uri.Builder().appendPath("groups").appendPath("about_page").appendPath(activity.getGroupId()).toString();
                            activity.startActivity(new Intent(activity, FragmentContainerActivity.class).putExtra("TITLE", activity.getString(R.string.overview)).putExtra("SUB_URL", uri).putExtra("FRAGMENT_NAME", GroupOverviewFragment.class.getName()).putExtra("GROUP_UUID", activity.getGroupId()).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                        } else {
                            activity.startActivity(new Intent(activity, GroupDetailActivity.class).putExtra("from_hybrid", true).putExtra("GROUP_UUID", activity.getGroupId()).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                        }
                        // This screen is finished only after the target has been started, through
                        // ContextEx.post with a 500 ms value.
                        ContextEx.post(activity, 500L, () -> finishRedirect(activity));
                    }
                }));
            }
        }
    }

    /**
     * Returns Unit so it can serve as the Kotlin function body passed to ContextEx.post.
     */
    private static Unit finishRedirect(GroupLandingRedirectActivity activity) {
        activity.finish();
        return Unit.INSTANCE;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_group_landing_redirect);
        fetchAndRedirect(this);
    }
}
