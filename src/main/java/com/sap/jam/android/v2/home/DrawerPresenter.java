/*
 * Drives the home drawer: each time it becomes visible it reloads the avatar, asks the repository
 * for the signed-in member with its profile expanded, requests a fresh notification count and
 * refreshes the items. SelfMemberProfileListener writes the profile response through the content
 * resolver, and follow counts reach the view from a cursor loader over the self member's profile
 * row. The view interactor must be set before any of these calls, since it supplies the Activity
 * context.
 */
package com.sap.jam.android.v2.home;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;

import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.sap.jam.android.common.JamMobileConfig;
import com.sap.jam.android.db.models.MemberProfile;
import com.sap.jam.android.experiment.data.DataConverter;
import com.sap.jam.android.experiment.data.JamDataContract;
import com.sap.jam.android.experiment.network.DataRepository;
import com.sap.jam.android.experiment.network.ODataParamOptions;
import com.sap.jam.android.mvp.presenter.LifecyclePresenter;
import com.sap.jam.android.mvp.view.VInteractor;
import com.sap.jam.android.notification.NotificationCountManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import logging.Logger;

public final class DrawerPresenter implements LifecyclePresenter, LoaderCallbacks<Cursor> {
    public static final int SELF_MEMBER_PROFILE_LOADER_ID = 1;
    public static final Companion Companion = new Companion();

    // Dependencies
    public ViewInteractor viewInteractor;
    /**
     * Caches the first Activity returned by the view interactor; setting a different interactor
     * later does not change the context used for loaders, requests or inserts.
     */
    private final Lazy contextLazy;
    /**
     * Starts true and is cleared by SelfMemberProfileListener once its insert completes on the
     * database task; nothing here sets it back, so the profile is requested again on each visible
     * event until one insert succeeds.
     */
    boolean needsRefreshMemberInfo;
    // Data Repository
    private final Lazy dataRepositoryLazy;

    public DrawerPresenter() {
        final class ContextProvider extends Lambda<Activity> implements Function0<Activity> {
            ContextProvider() {
                super(0);
            }

            @Override
            public final Activity invoke() {
                return DrawerPresenter.this.getViewInteractor().getCtx();
            }
        }
        contextLazy = LazyKt.lazy(new ContextProvider());
        needsRefreshMemberInfo = true;
        dataRepositoryLazy = LazyKt.lazy(DataRepositoryProvider.INSTANCE);
    }

    final Activity getContext() {
        return (Activity) contextLazy.getValue();
    }

    private DataRepository getDataRepository() {
        return (DataRepository) dataRepositoryLazy.getValue();
    }

    public final ViewInteractor getViewInteractor() {
        return viewInteractor;
    }

    public final void setViewInteractor(ViewInteractor viewInteractor) {
        this.viewInteractor = viewInteractor;
    }

    @Override
    public void destroy() {
        // Cancels with the same presenter tag that becameVisible attaches to its self-profile
        // request.
        getDataRepository().cancel(this);
    }

    public final void becameVisible() {
        // Any Throwable, including one from a null interactor, is logged and skips the remaining
        // steps, so a failed avatar load also stops the count request and the refresh.
        try {
            getViewInteractor().loadAvatar();

            // Limited users never fetch the profile; for others the flag is still true until the
            // insert finishes, so two visible events before then send two requests.
            if (!JamMobileConfig.isLimitedJamUser() && needsRefreshMemberInfo) {
                // Refresh the Member Profile
                DataRepository repository = getDataRepository().tag(this);
                ODataParamOptions options = new ODataParamOptions().setExpand("MemberProfile");
                repository.self(options, new SelfMemberProfileListener(this, getContext()));
            }

            // Query the server for an up-to-date notification count
            NotificationCountManager.requestNotificationCount(getContext());

            // Refresh Drawer Items
            getViewInteractor().refresh();
        } catch (Throwable t) {
            Logger.errors.error(t);
        }
    }

    public final void becameInvisible() {}

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // Only loader id 1 is served; any other id throws, so callers must start this loader with
        // SELF_MEMBER_PROFILE_LOADER_ID.
        if (id != SELF_MEMBER_PROFILE_LOADER_ID) {
            throw new IllegalArgumentException("Unknown loader id: " + id);
        }
        // A null projection, selection and sort order ask for all columns of the self member's
        // profile rows in the provider's default order.
        return new CursorLoader(getContext(), JamDataContract.MemberProfileEntry.memberProfileUri(JamMobileConfig.getSelfId()),
                null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Null or empty cursors are ignored, and only the first row is read even if the query
        // returns several.
        if (loader.getId() == SELF_MEMBER_PROFILE_LOADER_ID && cursor != null && cursor.moveToFirst()) {
            ContentValues values = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, values);
            // The row is copied into ContentValues so DataConverter can build a MemberProfile from
            // column values.
            MemberProfile memberProfile = DataConverter.convert(values, MemberProfile.class);
            // Arguments go following count first, then followers, matching updateFollowCount's
            // parameter order.
            getViewInteractor().updateFollowCount(memberProfile.followingCount, memberProfile.followersCount);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {}

    @Override
    public void resume() {}

    @Override
    public void pause() {}

    public static final class Companion {
        private Companion() {}
    }

    public interface ViewInteractor extends VInteractor<Activity> {
        void loadAvatar();

        void refresh();

        void updateFollowCount(int followingCount, int followerCount);

        void viewItem(int id);
    }
}
