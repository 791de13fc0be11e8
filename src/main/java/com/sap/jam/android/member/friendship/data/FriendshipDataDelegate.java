/*
 * Applies a follow or unfollow locally through the ContentResolver. If the current user is the
 * follower, it sets the followee's is-following flag and adjusts the follower's following count.
 * In every case it adjusts the followee's followers count and then records the friendship row.
 * Counts are read, changed by one, and written back, and any result that would go below zero is
 * skipped.
 */
package com.sap.jam.android.member.friendship.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.sap.jam.android.common.JamMobileConfig;
import com.sap.jam.android.db.models.MemberFriendship;
import com.sap.jam.android.experiment.data.DataConverter;
import com.sap.jam.android.experiment.data.JamDataContract;

public final class FriendshipDataDelegate
{
    private FriendshipDataDelegate() {
        // Do nothing
    }

    /**
     * The followers count can be negative if not given;
     * it is then read from the local DB
     */
    public static void updateFriendship( @NonNull Context context,
                                         @NonNull String followerId,
                                         @NonNull String followeeId,
                                         int followersCount,
                                         boolean following) {
        ContentResolver resolver = context.getContentResolver();

        // Update following count and isFollowing in local DB
        if( JamMobileConfig.getSelfId().equals(followerId)) {
            ContentValues memberValues = new ContentValues();
            memberValues.put("members_is_following", following);

            // Update isFollowing property of the followee
            resolver.update(JamDataContract.MemberEntry.memberUri(followeeId), memberValues, null, null);

            // Update following count field
            Cursor followingCursor = resolver.query(
                    JamDataContract.MemberProfileEntry.memberProfileUri(followerId),
                    new String[]{"member_profiles_following_count"},
                    null, null, null);

            // -1 marks "unknown": it stays so when the cursor is null or has no row, and then the
            // following count is left untouched.
            int currentFollowing = -1;

            if (followingCursor != null) {
                if (followingCursor.moveToFirst()) {
                    currentFollowing = followingCursor.getInt(
                            followingCursor.getColumnIndex("member_profiles_following_count"));
                }

                followingCursor.close();
            }

            if (currentFollowing >= 0) {
                // For example, a stored count of 5 becomes 6 on follow and 4 on unfollow, while
                // unfollowing from 0 gives -1, which the next check rejects.
                int newFollowing = following ? currentFollowing + 1 : currentFollowing - 1;

                // Only accept non-negative values
                if (newFollowing >= 0) {
                    // The same ContentValues is reused, so it is cleared first to write only the
                    // count and not the is-following flag again.
                    memberValues.clear();
                    memberValues.put("member_profiles_following_count", newFollowing);

                    resolver.update(JamDataContract.MemberProfileEntry.memberProfileUri(followerId),
                            memberValues,null,null);
                }
            }
        }

        // Update follower count field
        if(followersCount < 0) {
            // The DB is read only when the caller passed a negative count, which means the count
            // was not given.
            Cursor countCursor = resolver.query(
                    JamDataContract.MemberProfileEntry.memberProfileUri(followeeId),
                    new String[]{"member_profiles_followers_count"},
                    null, null, null);

            if (countCursor != null) {
                if (countCursor.moveToFirst()) {
                    followersCount = countCursor.getInt(countCursor.getColumnIndex("member_profiles_followers_count"));
                }

                countCursor.close();
            }
        }

        // The count is still negative here if no profile row was found, and then nothing is
        // written.
        if (followersCount >= 0) {
            int newFollowers = following ? followersCount + 1 : followersCount - 1;

            if (newFollowers >= 0) {
                ContentValues cnt = new ContentValues();
                cnt.put("member_profiles_followers_count", newFollowers);

                resolver.update(JamDataContract.MemberProfileEntry.memberProfileUri(followeeId),
                        cnt,null,null);
            }
        }

        // The following flag is stored as the text "true" or "false".
        MemberFriendship memberFriendship = new MemberFriendship(followerId, followeeId, following ? "true" : "false", null);

        // The friendship row is inserted even when neither count could be updated.
        resolver.insert(JamDataContract.MemberFriendshipEntry.CONTENT_URI, DataConverter.convert(memberFriendship, MemberFriendship.class));
    }
}
