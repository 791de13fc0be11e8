package com.sap.jam.android.member.likers;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.util.Toasts;
import com.sap.jam.android.db.models.Member;
import com.sap.jam.android.member.profile.ProfileFragment;
import com.sap.jam.android.widget.CustomSwipeRefreshLayout;
import com.sap.jam.android.widget.rcv.VerticalDivider;

import java.util.List;

/** This class represents the Likers activity that will show People who liked something. It is
 * common because it accepts a URI as a parameter to the activity for how to load datasets. It
 * delegates to the {LikersListPresenter} and {LikersListAdapter} for MVP interactions.
 * It listens for swipe down to refresh events to reload the list and scrolling page events to
 * support pagination.
 * */
public class CommonLikersActivity extends BaseActivity
    implements LikersListPresenter.ViewInteractor {

  /* Binding controls */
  RecyclerView likersRecyclerView;

  CustomSwipeRefreshLayout refreshLayout;

  /* Presenters and Adapters. */
  private LikersListPresenter likersPresenter;
  private LikersListAdapter likersAdapter;

  /* Likers source URI */
  private String likersUri;

  /* region - BaseActivity methods */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    /* Set UI */
    setContentView(R.layout.activity_likers);
    setTitle(R.string.likers_list_title);

    /* Get parameters of activity launch. */
    likersUri = getIntent().getStringExtra("COMMON_LIKERS_URI");

    /* Bind UI controls related to likers. */
    likersRecyclerView = (RecyclerView) findViewById(R.id.rv_likers);
    refreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.sw_likers_list_refresh);

    /* Initialize UI controls. */
    initialize();

    /* Load likers. */
    loadLikers(likersUri);
  }

  @Override
  public void onResume() {
    super.onResume();

    /* Call presenter to pass on resume message. */
    likersPresenter.resume();
  }

  @Override
  public void onPause() {
    super.onPause();

    /* Call presenter to pass on pause message. */
    likersPresenter.pause();
  }

  @Override
  public void onDestroy() {
    // Cancels any request in flight and releases the presenter's Activity reference.
    super.onDestroy();

    /* Call presenter to pass destroy method. */
    likersPresenter.destroy();
  }
  /* endregion */

  /* region - LikersListPresenter.ViewInteractor methods. */
  @Override
  public Activity getCtx() {
    return this;
  }

  @Override
  public void renderLikers(List<Member> likers) {
    // A full load replaces the list, so the footer is re-evaluated against the newly stored next
    // link.
    likersAdapter.updateData(likers);
    likersAdapter.setFooterEnabled(likersPresenter.hasMorePages());
    likersRecyclerView.getLayoutManager().scrollToPosition(0);
    
    /* Load pagination of likers if the first page cannot fill up screen. */
    loadPaginationLikers();
  }

  @Override
  public void renderPaginationLikers(List<Member> likers) {
    likersAdapter.addLikers(likers);
    likersAdapter.setFooterEnabled(likersPresenter.hasMorePages());
  }

  @Override
  public void showError(String message) {
    Toasts.showBottomShort(this, message);
  }

  @Override
  public void showPaginationError() {
    // Turns the footer from a spinner into a retry button on the next bind.
    likersAdapter.setPaginationError(true);
  }
  
  @Override
  public void viewLiker(Member member) {
    startActivity(ProfileFragment.getProfileIntentForMember(this, member.id));
  }

  @Override
  public void startLoading() {
    // While a swipe gesture already shows the spinner, no second setRefreshing is queued.
    if (refreshLayout.isRefreshing()) {
      return;
    }
    
    // Posted so the spinner is set after the current pass, since this can run from onCreate before
    // the layout is attached.
    refreshLayout.post(new Runnable() {
      @Override public void run() {
        refreshLayout.setRefreshing(true);
      }
    });
  }
  
  @Override
  public void finishLoading() {
    refreshLayout.setRefreshing(false);
  }
  /* endregion */

  /* region - Private methods */
  /** Initialize UI controls. */
  private void initialize() {
    /* Initialize likers presenter. */
    likersPresenter = new LikersListPresenter(this);
    // The interactor must be set before loadLikers runs, because the presenter calls startLoading
    // on it at once.
    likersPresenter.setViewInteractor(this);

    /* Initialize likers adapter and set the presenter as its event listener. */
    likersAdapter = new LikersListAdapter(this);
    // Row clicks and footer retries go straight to the presenter.
    likersAdapter.setOnEventListener(likersPresenter);

    /* Set up recyclerView for likers. */
    likersRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    likersRecyclerView.addItemDecoration(new VerticalDivider(this));
    likersRecyclerView.setAdapter(likersAdapter);
    likersRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // This fires on every scroll delta. Repeats are cheap because the presenter ignores calls
        // while a page is loading or when there is no next link.
        loadPaginationLikers();
      }
    });
    
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // A refresh replaces the list with the first page again; the old next link is overwritten
        // when it returns.
        loadLikers(likersUri);
      }
    });
  }

  /** Load likers from the source we were landed on (passed in contextually as a parameter). */
  private void loadLikers(String likersUri) {
    likersPresenter.loadLikers(likersUri);
  }

  private void loadPaginationLikers() {
    final LinearLayoutManager linearLayoutManager =
        (LinearLayoutManager) likersRecyclerView.getLayoutManager();
    // Triggers once the last visible position reaches the last adapter index. For example, 20
    // likers plus the footer give 21 items, so 20 or more requests the next page.
    if (linearLayoutManager.findLastVisibleItemPosition() >= likersAdapter.getItemCount() - 1) {
      likersPresenter.loadPaginationLikers();
    }
  }
  /* endregion */
}
