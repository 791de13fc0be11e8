/*
 * Displays a vertical list of members, each cell showing a profile photo, full name and title,
 * followed by an optional footer row used for paging. The activity feeds it a whole page through
 * updateData and later pages through addLikers, and drives the footer with setFooterEnabled and
 * setPaginationError. Each of these calls notifyDataSetChanged so the list redraws. Taps on a
 * member and taps on the footer's retry control go to the registered OnEventListener, which the
 * activity sets to the presenter.
 */
package com.sap.jam.android.member.likers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.db.models.Member;
import com.sap.jam.android.widget.rcv.RcvAdapterWithHF;

import java.util.ArrayList;
import java.util.List;

public class LikersListAdapter extends RcvAdapterWithHF<LikersListAdapter.LikerViewHolder> {

  public LikersListAdapter(Context context) {
    this.context = context;
    likers = new ArrayList<>();
  }

  /**
   * Appends to the list currently held. After updateData, that is the caller's own list object,
   * because updateData stores the reference without copying it.
   */
  public void addLikers(List<Member> likers) {
    this.likers.addAll(likers);
    notifyDataSetChanged();
  }

  @Override
  public int getBasicItemCount() {
    // A null list passed to updateData counts as zero rows.
    return likers == null ? 0 : likers.size();
  }

  @Override
  public int getBasicItemType(int position) {
    // Every member row uses the same single view type, 0.
    return 0;
  }

  @Override
  public void onBindBasicItemView(final LikerViewHolder holder, final int position) {
    // Item and footer holders inflate the same cell layout, so each bind must show one part and
    // hide the other. Otherwise a holder reused for a different kind of row could keep the
    // previous part visible.
    holder.body.setVisibility(View.VISIBLE);
    holder.getFooter().setVisibility(View.GONE);

    final Member liker = likers.get(position);
    GuiUtility.fetchProfilePhoto(context, holder.avatar, liker.id);
    holder.name.setText(liker.fullName);
    holder.title.setText(liker.title);
    holder.body.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (onEventListener != null) {
          onEventListener.onItemClick(liker, position);
        }
      }
    });
  }

  @Override
  public void onBindFooterView(final LikerViewHolder holder, final int position) {
    holder.body.setVisibility(View.GONE);
    holder.getFooter().setVisibility(View.VISIBLE);
    // The footer shows either a loading indicator or a retry control, depending on
    // isPaginationError. After a failed page fetch, the presenter calls showPaginationError, which
    // sets the flag and rebinds so the retry control appears.
    holder.getPaginationLoading().setVisibility(isPaginationError ? View.GONE : View.VISIBLE);
    holder.getPaginationRetry().setVisibility(isPaginationError ? View.VISIBLE: View.GONE);
        
    holder.getPaginationRetry().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Switches the footer back to loading at once and clears the flag before asking the
        // listener to fetch again, so a later rebind does not bring the retry control back.
        holder.getPaginationRetry().setVisibility(View.GONE);
        holder.getPaginationLoading().setVisibility(View.VISIBLE);
        isPaginationError = false;
        onEventListener.onPaginationRetry();
      }
    });
  }


  @Override
  public void onBindHeaderView(final LikerViewHolder holder, final int position) {
    /* No header is used. */
  }

  @Override
  public LikerViewHolder onCreateBasicItemViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.cell_friend, parent, false);
    return new LikerViewHolder(view);
  }

  @Override
  public LikerViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
    // The footer reuses the member cell layout, and onBindFooterView hides its body part.
    View view = LayoutInflater.from(context).inflate(R.layout.cell_friend, parent, false);
    return new LikerViewHolder(view);
  }

  @Override
  public LikerViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
    // Returns no holder because useHeader is always false.
    return null;
  }

  /* SetFooterEnabled(boolean useFooter) is an important call for setting pagination. */
  public void setFooterEnabled(boolean useFooter) {
    // Called with the presenter's hasMorePages after each page, so the footer row appears only
    // while a next-page link is known.
    this.useFooter = useFooter;
    notifyDataSetChanged();
  }
  
  public void setOnEventListener(OnEventListener onEventListener) {
    this.onEventListener = onEventListener;
  }

  /**
   * Set to true after a failed page fetch; the footer's retry click handler resets it to false.
   */
  public void setPaginationError(boolean isPaginationError) {
    this.isPaginationError = isPaginationError;
    notifyDataSetChanged();
  }

  /**
   * Replaces the list for a fresh load or a refresh. Passing null empties the list and hides the
   * footer through the null checks in getBasicItemCount and useFooter.
   */
  public void updateData(List<Member> likers) {
    this.likers = likers;
    notifyDataSetChanged();
  }

  /**
   * The footer is reported only when a list exists and the last setFooterEnabled call passed true.
   * For example, after a last page whose next link is empty, the flag is false and the footer
   * disappears.
   */
  @Override
  public boolean useFooter() {
    /* Enable pagination if the consumer also sets true. */
    return likers != null && useFooter;
  }

  @Override
  public boolean useHeader() {
    return false;
  }

  /* region - OnEventListener */
  public interface OnEventListener {
    void onItemClick(Member liker, int position);
    void onPaginationRetry();
  }
  /* endregion */

  /* region Private fields */
  private Context context;
  private List<Member> likers;
  
  private boolean useFooter;
  private boolean isPaginationError;
  
  private OnEventListener onEventListener;
  /* endregion */

  /* region View holder class */
  /** Represents the view holder that holds view references for display. */
  public static class LikerViewHolder extends RcvAdapterWithHF.ViewHolderWithFooter {
    /**
     * body is the member part of the cell; the bind methods toggle it against the footer view from
     * the base holder.
     */
    View body;
    ImageView avatar;
    TextView name;
    TextView title;

    private LikerViewHolder(View view) {
      super(view);
      
      body = view.findViewById(R.id.ll_body);
      avatar = (ImageView) view.findViewById(R.id.iv_avatar);
      name = (TextView) view.findViewById(R.id.tv_name);
      title = (TextView) view.findViewById(R.id.tv_title);
    }
  }
  /* endregion */
}
