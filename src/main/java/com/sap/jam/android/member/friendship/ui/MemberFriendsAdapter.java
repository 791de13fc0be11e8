/*
 * RecyclerView adapter that shows members from a Cursor, each row with an avatar, a full name and
 * a follow button. It may add one loading footer. Row taps and follow toggles go to the
 * OnClickFriendHandler, and swapCursor or setFooterEnabled refresh the whole list. Footer and body
 * rows share one item layout and switch by visibility.
 */
package com.sap.jam.android.member.friendship.ui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.JamMobileConfig;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.db.models.Member;
import com.sap.jam.android.experiment.data.DataConverter;
import com.sap.jam.android.widget.rcv.RcvAdapterWithHF;

public class MemberFriendsAdapter extends RcvAdapterWithHF<MemberFriendsAdapter.FriendViewHolder>
{
	private View mEmptyView ;
	private Context mContext ;
	private OnClickFriendHandler mOnClickHandler ;
	private Cursor mCursor ;
	/**
	 * Set through setFooterEnabled, but useFooter also requires at least one row.
	 */
	private boolean mUseFooter ;
	
	public MemberFriendsAdapter(Context context, OnClickFriendHandler onClickHandler, View emptyView) {
		mContext = context ;
		mOnClickHandler = onClickHandler ;
		mEmptyView = emptyView ;
	}
	
	public Cursor getCursor() {
		return mCursor ;
	}
	

	@Override
	public boolean useFooter() {
		// An empty list never shows the footer, even when it is enabled.
		return getBasicItemCount() > 0 && mUseFooter;
	}

	public void setFooterEnabled(boolean useFooter) {
		this.mUseFooter = useFooter ;
		notifyDataSetChanged();
	}

	/**
	 * Only the reference is replaced: the old cursor is not closed here, so its owner must close
	 * it.
	 */
	public void swapCursor(Cursor newData) {
		this.mCursor = newData ;
		notifyDataSetChanged();
	}

	@Override
	public int getBasicItemCount() {
		// A null cursor counts as zero rows.
		return mCursor == null ? 0 : mCursor.getCount();
	}

	@Override
	public int getBasicItemType(int position) {
		// Every body row uses the same view type.
		return 0;
	}

	@Override
	public boolean useHeader() {
		return false;
	}

	@Override
	public FriendViewHolder onCreateBasicItemViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.center_contact_item_child, parent, false);
		return new FriendViewHolder(view);
	}

	@Override
	public void onBindBasicItemView(FriendViewHolder holder, int position) {
		// The holder may have been used as a footer before, so both visibilities are reset.
		holder.getFooter().setVisibility(View.GONE);
		holder.body.setVisibility(View.VISIBLE);
		// The cursor is positioned before conversion, because convertFromCursor reads the current
		// row.
		mCursor.moveToPosition(position);
		final Member member = DataConverter.convertFromCursor(mCursor, Member.class);
		// Avatar
		GuiUtility.fetchProfilePhoto(mContext, holder.profileImage,  member.id);
		holder.fullNameTxv.setText(member.fullName);
		holder.body.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The member is captured per bind, so each listener reports the row it was bound
				// to.
				mOnClickHandler.onClick(member, holder);
			}
		});

		// The current user's own row gets no follow button.
		if(JamMobileConfig.getSelfId().equals(member.id)) {
			holder.followBtn.setVisibility(View.GONE);
		} else {
			// Following button
			holder.followBtn.setVisibility(View.VISIBLE);
			// Enabled and visible are reset on every bind because holders are recycled across
			// rows.
			holder.followBtn.setEnabled(true);
			holder.followBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mOnClickHandler.onToggleFollow(member, holder.followBtn);
				}
			});

			// A member already followed shows the "following" label in grey, and any other shows
			// "follow" in colour style 2.
			if(member.isFollowing) {
				holder.followBtn.setText(mContext.getString(R.string.jam_following_n));
				GuiUtility.toggleGreyStyle(mContext, holder.followBtn, true);
			} else {
				holder.followBtn.setText(mContext.getString(R.string.action_follow));
				GuiUtility.toggleColorStyle(mContext, holder.followBtn, 2);
			}
		}
	}

	@Override
	public void onBindHeaderView(FriendViewHolder friendViewHolder, int position) {
	// Nothing
	}

	@Override
	public void onBindFooterView(FriendViewHolder holder, int position) {
		// The footer reuses the row layout, showing only the footer part.
		holder.body.setVisibility(View.GONE);
		holder.getFooter().setVisibility(View.VISIBLE);
	}

	@Override
	public FriendViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.center_contact_item_child, parent, false);
		return new FriendViewHolder(view);
	}

	@Override
	public FriendViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
		// No header holder is created, since useHeader is always false.
		return null;
	}

	public interface OnClickFriendHandler {
		public void onClick(Member m, FriendViewHolder holder);
		public void onToggleFollow(Member m, Button button);
	}

	/**
	 * Holds the row views found in center_contact_item_child, and body is the clickable row area
	 * hidden in footer mode.
	 */
	public static final class FriendViewHolder extends RcvAdapterWithHF.ViewHolderWithFooter
	{
		View body ;
		public TextView fullNameTxv ;
		public ImageView profileImage ;
		public Button followBtn ;

		public FriendViewHolder(View itemView)
		{
			super(itemView);
			body = itemView.findViewById(R.id.ln_one_conversation) ;
			profileImage = (ImageView) itemView.findViewById(R.id.img_avatar);
			fullNameTxv = (TextView) itemView.findViewById(R.id.txv_full_name);
			followBtn = (Button) itemView.findViewById(R.id.btn_follow) ;
		}
	}
}
