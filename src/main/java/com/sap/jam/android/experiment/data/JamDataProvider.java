/*
 * Serves a local SQLCipher database of members, member profiles, groups, group memberships, member
 * friendships, forums, ideas, questions and discussions through the Android ContentProvider
 * interface. Every operation first maps the incoming URI to an integer code with one static
 * UriMatcher. It then picks a table or join and, for URIs that carry ids, narrows the selection by
 * those path segments before calling a database taken from the shared helper. insert, bulkInsert,
 * update and delete post a change notification on the request URI once rows change, and query
 * registers its cursor on that same URI, so observers reload. Friendship rows are upserted, keyed
 * by member id and friend id, and init must have created the helper before any operation runs.
 */
package com.sap.jam.android.experiment.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.util.Pair;

import com.sap.jam.android.common.util.JamLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;

public class JamDataProvider extends ContentProvider {
	private static final String TAG = JamDataProvider.class.getSimpleName();
	/**
	 * Membership-to-member join on member id, used as the FROM clause when reading memberships so
	 * each row also carries the member's columns. It is a table expression, so only query uses it;
	 * delete and update name the plain memberships table.
	 */
	static String sTableGroupMembershipInnerJoinMember = JamDataContract.GroupMembershipEntry.TABLE_NAME
			+ " INNER JOIN " + JamDataContract.MemberEntry.TABLE_NAME
			+ " ON " + JamDataContract.GroupMembershipEntry.TABLE_NAME + "." + JamDataContract.GroupMembershipEntry.COLUMN_MEMBER_ID
			+ " = " + JamDataContract.MemberEntry.TABLE_NAME + "." + JamDataContract.MemberEntry.COLUMN_ID;
	/**
	 * Friendship-to-member join on friend id, so following and follower listings return the
	 * friend's member columns beside each friendship row.
	 */
	static String sTableMemberFriendshipInnerJoinMember = JamDataContract.MemberFriendshipEntry.TABLE_NAME
			+ " INNER JOIN " + JamDataContract.MemberEntry.TABLE_NAME
			+ " ON " + JamDataContract.MemberFriendshipEntry.TABLE_NAME + "." + JamDataContract.MemberFriendshipEntry.COLUMN_FRIEND_ID
			+ " = " + JamDataContract.MemberEntry.TABLE_NAME + "." + JamDataContract.MemberEntry.COLUMN_ID;

	/**
	 * Match codes returned by sUriMatcher and dispatched on by every switch below; the values must
	 * stay distinct from each other and from UriMatcher.NO_MATCH (-1).
	 */
	static final int MEMBERS = 1;
	static final int MEMBER_WITH_UUID = 2;

	static final int MEMBER_PROFILES = 17;
	static final int MEMBER_PROFILE_WITH_UUID = 18;

	static final int GROUPS = 33;
	static final int GROUP_WITH_UUID = 34;

	static final int GROUP_MEMBERSHIPS = 49;
	static final int GROUP_MEMBERSHIPS_WITH_GROUP_ID = 50;
	static final int GROUP_MEMBERSHIP_WITH_GROUP_ID_AND_MEMBER_ID = 51;

	static final int MEMBER_FRIENDSHIPS = 65;
	static final int MEMBER_FRIENDSHIPS_WITH_MEMBER_ID = 66;
	static final int MEMBER_FRIENDSHIPS_FOLLOWINGS_WITH_MEMBER_ID = 67;
	static final int MEMBER_FRIENDSHIPS_FOLLOWERS_WITH_MEMBER_ID = 68;
	static final int MEMBER_FRIENDSHIP_WITH_MEMBER_ID_AND_FRIEND_ID = 69;

	static final int FORUMS = 81;
	/**
	 * The numeric order of these codes carries no meaning; which of two overlapping paths wins is
	 * decided by registration order in buildUriMatcher.
	 */
	static final int FORUM_WITH_UUID = 83;
	static final int FORUMS_OF_GROUP = 82;

	static final int IDEAS = 97;
	static final int IDEAS_OF_GROUP = 98;
	static final int IDEA_WITH_UUID = 99;

	static final int QUESTIONS = 113;
	static final int QUESTIONS_OF_GROUP = 114;
	static final int QUESTION_WITH_UUID = 115;

	static final int DISCUSSIONS = 129;
	static final int DISCUSSIONS_OF_GROUP = 130;
	static final int DISCUSSION_WITH_UUID = 131;

	/**
	 * Built once when the class loads and shared by all instances; matching only reads it.
	 */
	private static final UriMatcher sUriMatcher = buildUriMatcher();

	/**
	 * Set by init and used by every operation, which asks it for a readable or writable database
	 * on each call instead of holding one.
	 */
	private JamDbHelper mDbHelper;

	@Override
	public boolean onCreate() {
		// init is guarded by a null check, so a later direct call to init keeps this helper rather
		// than making a second one.
		init();
		return true;
	}

	/**
	 * Creates the helper and loads the SQLCipher native libraries in one step. SQLCipher needs
	 * those libraries loaded before a database is opened, and no method here asks the helper for a
	 * database until an operation runs.
	 */
	public void init() {
		if (mDbHelper == null) {
			mDbHelper = new JamDbHelper(getContext());
			SQLiteDatabase.loadLibs(getContext());
		}
	}

	@Override
	public void shutdown() {
		// Closes the helper's database before the platform shutdown; this relies on onCreate
		// having already run init.
		mDbHelper.close();
		super.shutdown();
	}

