/*
 * Fetches the member list for a given endpoint, and its following pages, and hands the results to
 * a ViewInteractor. loadLikers starts a fresh load, cancels any call in flight and stores the
 * next-page link from the response. loadPaginationLikers then follows that link until a response
 * carries an empty one. Both paths share one call field, so starting a fresh load also cancels an
 * outstanding page request. setViewInteractor must be called before any load, and destroy cancels
 * the call and drops the activity reference.
 */
package com.sap.jam.android.member.likers;

import android.app.Activity;

import com.sap.jam.android.R;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.db.models.Member;
import com.sap.jam.android.db.models.ODataCollection;
import com.sap.jam.android.experiment.network.ContextResponseListener;
import com.sap.jam.android.experiment.network.DefaultNetworkCallback;
import com.sap.jam.android.experiment.network.ODataAPIService;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.mvp.presenter.LifecyclePresenter;
import com.sap.jam.android.mvp.view.LoadDataViewInteractor;
import com.sap.jam.android.net.okhttp.LowLevelNetworkEngine;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;

public class LikersListPresenter implements
    LifecyclePresenter, LikersListAdapter.OnEventListener {

  /* region - Async callbacks and toggles. */
  public void loadLikers(String likersUri) {
    /* Cancel load members call in case it's running. */
    LowLevelNetworkEngine.cancelSilently(mMembersCall);

    // The view shows its refresh spinner until onLikersLoaded or onLoadError calls finishLoading.
    viewInteractor.startLoading();
    mMembersCall = ServiceLocator.getService(ODataAPIService.class)
        .members(likersUri, Collections.<String, String>emptyMap());
    mMembersCall.enqueue(DefaultNetworkCallback.create(
        new ContextResponseListener<ODataCollection<Member>>(activityContext) {
          @Override
          public void onFailed(ResponseError error) {
            super.onFailed(error);
            onLoadError();
          }

          @Override
          public void onSuccess(ODataCollection<Member> data) {
            // Stores the next-page link before rendering, because renderLikers reads hasMorePages
            // to decide on the footer and may at once request the next page.
            paginationODataApiEndpoint = data.next;
            onLikersLoaded(data.items);
          }
        }));
  }

  public void loadPaginationLikers() {
    // isPaging blocks repeat requests while a page is in flight, since every scroll event and
    // every full render can call this method.
    if (isPaging) {
      return;
    }

    // With no next link stored, as after a last page, there is nothing to fetch and the call does
    // nothing.
    if (!hasMorePages()) {
      return;
    }

    isPaging = true;
    mMembersCall = ServiceLocator.getService(ODataAPIService.class)
        .members(paginationODataApiEndpoint, Collections.<String, String>emptyMap());
    mMembersCall.enqueue(DefaultNetworkCallback.create(
        new ContextResponseListener<ODataCollection<Member>>(activityContext) {
          @Override
          public void onFailed(ResponseError error) {
            super.onFailed(error);
            onPaginationLoadError();
          }

          @Override
          public void onSuccess(ODataCollection<Member> data) {
            // Overwrites the link with the following one, so paging walks the chain page by page
            // until the link comes back empty.
            paginationODataApiEndpoint = data.next;
            onPaginationLikersLoaded(data.items);
          }
        }));
  }

  @Override
  public void onPaginationRetry() {
    loadPaginationLikers();
  }

  /**
   * Stops the spinner before rendering a full page, which replaces the list rather than appending
   * to it.
   */
  private void onLikersLoaded(List<Member> likers) {
    viewInteractor.finishLoading();
    viewInteractor.renderLikers(likers);
  }

  private void onLoadError() {
    viewInteractor.finishLoading();
    viewInteractor.showError(activityContext.getString(R.string.toast_load_fail));
  }

  /**
   * Clears isPaging before rendering so that the next scroll or a retry can fetch again.
   */
  private void onPaginationLikersLoaded(List<Member> likers) {
    isPaging = false;
    viewInteractor.renderPaginationLikers(likers);
  }

  /**
   * Clears isPaging so that a retry from the footer is not blocked by the guard.
   */
  private void onPaginationLoadError() {
    isPaging = false;
    viewInteractor.showPaginationError();
  }

  /* endregion */
  public LikersListPresenter(Activity activityContext) {
    this.activityContext = activityContext;
  }

  public void setViewInteractor(ViewInteractor viewInteractor) {
    this.viewInteractor = viewInteractor;
  }

  /**
   * Implemented by the activity. The inherited loading methods drive the spinner for full loads
   * only, while page loads report through the footer instead.
   */
  public interface ViewInteractor extends LoadDataViewInteractor<Activity> {

    void renderLikers(List<Member> likers);

    void renderPaginationLikers(List<Member> likers);

    void showPaginationError();

    void viewLiker(Member liker);
  }

  /* region - LifecyclePresenter methods */
  @Override
  public void resume() {

  }

  @Override
  public void pause() {
  }

  @Override
  public void destroy() {
    /* Cancel any members call if it needs to be stopped. */
    LowLevelNetworkEngine.cancelSilently(mMembersCall);

    // Dropped after cancelling, so the presenter no longer references the destroyed activity.
    activityContext = null;
  }
  /* endregion */

  public boolean hasMorePages() {
    // True only when the most recent response supplied a non-empty next link.
    return !StringUtility.isEmpty(paginationODataApiEndpoint);
  }

  @Override
  public void onItemClick(Member member, int position) {
    viewInteractor.viewLiker(member);
  }

  private static final String TAG = "LikersListPresenter";

  private String paginationODataApiEndpoint;
  private boolean isPaging;

  private Activity activityContext;
  private ViewInteractor viewInteractor;

  /**
   * Holds the latest full or page request; loadLikers and destroy cancel whatever it holds.
   */
  private Call<ODataCollection<Member>> mMembersCall;

}

/** This class helps to manage the Likers list activity. */
