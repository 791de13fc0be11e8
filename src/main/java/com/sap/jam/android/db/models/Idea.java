/*
 * Idea is a parcelable record of one idea that Gson fills from server JSON and the local database
 * stores through its DbColumn fields. The nested Creator, Forum and Group objects arrive only when
 * a request expands them. flatCorrection copies their ids and names into the flat columns so that
 * a row can hold them. buildWebUrl joins the authenticator's root URI with subUrlFrom to form the
 * page address, and getType tags the item as an idea view for hybrid link handling. writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package com.sap.jam.android.db.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.sap.jam.android.R;
import com.sap.jam.android.experiment.data.DbColumn;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.linkhandler.HybridLinkType;
import com.sap.jam.android.net.auth.Authenticator;

public class Idea extends ODataItem implements UseSIVHybrid, ODataFlatCorrection {

	public static final Parcelable.Creator<Idea> CREATOR = new Parcelable.Creator<Idea>() {
		@Override
		public Idea createFromParcel(Parcel source) {
			return new Idea(source);
		}

		@Override
		public Idea[] newArray(int size) {
			return new Idea[size];
		}
	};

	/**
	 * The only column marked unique, so it keys the stored row; getId returns it.
	 */
	@DbColumn(value = "ideas_id", isUnique = true)
	@SerializedName("Id")
	public String id;

	@DbColumn("ideas_name")
	@SerializedName("Name")
	public String title;

	@DbColumn("ideas_content")
	@SerializedName("Content")
	public String content;

	@DbColumn("ideas_status")
	@SerializedName("Status")
	public String status;

	@DbColumn("ideas_up_votes")
	@SerializedName("UpVotes")
	public int upVotes;

	@DbColumn("ideas_down_votes")
	@SerializedName("DownVotes")
	public int downVotes;

	@DbColumn("ideas_total_votes")
	@SerializedName("TotalVotes")
	public int totalVotes;

	@DbColumn("ideas_vote")
	@SerializedName("Vote")
	public String voteResult;

	/**
	 * Has no SerializedName, so Gson never sets it directly; flatCorrection copies it from the
	 * nested creator.
	 */
	@DbColumn(value = "ideas_creator_id")
	public String creatorId;

	@DbColumn(value = "ideas_creator_full_name")
	public String creatorFullName;

	@DbColumn(value = "ideas_created_at")
	@SerializedName("CreatedAt")
	public String createTime;

	@DbColumn("ideas_last_modified_at")
	@SerializedName("LastModifiedAt")
	public String lastModifiedTime;

	@DbColumn("ideas_last_activity")
	@SerializedName("LastActivity")
	public String lastActivityTime;

	@DbColumn("ideas_views_count")
	@SerializedName("ViewsCount")
	public int viewsCount;

	/**
	 * Nested object from the expanded Creator property. It has no column and is read only by
	 * flatCorrection and parceling.
	 */
	@SerializedName("Creator")
	private Member creator;

	/**
	 * Like creatorId, this is filled by flatCorrection, here from the nested forum.
	 */
	@DbColumn(value = "ideas_forum_id")
	public String forumId;

	@DbColumn(value = "ideas_forum_name")
	public String forumName;

	@SerializedName("Forum")
	private Forum forum;

	@DbColumn(value = "ideas_group_id")
	public String groupId;

	@SerializedName("Group")
	private Group group;

	public Idea() {}

	/**
	 * Paths such as Creator/Id and Forum/Name select fields inside navigation properties, which
	 * DEFAULT_EXPAND lists as Creator, Forum and Group, so keep the two constants in step when
	 * adding a nested field.
	 */
	public static final String DEFAULT_SELECT = "Id,Name,Content,Status,UpVotes,DownVotes,TotalVotes,CreatedAt,LastModifiedAt,LastActivity,ViewsCount,Creator/Id,Creator/FullName,Forum/Id,Forum/Name,Group/Id";

	public static final String DEFAULT_EXPAND = "Creator,Forum,Group";

	@NonNull
	public static String subUrlFrom(String id) {
		return "/ideas/" + id;
	}

	@NonNull
	@Override
	public String buildWebUrl() {
		Authenticator authenticator = ServiceLocator.getService(Authenticator.class);
		// If the root URI prints as <root>, id 42 yields <root>/ideas/42. Nothing is inserted
		// between the two parts, so the form of the root decides the separator.
		return authenticator.getRootUri().toString() + subUrlFrom(getId());
	}

	@NonNull
	@Override
	public String getId() {
		return id;
	}

	@NonNull
	@Override
	public HybridLinkType getType() {
		return HybridLinkType.IDEA_VIEW;
	}

	/**
	 * Returns true only when all five flat fields come out non-null. If forum or creator is
	 * missing, nothing is copied, the old flat values stay and the result is false. If only group
	 * is missing, the other four are still copied but groupId becomes null and the result is
	 * false.
	 */
	@Override
	public boolean flatCorrection() {
		if (forum != null && creator != null) {
			forumId = forum.id;
			forumName = forum.name;
			creatorId = creator.id;
			creatorFullName = creator.fullName;
			groupId = group != null ? group.id : null;
			return forumId != null && forumName != null && creatorId != null && creatorFullName != null && groupId != null;
		}
		return false;
	}

	/**
	 * Maps each server status string to the icon and filter label resources shown for it.
	 */
	public enum IdeaStatus {
		SUBMITTED("submitted", R.drawable.ideas_submitted, R.string.filter_submitted),
		ACCEPTED("accepted", R.drawable.ideas_accepted, R.string.filter_accepted),
		COMPLETED("completed", R.drawable.ideas_completed, R.string.filter_completed),
		DECLINED("declined", R.drawable.ideas_declined, R.string.filter_declined),
		UNDER_CONSIDERATION("under_consideration", R.drawable.ideas_under_consideration, R.string.filter_under_consideration),
		IN_PROGRESS("in_progress", R.drawable.ideas_in_progress, R.string.filter_in_progress);

		public final String status;
		public final int drawableResId;
		public final int stringResId;

		IdeaStatus(String status, int drawableResId, int stringResId) {
			this.status = status;
			this.drawableResId = drawableResId;
			this.stringResId = stringResId;
		}

		/**
		 * Linear search over the six constants using exact, case-sensitive comparison: "accepted"
		 * gives ACCEPTED, while "Accepted" or any unlisted value throws IllegalArgumentException.
		 * A null argument throws NullPointerException because equals is called on it.
		 */
		public static IdeaStatus fromString(String status) {
			for (IdeaStatus ideaStatus : values()) {
				if (status.equals(ideaStatus.status)) {
					return ideaStatus;
				}
			}
			throw new IllegalArgumentException("Unknown Idea status: " + status);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Field order here is the wire format, and the Parcel constructor reads the same sequence.
	 * Adding or moving a field needs the same change in both places, or later values land in the
	 * wrong fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.title);
		dest.writeString(this.content);
		dest.writeString(this.status);
		dest.writeInt(this.upVotes);
		dest.writeInt(this.downVotes);
		dest.writeInt(this.totalVotes);
		dest.writeString(this.voteResult);
		dest.writeString(this.createTime);
		dest.writeString(this.lastModifiedTime);
		dest.writeString(this.lastActivityTime);
		dest.writeInt(this.viewsCount);
		// The nested objects are parceled along with their flat copies, so an unparceled Idea can
		// run flatCorrection again.
		dest.writeParcelable(this.forum, flags);
		dest.writeParcelable(this.creator, flags);
		dest.writeParcelable(this.group, flags);
		dest.writeString(this.creatorId);
		dest.writeString(this.creatorFullName);
		dest.writeString(this.forumId);
		dest.writeString(this.forumName);
		dest.writeString(this.groupId);
	}

	public Idea(Parcel in) {
		this.id = in.readString();
		this.title = in.readString();
		this.content = in.readString();
		this.status = in.readString();
		this.upVotes = in.readInt();
		this.downVotes = in.readInt();
		this.totalVotes = in.readInt();
		this.voteResult = in.readString();
		this.createTime = in.readString();
		this.lastModifiedTime = in.readString();
		this.lastActivityTime = in.readString();
		this.viewsCount = in.readInt();
		// Each nested type is read with its own class loader so that its CREATOR can be found,
		// following the write order of forum, creator, group.
		this.forum = in.readParcelable(Forum.class.getClassLoader());
		this.creator = in.readParcelable(Member.class.getClassLoader());
		this.group = in.readParcelable(Group.class.getClassLoader());
		this.creatorId = in.readString();
		this.creatorFullName = in.readString();
		this.forumId = in.readString();
		this.forumName = in.readString();
		this.groupId = in.readString();
	}
}