	@Override
	public String getType(Uri uri) {
		// Collection URIs, including those that list all rows for one group or one member, map to
		// the entity's CONTENT_TYPE. Single-row URIs map to CONTENT_ITEM_TYPE, and unknown URIs
		// throw instead of returning null.
		final int match = sUriMatcher.match(uri);
		String type = null;

		switch (match) {
			case MEMBERS:
				type = JamDataContract.MemberEntry.CONTENT_TYPE;
				break;
			case MEMBER_WITH_UUID:
				type = JamDataContract.MemberEntry.CONTENT_ITEM_TYPE;
				break;

			case MEMBER_PROFILES:
				type = JamDataContract.MemberProfileEntry.CONTENT_TYPE;
				break;
			case MEMBER_PROFILE_WITH_UUID:
				type = JamDataContract.MemberProfileEntry.CONTENT_ITEM_TYPE;
				break;

			case GROUPS:
				type = JamDataContract.GroupEntry.CONTENT_TYPE;
				break;
			case GROUP_WITH_UUID:
				type = JamDataContract.GroupEntry.CONTENT_ITEM_TYPE;
				break;

			case GROUP_MEMBERSHIPS:
			case GROUP_MEMBERSHIPS_WITH_GROUP_ID:
				type = JamDataContract.GroupMembershipEntry.CONTENT_TYPE;
				break;
			case GROUP_MEMBERSHIP_WITH_GROUP_ID_AND_MEMBER_ID:
				type = JamDataContract.GroupMembershipEntry.CONTENT_ITEM_TYPE;
				break;

			case MEMBER_FRIENDSHIPS:
			case MEMBER_FRIENDSHIPS_WITH_MEMBER_ID:
			case MEMBER_FRIENDSHIPS_FOLLOWINGS_WITH_MEMBER_ID:
			case MEMBER_FRIENDSHIPS_FOLLOWERS_WITH_MEMBER_ID:
				type = JamDataContract.MemberFriendshipEntry.CONTENT_TYPE;
				break;
			case MEMBER_FRIENDSHIP_WITH_MEMBER_ID_AND_FRIEND_ID:
				type = JamDataContract.MemberFriendshipEntry.CONTENT_ITEM_TYPE;
				break;

			case FORUMS:
			case FORUMS_OF_GROUP:
				type = JamDataContract.ForumEntry.CONTENT_TYPE;
				break;
			case FORUM_WITH_UUID:
				type = JamDataContract.ForumEntry.CONTENT_ITEM_TYPE;
				break;

			case IDEAS:
			case IDEAS_OF_GROUP:
				type = JamDataContract.IdeaEntry.CONTENT_TYPE;
				break;
			case IDEA_WITH_UUID:
				type = JamDataContract.IdeaEntry.CONTENT_ITEM_TYPE;
				break;

			case QUESTIONS:
			case QUESTIONS_OF_GROUP:
				type = JamDataContract.QuestionEntry.CONTENT_TYPE;
				break;
			case QUESTION_WITH_UUID:
				type = JamDataContract.QuestionEntry.CONTENT_ITEM_TYPE;
				break;

			case DISCUSSIONS:
			case DISCUSSIONS_OF_GROUP:
				type = JamDataContract.DiscussionEntry.CONTENT_TYPE;
				break;
			case DISCUSSION_WITH_UUID:
				type = JamDataContract.DiscussionEntry.CONTENT_ITEM_TYPE;
				break;

			default:
				throw new UnsupportedOperationException("Unknown uri: " + uri);
		}

		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Only collection URIs accept inserts; single-row and filtered URIs reach the default case
		// and throw. The returned URI is built from the new row id, so a member row inserted as id
		// 42 yields MemberEntry.uriWith(42).
		Uri returnUri = null;
		SQLiteDatabase db = mDbHelper.getWritableDatabase();

		long _id;
		switch (sUriMatcher.match(uri)) {
			case MEMBERS:
				_id = db.insert(JamDataContract.MemberEntry.TABLE_NAME, null, values);
				// db.insert reports failure by returning -1 rather than throwing, so this check
				// turns it into an SQLException and no notification is posted.
				if (_id > 0) {
					returnUri = JamDataContract.MemberEntry.uriWith(_id);
				} else {
					throw new SQLException("Failed to insert row into: " + uri);
				}
				break;
			case MEMBER_PROFILES:
				_id = db.insert(JamDataContract.MemberProfileEntry.TABLE_NAME, null, values);
				if (_id > 0) {
					returnUri = JamDataContract.MemberProfileEntry.uriWith(_id);
				} else {
					throw new SQLException("Failed to insert row into: " + uri);
				}
				break;

			case GROUPS:
				_id = db.insert(JamDataContract.GroupEntry.TABLE_NAME, null, values);
				if (_id > 0) {
					returnUri = JamDataContract.GroupEntry.uriWith(_id);
				} else {
					throw new SQLException("Failed to insert row into: " + uri);
				}
				break;

			case GROUP_MEMBERSHIPS:
				_id = db.insert(JamDataContract.GroupMembershipEntry.TABLE_NAME, null, values);
				if (_id > 0) {
					returnUri = JamDataContract.GroupMembershipEntry.uriWith(_id);
				} else {
					throw new SQLException("Failed to insert row into: " + uri);
				}
				break;

			case MEMBER_FRIENDSHIPS:
				// An existing member/friend pair is updated in place and the URI of its existing
				// row is returned; otherwise a new row is inserted.
				returnUri = insertOrUpdateMemberFriendship(db, uri, values);
				break;

			case FORUMS:
				_id = db.insert(JamDataContract.ForumEntry.TABLE_NAME, null, values);
				if (_id > 0) {
					returnUri = JamDataContract.ForumEntry.uriWith(_id);
				} else {
					throw new SQLException("Failed to insert row into: " + uri);
				}
				break;

			case IDEAS:
				_id = db.insert(JamDataContract.IdeaEntry.TABLE_NAME, null, values);
				if (_id > 0) {
					returnUri = JamDataContract.IdeaEntry.uriWith(_id);
				} else {
					throw new SQLException("Failed to insert row into: " + uri);
				}
				break;

			case QUESTIONS:
				_id = db.insert(JamDataContract.QuestionEntry.TABLE_NAME, null, values);
				if (_id > 0) {
					returnUri = JamDataContract.QuestionEntry.uriWith(_id);
				} else {
					throw new SQLException("Failed to insert row into: " + uri);
				}
				break;

			case DISCUSSIONS:
				_id = db.insert(JamDataContract.DiscussionEntry.TABLE_NAME, null, values);
				if (_id > 0) {
					returnUri = JamDataContract.DiscussionEntry.uriWith(_id);
				} else {
					throw new SQLException("Failed to insert row into: " + uri);
				}
				break;

			default:
				throw new UnsupportedOperationException("Unsupported uri: " + uri + " for insert");
		}

		// Reached only after a successful write, because every failure above throws first.
		getContext().getContentResolver().notifyChange(uri, null);

		return returnUri;
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] valuesArray) {
		// Only collection URIs take the transactional path. Any other URI goes to the platform
		// default, which calls insert once per value and so throws for every URI insert rejects.
		final SQLiteDatabase db = mDbHelper.getWritableDatabase();
		final int match = sUriMatcher.match(uri);
		String tables;
		switch (match) {
			case MEMBERS:
				tables = JamDataContract.MemberEntry.TABLE_NAME;
				break;

			case MEMBER_PROFILES:
				tables = JamDataContract.MemberProfileEntry.TABLE_NAME;
				break;

			case GROUPS:
				tables = JamDataContract.GroupEntry.TABLE_NAME;
				break;

			case GROUP_MEMBERSHIPS:
				tables = JamDataContract.GroupMembershipEntry.TABLE_NAME;
				break;

			case MEMBER_FRIENDSHIPS:
				tables = JamDataContract.MemberFriendshipEntry.TABLE_NAME;
				break;

			case FORUMS:
				tables = JamDataContract.ForumEntry.TABLE_NAME;
				break;

			case IDEAS:
				tables = JamDataContract.IdeaEntry.TABLE_NAME;
				break;

			case QUESTIONS:
				tables = JamDataContract.QuestionEntry.TABLE_NAME;
				break;

			case DISCUSSIONS:
				tables = JamDataContract.DiscussionEntry.TABLE_NAME;
				break;

			default:
				return super.bulkInsert(uri, valuesArray);
		}
		int rowsInserted = 0;
		// All rows share one transaction. A thrown exception skips setTransactionSuccessful, so
		// endTransaction rolls back every row and nothing is notified, while a plain insert
		// returning -1 is just left uncounted. For example, three values where the second returns
		// -1 give a count of 2, and the other two rows commit.
		db.beginTransaction();
		try {
			for (ContentValues value : valuesArray) {
				long _id = 0;
				// The chosen table name, not the match code, selects the friendship upsert path.
				if (tables.equals(JamDataContract.MemberFriendshipEntry.TABLE_NAME)) {
					// failures throw, so every friendship row counts as inserted
					insertOrUpdateMemberFriendship(db, uri, value);
					_id = 1;
				} else {
					_id = db.insert(tables, null, value);
				}

				if (_id != -1) {
					++rowsInserted;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		// One notification covers the whole batch and is posted only if a row was written, so an
		// empty array sends nothing and returns 0.
		if (rowsInserted > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}

		return rowsInserted;
	}

	/**
	 * Shared by insert and bulkInsert. The write uses the database the caller passes in, while the
	 * lookup goes through this provider's own query on the friendship collection URI, which also
	 * puts that lookup through the URI matcher.
	 */
	public Uri insertOrUpdateMemberFriendship(SQLiteDatabase db, Uri uri, ContentValues value) {
		Uri returnUri = null;
		// The key is the pair (member id, friend id), read from the incoming values. The lookup
		// and the update's WHERE clause both use it, so they address the same row.
		String[] propertyKeys = new String[2];
		propertyKeys[0] = value.getAsString("member_friendships_member_id");
		propertyKeys[1] = value.getAsString("member_friendships_friend_id");
		Cursor cursor = query(JamDataContract.MemberFriendshipEntry.CONTENT_URI, new String[] {"_id"}, "member_friendships_member_id = ? AND member_friendships_friend_id = ?", propertyKeys, null);
		if (cursor != null && cursor.moveToFirst()) {

			// Null flags are removed before the update so a value that knows only one direction
			// keeps the stored other one. For example, is_following null with is_followed_by
			// "true" changes only is_followed_by. This removes keys from the caller's
			// ContentValues object.
			if (value.getAsString("member_friendships_is_following") == null) {
				value.remove("member_friendships_is_following");
			}
			if (value.getAsString("member_friendships_is_followed_by") == null) {
				value.remove("member_friendships_is_followed_by");
			}

			// Zero rows updated, even though the lookup found a row, is treated as failure and
			// raised as an SQLException.
			int rowsUpdated = db.update(JamDataContract.MemberFriendshipEntry.TABLE_NAME, value, "member_friendships_member_id = ? AND member_friendships_friend_id = ?", propertyKeys);
			if (rowsUpdated > 0) {
				// The URI uses the id of the row found by the lookup; an update creates no new id.
				long _id = cursor.getLong(cursor.getColumnIndex("_id"));
				returnUri = JamDataContract.MemberFriendshipEntry.uriWith(_id);
			} else {
				// The cursor is closed on this throwing path and on the one below, and otherwise
				// once at the end, so each path closes it exactly once.
				cursor.close();
				throw new SQLException("Failed to insert (actually update) row into: " + uri);
			}
		} else {
			// No existing pair, which covers both an empty and a null cursor: a plain insert whose
			// -1 result becomes an SQLException.
			long _id = db.insert(JamDataContract.MemberFriendshipEntry.TABLE_NAME, null, value);
			if (_id > 0) {
				returnUri = JamDataContract.MemberFriendshipEntry.uriWith(_id);
			} else {
				if (cursor != null) {
					cursor.close();
				}
				throw new SQLException("Failed to insert row into: " + uri);
			}
		}

		if (cursor != null) {
			cursor.close();
		}
		return returnUri;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String table;
		switch (sUriMatcher.match(uri)) {
			case MEMBERS:
				table = JamDataContract.MemberEntry.TABLE_NAME;
				break;
			case MEMBER_WITH_UUID:
				table = JamDataContract.MemberEntry.TABLE_NAME;
				// For single-row and per-group URIs the last path segment is ANDed onto any caller
				// selection. For example, members/abc with no selection becomes members_id = ?
				// with args [abc].
				Pair<String, String[]> p = adjustSelectionAndArgs(selection, selectionArgs, "members_id", uri.getLastPathSegment());
				selection = p.first;
				selectionArgs = p.second;
				break;

			case MEMBER_PROFILES:
				table = JamDataContract.MemberProfileEntry.TABLE_NAME;
				break;
			case MEMBER_PROFILE_WITH_UUID:
				table = JamDataContract.MemberProfileEntry.TABLE_NAME;
				p = adjustSelectionAndArgs(selection, selectionArgs, "member_profiles_id", uri.getLastPathSegment());
				selection = p.first;
				selectionArgs = p.second;
				break;

			case GROUPS:
				table = JamDataContract.GroupEntry.TABLE_NAME;
				break;
			case GROUP_WITH_UUID:
				table = JamDataContract.GroupEntry.TABLE_NAME;
				p = adjustSelectionAndArgs(selection, selectionArgs, "groups_id", uri.getLastPathSegment());
				selection = p.first;
				selectionArgs = p.second;
				break;

			case GROUP_MEMBERSHIPS:
				table = JamDataContract.GroupMembershipEntry.TABLE_NAME;
				break;
			case GROUP_MEMBERSHIPS_WITH_GROUP_ID:
				table = sTableGroupMembershipInnerJoinMember;
				p = adjustSelectionAndArgs(selection, selectionArgs, "group_memberships_group_id", uri.getLastPathSegment());
				selection = p.first;
				selectionArgs = p.second;
				break;
			case GROUP_MEMBERSHIP_WITH_GROUP_ID_AND_MEMBER_ID:
				// For the two-id form the caller's selection is logged and replaced, not combined.
				// The group id is the second-last segment and the member id the last, so
				// group_memberships/g1/m7 gives args [g1, m7].
				table = sTableGroupMembershipInnerJoinMember;
				if (selection != null || selectionArgs != null) {
					JamLog.w(TAG, "Invalid selection / selectionArgs on: " + uri);
				}
				List<String> segments = uri.getPathSegments();
				String groupId = segments.get(segments.size() - 2);
				String memberId = uri.getLastPathSegment();
				selection = "group_memberships_group_id = ? AND group_memberships_member_id = ?";
				selectionArgs = new String[]{groupId, memberId};
				break;

			case MEMBER_FRIENDSHIPS:
				table = JamDataContract.MemberFriendshipEntry.TABLE_NAME;
				break;
			case MEMBER_FRIENDSHIPS_FOLLOWINGS_WITH_MEMBER_ID:
				// Each result row pairs a friendship of the given member with the friend's member
				// columns from the join.
				table = sTableMemberFriendshipInnerJoinMember;
				if (selection != null || selectionArgs != null) {
					JamLog.w(TAG, "Invalid selection / selectionArgs on: " + uri);
				}
				String memberIdFollowings = uri.getLastPathSegment();
				// The following flag is bound as the text "true", and the caller's selection is
				// discarded as for the two-id forms.
				String whereIsFollowing = "true";
				selection = "member_friendships_member_id = ? AND member_friendships_is_following = ?";
				selectionArgs = new String[]{memberIdFollowings, whereIsFollowing};
				break;
			case MEMBER_FRIENDSHIPS_FOLLOWERS_WITH_MEMBER_ID:
				table = sTableMemberFriendshipInnerJoinMember;
				if (selection != null || selectionArgs != null) {
					JamLog.w(TAG, "Invalid selection / selectionArgs on: " + uri);
				}
				String memberIdFollowers = uri.getLastPathSegment();
				// This uses the same member-id column as followings and tests the followed-by flag
				// instead; the joined member is still the friend.
				String whereIsFollowedBy = "true";
				selection = "member_friendships_member_id = ? AND member_friendships_is_followed_by = ?";
				selectionArgs = new String[]{memberIdFollowers, whereIsFollowedBy};
				break;
			case MEMBER_FRIENDSHIP_WITH_MEMBER_ID_AND_FRIEND_ID:
				// The pair form reads the plain friendship table. For
				// member_friendships/friendship/m1/f2 the member id is m1 and the friend id f2.
				table = JamDataContract.MemberFriendshipEntry.TABLE_NAME;
				if (selection != null || selectionArgs != null) {
					JamLog.w(TAG, "Invalid selection / selectionArgs on: " + uri);
				}
				segments = uri.getPathSegments();
				memberId = segments.get(segments.size() - 2);
				String friendId = uri.getLastPathSegment();
				selection = "member_friendships_member_id = ? AND member_friendships_friend_id = ?";
				selectionArgs = new String[]{memberId, friendId};
				break;

			case FORUMS:
				table = JamDataContract.ForumEntry.TABLE_NAME;
				break;
			case FORUM_WITH_UUID:
				table = JamDataContract.ForumEntry.TABLE_NAME;
				p = adjustSelectionAndArgs(selection, selectionArgs, "forums_id", uri.getLastPathSegment());
				selection = p.first;
				selectionArgs = p.second;
				break;
			case FORUMS_OF_GROUP:
				table = JamDataContract.ForumEntry.TABLE_NAME;
				p = adjustSelectionAndArgs(selection, selectionArgs, "forums_group_id", uri.getLastPathSegment());
				selection = p.first;
				selectionArgs = p.second;
				break;

			case IDEAS:
				table = JamDataContract.IdeaEntry.TABLE_NAME;
				break;
			case IDEA_WITH_UUID:
				table = JamDataContract.IdeaEntry.TABLE_NAME;
				p = adjustSelectionAndArgs(selection, selectionArgs, "ideas_id", uri.getLastPathSegment());
				selection = p.first;
				selectionArgs = p.second;
				break;
			case IDEAS_OF_GROUP:
				table = JamDataContract.IdeaEntry.TABLE_NAME;
				p = adjustSelectionAndArgs(selection, selectionArgs, "ideas_group_id", uri.getLastPathSegment());
				selection = p.first;
				selectionArgs = p.second;
				break;

			case QUESTIONS:
				table = JamDataContract.QuestionEntry.TABLE_NAME;
				break;
			case QUESTION_WITH_UUID:
				table = JamDataContract.QuestionEntry.TABLE_NAME;
				p = adjustSelectionAndArgs(selection, selectionArgs, "questions_id", uri.getLastPathSegment());
				selection = p.first;
				selectionArgs = p.second;
				break;
			case QUESTIONS_OF_GROUP:
				table = JamDataContract.QuestionEntry.TABLE_NAME;
				p = adjustSelectionAndArgs(selection, selectionArgs, "questions_group_id", uri.getLastPathSegment());
				selection = p.first;
				selectionArgs = p.second;
				break;

			case DISCUSSIONS:
				table = JamDataContract.DiscussionEntry.TABLE_NAME;
				break;
			case DISCUSSION_WITH_UUID:
				table = JamDataContract.DiscussionEntry.TABLE_NAME;
				p = adjustSelectionAndArgs(selection, selectionArgs, "discussions_id", uri.getLastPathSegment());
				selection = p.first;
				selectionArgs = p.second;
				break;
			case DISCUSSIONS_OF_GROUP:
				table = JamDataContract.DiscussionEntry.TABLE_NAME;
				p = adjustSelectionAndArgs(selection, selectionArgs, "discussions_group_id", uri.getLastPathSegment());
				selection = p.first;
				selectionArgs = p.second;
				break;

			default:
				throw new UnsupportedOperationException("Unsupported uri: " + uri + " for query");
		}

		// Projection and sortOrder pass through unchanged, with groupBy and having null. Callers
		// of the join URIs must therefore name columns that are unambiguous across both joined
		// tables.
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		Cursor cursor = db.query(
				table,
				projection,
				selection,
				selectionArgs,
				null,
				null,
				sortOrder);

		// Cursors watch the URI they were queried with and its descendants, so a collection
		// cursor hears changes posted to item URIs; a change posted to a parent URI reaches them too.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Accepts collection, per-group, per-member and some single-row URIs. Single-row URIs for
		// member profiles, forums, ideas, questions and discussions, and the following, followers
		// and friendship-pair forms, have no case here and throw.
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		String table;
		switch (sUriMatcher.match(uri)) {
			case MEMBERS:
				table = JamDataContract.MemberEntry.TABLE_NAME;
				break;
			case MEMBER_WITH_UUID:
				table = JamDataContract.MemberEntry.TABLE_NAME;
				Pair<String, String[]> p = adjustSelectionAndArgs(selection, selectionArgs, "members_id", uri.getLastPathSegment());
				selection = p.first;
				selectionArgs = p.second;
				break;

			case MEMBER_PROFILES:
				table = JamDataContract.MemberProfileEntry.TABLE_NAME;
				break;

			case GROUPS:
				table = JamDataContract.GroupEntry.TABLE_NAME;
				break;
			case GROUP_WITH_UUID:
				table = JamDataContract.GroupEntry.TABLE_NAME;
				p = adjustSelectionAndArgs(selection, selectionArgs, "groups_id", uri.getLastPathSegment());
				selection = p.first;
				selectionArgs = p.second;
				break;

			case GROUP_MEMBERSHIPS:
				table = JamDataContract.GroupMembershipEntry.TABLE_NAME;
				break;
			case GROUP_MEMBERSHIPS_WITH_GROUP_ID:
				// Removing a group's memberships filters the plain memberships table by group id,
				// whereas query reads the member join for the same URI.
				table = JamDataContract.GroupMembershipEntry.TABLE_NAME;
				p = adjustSelectionAndArgs(selection, selectionArgs, "group_memberships_group_id", uri.getLastPathSegment());
				selection = p.first;
				selectionArgs = p.second;
				break;
			case GROUP_MEMBERSHIP_WITH_GROUP_ID_AND_MEMBER_ID:
				table = JamDataContract.GroupMembershipEntry.TABLE_NAME;
				if (selection != null || selectionArgs != null) {
					JamLog.w(TAG, "Invalid selection / selectionArgs on: " + uri);
				}
				List<String> segments = uri.getPathSegments();
				String groupId = segments.get(segments.size() - 2);
				String memberId = uri.getLastPathSegment();
				selection = "group_memberships_group_id = ? AND group_memberships_member_id = ?";
				selectionArgs = new String[]{groupId, memberId};
				break;

			case MEMBER_FRIENDSHIPS:
				table = JamDataContract.MemberFriendshipEntry.TABLE_NAME;
				break;
			case MEMBER_FRIENDSHIPS_WITH_MEMBER_ID:
				table = JamDataContract.MemberFriendshipEntry.TABLE_NAME;
				// Removes every friendship row whose member id equals the last path segment.
				p = adjustSelectionAndArgs(selection, selectionArgs, "member_friendships_member_id", uri.getLastPathSegment());
				selection = p.first;
				selectionArgs = p.second;
				break;

			case FORUMS:
				table = JamDataContract.ForumEntry.TABLE_NAME;
				break;
			case FORUMS_OF_GROUP:
				table = JamDataContract.ForumEntry.TABLE_NAME;
				p = adjustSelectionAndArgs(selection, selectionArgs, "forums_group_id", uri.getLastPathSegment());
				selection = p.first;
				selectionArgs = p.second;
				break;

			case IDEAS:
				table = JamDataContract.IdeaEntry.TABLE_NAME;
				break;
			case IDEAS_OF_GROUP:
				table = JamDataContract.IdeaEntry.TABLE_NAME;
				p = adjustSelectionAndArgs(selection, selectionArgs, "ideas_group_id", uri.getLastPathSegment());
				selection = p.first;
				selectionArgs = p.second;
				break;

			case QUESTIONS:
				table = JamDataContract.QuestionEntry.TABLE_NAME;
				break;
			case QUESTIONS_OF_GROUP:
				table = JamDataContract.QuestionEntry.TABLE_NAME;
				p = adjustSelectionAndArgs(selection, selectionArgs, "questions_group_id", uri.getLastPathSegment());
				selection = p.first;
				selectionArgs = p.second;
				break;

			case DISCUSSIONS:
				table = JamDataContract.DiscussionEntry.TABLE_NAME;
				break;
			case DISCUSSIONS_OF_GROUP:
				table = JamDataContract.DiscussionEntry.TABLE_NAME;
				p = adjustSelectionAndArgs(selection, selectionArgs, "discussions_group_id", uri.getLastPathSegment());
				selection = p.first;
				selectionArgs = p.second;
				break;

			default:
				throw new UnsupportedOperationException("Unsupported uri: " + uri + " for delete");
		}

		// A null selection becomes "1", which matches every row and still lets the count be
		// reported. For example, deleting on the members collection with no selection empties that
		// table and returns its former row count.
		int rowsDeleted = db.delete(table, (selection == null) ? "1" : selection, selectionArgs);

		// No notification is posted when nothing matched, so observers are not asked to reload for
		// a no-op.
		if (rowsDeleted != 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}

		return rowsDeleted;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Supports collection URIs, single-row URIs and the two-id membership and friendship
		// forms. Per-group URIs and the following and followers forms have no case and throw.
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		String table;
		switch (sUriMatcher.match(uri)) {
			case MEMBERS:
				table = JamDataContract.MemberEntry.TABLE_NAME;
				break;
			case MEMBER_WITH_UUID:
				table = JamDataContract.MemberEntry.TABLE_NAME;
				Pair<String, String[]> p = adjustSelectionAndArgs(selection, selectionArgs, "members_id", uri.getLastPathSegment());
				selection = p.first;
				selectionArgs = p.second;
				break;

			case MEMBER_PROFILES:
				table = JamDataContract.MemberProfileEntry.TABLE_NAME;
				break;
			case MEMBER_PROFILE_WITH_UUID:
				table = JamDataContract.MemberProfileEntry.TABLE_NAME;
				p = adjustSelectionAndArgs(selection, selectionArgs, "member_profiles_id", uri.getLastPathSegment());
				selection = p.first;
				selectionArgs = p.second;
				break;

			case GROUPS:
				table = JamDataContract.GroupEntry.TABLE_NAME;
				break;
			case GROUP_WITH_UUID:
				table = JamDataContract.GroupEntry.TABLE_NAME;
				p = adjustSelectionAndArgs(selection, selectionArgs, "groups_id", uri.getLastPathSegment());
				selection = p.first;
				selectionArgs = p.second;
				break;

			case GROUP_MEMBERSHIPS:
				table = JamDataContract.GroupMembershipEntry.TABLE_NAME;
				break;
			case GROUP_MEMBERSHIP_WITH_GROUP_ID_AND_MEMBER_ID:
				// As in query, the caller's selection is replaced by the group-and-member pair
				// taken from the last two path segments.
				table = JamDataContract.GroupMembershipEntry.TABLE_NAME;
				if (selection != null || selectionArgs != null) {
					JamLog.w(TAG, "Invalid selection / selectionArgs on: " + uri);
				}
				List<String> segments = uri.getPathSegments();
				String groupId = segments.get(segments.size() - 2);
				String memberId = uri.getLastPathSegment();
				selection = "group_memberships_group_id = ? AND group_memberships_member_id = ?";
				selectionArgs = new String[]{groupId, memberId};
				break;

			case MEMBER_FRIENDSHIPS:
				table = JamDataContract.MemberFriendshipEntry.TABLE_NAME;
				break;
			case MEMBER_FRIENDSHIPS_WITH_MEMBER_ID:
				table = JamDataContract.MemberFriendshipEntry.TABLE_NAME;
				// Applies the values to every friendship row of the member named by the last path
				// segment.
				p = adjustSelectionAndArgs(selection, selectionArgs, "member_friendships_member_id", uri.getLastPathSegment());
				selection = p.first;
				selectionArgs = p.second;
				break;
			case MEMBER_FRIENDSHIP_WITH_MEMBER_ID_AND_FRIEND_ID:
				table = JamDataContract.MemberFriendshipEntry.TABLE_NAME;
				if (selection != null || selectionArgs != null) {
					JamLog.w(TAG, "Invalid selection / selectionArgs on: " + uri);
				}
				segments = uri.getPathSegments();
				memberId = segments.get(segments.size() - 2);
				String friendId = uri.getLastPathSegment();
				selection = "member_friendships_member_id = ? AND member_friendships_friend_id = ?";
				selectionArgs = new String[]{memberId, friendId};
				break;

			case FORUMS:
				table = JamDataContract.ForumEntry.TABLE_NAME;
				break;
			case FORUM_WITH_UUID:
				table = JamDataContract.ForumEntry.TABLE_NAME;
				p = adjustSelectionAndArgs(selection, selectionArgs, "forums_id", uri.getLastPathSegment());
				selection = p.first;
				selectionArgs = p.second;
				break;

			case IDEAS:
				table = JamDataContract.IdeaEntry.TABLE_NAME;
				break;
			case IDEA_WITH_UUID:
				table = JamDataContract.IdeaEntry.TABLE_NAME;
				p = adjustSelectionAndArgs(selection, selectionArgs, "ideas_id", uri.getLastPathSegment());
				selection = p.first;
				selectionArgs = p.second;
				break;

			case QUESTIONS:
				table = JamDataContract.QuestionEntry.TABLE_NAME;
				break;
			case QUESTION_WITH_UUID:
				table = JamDataContract.QuestionEntry.TABLE_NAME;
				p = adjustSelectionAndArgs(selection, selectionArgs, "questions_id", uri.getLastPathSegment());
				selection = p.first;
				selectionArgs = p.second;
				break;

			case DISCUSSIONS:
				table = JamDataContract.DiscussionEntry.TABLE_NAME;
				break;
			case DISCUSSION_WITH_UUID:
				table = JamDataContract.DiscussionEntry.TABLE_NAME;
				p = adjustSelectionAndArgs(selection, selectionArgs, "discussions_id", uri.getLastPathSegment());
				selection = p.first;
				selectionArgs = p.second;
				break;

			default:
				throw new UnsupportedOperationException("Unsupported uri: " + uri + " for update");
		}

		// Unlike delete, a null selection is passed straight through, which updates every row of
		// the table. The result is the number of rows changed.
		int rowsUpdated = db.update(table, values, selection, selectionArgs);

		if (rowsUpdated != 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}

		return rowsUpdated;
	}

	/**
	 * Gets the writable database, opening it if it is not open, only to close it, then deletes the
	 * database file. All data and schema are discarded, unlike reset, and no change notification
	 * is sent.
	 */
	public void destroy() {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		if (db != null && db.isOpen()) {
			db.close();
		}
		deleteDb("com.sap.jam.android.db");
	}

	private void deleteDb(String databaseName) {
		// getDatabasePath resolves the name inside the app's database directory; a missing file
		// just skips the delete.
		File dbFile = getContext().getDatabasePath(databaseName);

		if (dbFile.exists()) {
			dbFile.delete();
		}
	}

	/**
	 * Deletes all rows of every table named in the helper's TABLES inside one transaction, so a
	 * throwing delete leaves every table as it was. The schema stays, and no change notification
	 * is posted to observers.
	 */
	public void reset() {
		final SQLiteDatabase db = mDbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			for (String tableName : mDbHelper.TABLES) {
				db.delete(tableName, null, null);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Registers every path this provider serves under one authority, and URIs under any other
	 * authority never match, so each operation throws. "*" matches exactly one segment of any
	 * text: members/abc is MEMBER_WITH_UUID while members/abc/def matches nothing.
	 */
	public static UriMatcher buildUriMatcher() {
		UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		String authority = "com.sap.jam.android.experiment.data";

		uriMatcher.addURI(authority, "members", JamDataProvider.MEMBERS);
		uriMatcher.addURI(authority, "members" + "/*", JamDataProvider.MEMBER_WITH_UUID);

		uriMatcher.addURI(authority, "member_profiles", JamDataProvider.MEMBER_PROFILES);
		uriMatcher.addURI(authority, "member_profiles" + "/*", JamDataProvider.MEMBER_PROFILE_WITH_UUID);

		uriMatcher.addURI(authority, "groups", JamDataProvider.GROUPS);
		uriMatcher.addURI(authority, "groups" + "/*", JamDataProvider.GROUP_WITH_UUID);

		// Memberships come at three depths: the collection, group_memberships/{group} and
		// group_memberships/{group}/{member}.
		uriMatcher.addURI(authority, "group_memberships", JamDataProvider.GROUP_MEMBERSHIPS);
		uriMatcher.addURI(authority, "group_memberships" + "/*", JamDataProvider.GROUP_MEMBERSHIPS_WITH_GROUP_ID);
		uriMatcher.addURI(authority, "group_memberships" + "/*/*", JamDataProvider.GROUP_MEMBERSHIP_WITH_GROUP_ID_AND_MEMBER_ID);

		uriMatcher.addURI(authority, "member_friendships", JamDataProvider.MEMBER_FRIENDSHIPS);
		// Each filtered friendship form starts with its own literal segment (all, following,
		// followers, friendship), so the forms never collide with one another.
		uriMatcher.addURI(authority, "member_friendships/all" + "/*", JamDataProvider.MEMBER_FRIENDSHIPS_WITH_MEMBER_ID);
		uriMatcher.addURI(authority, "member_friendships/following" + "/*", JamDataProvider.MEMBER_FRIENDSHIPS_FOLLOWINGS_WITH_MEMBER_ID);
		uriMatcher.addURI(authority, "member_friendships/followers" + "/*", JamDataProvider.MEMBER_FRIENDSHIPS_FOLLOWERS_WITH_MEMBER_ID);
		uriMatcher.addURI(authority, "member_friendships/friendship" + "/*/*", JamDataProvider.MEMBER_FRIENDSHIP_WITH_MEMBER_ID_AND_FRIEND_ID);

		uriMatcher.addURI(authority, "forums", JamDataProvider.FORUMS);
		// of_group is registered before the bare wildcard because UriMatcher tries a segment's
		// children in the order they were added. In the reverse order, forums/of_group/g1 would
		// take the wildcard branch for of_group and then fail to match its third segment.
		uriMatcher.addURI(authority, "forums/of_group" + "/*", JamDataProvider.FORUMS_OF_GROUP);
		uriMatcher.addURI(authority, "forums" + "/*", JamDataProvider.FORUM_WITH_UUID);

		uriMatcher.addURI(authority, "ideas", JamDataProvider.IDEAS);
		uriMatcher.addURI(authority, "ideas/of_group" + "/*", JamDataProvider.IDEAS_OF_GROUP);
		uriMatcher.addURI(authority, "ideas" + "/*", JamDataProvider.IDEA_WITH_UUID);

		uriMatcher.addURI(authority, "questions", JamDataProvider.QUESTIONS);
		uriMatcher.addURI(authority, "questions/of_group" + "/*", JamDataProvider.QUESTIONS_OF_GROUP);
		uriMatcher.addURI(authority, "questions" + "/*", JamDataProvider.QUESTION_WITH_UUID);

		uriMatcher.addURI(authority, "discussions", JamDataProvider.DISCUSSIONS);
		uriMatcher.addURI(authority, "discussions/of_group" + "/*", JamDataProvider.DISCUSSIONS_OF_GROUP);
		uriMatcher.addURI(authority, "discussions" + "/*", JamDataProvider.DISCUSSION_WITH_UUID);

		return uriMatcher;
	}

	/**
	 * ANDs "column = ?" onto the caller's selection and adds value as the last bind argument,
	 * building a new array and leaving the inputs unchanged. For example, selection "title = ?"
	 * with args [x], column forums_group_id and value g1 gives "title = ? AND forums_group_id = ?"
	 * with [x, g1].
	 */
	public static Pair<String, String[]> adjustSelectionAndArgs(String selection, String[] selectionArgs, String column, String value) {
		String resultSelection;
		String[] resultSelectionArgs;
		// With a null selection only [value] is returned, so any args the caller passed are
		// dropped.
		if (selection == null) {
			resultSelection = column + " = ?";
			resultSelectionArgs = new String[1];
			resultSelectionArgs[0] = value;
		} else {
			// A selection without args gets only [value], so such a selection must hold no
			// placeholders of its own.
			if (selectionArgs == null) {
				resultSelection = selection + " AND " + column + " = ?";
				resultSelectionArgs = new String[1];
				resultSelectionArgs[0] = value;
			} else {
				resultSelection = selection + " AND " + column + " = ?";
				ArrayList<String> selectionArgsList = new ArrayList<String>(Arrays.asList(selectionArgs));
				selectionArgsList.add(value);
				resultSelectionArgs = new String[selectionArgsList.size()];
				selectionArgsList.toArray(resultSelectionArgs);
			}
		}

		return Pair.create(resultSelection, resultSelectionArgs);
	}
}
