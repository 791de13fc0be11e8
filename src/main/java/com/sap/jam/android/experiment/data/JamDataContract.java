package com.sap.jam.android.experiment.data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Defines table and column names for the jam database.
 */
public final class JamDataContract {

    // The "Content Authority" is a name for the entire content provider, similar to the
    // relationship between a domain name and its website.  A convenient string to use for the
    // content authority is the com package name for the app, which is guaranteed to be unique on the device;
    public static final String CONTENT_AUTHORITY = "com.sap.jam.android.experiment.data";

    // Use CONTENT_AUTHORITY to create the base of all URI which apps will use to contact
    // the content provider.
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    // Possible paths
    public static final String PATH_FORUM = "forums";
    /**
     * Each path is also its entry's TABLE_NAME and the suffix of both MIME types, so renaming one
     * changes the table, its URIs and its types together. For example, "forums" gives the
     * CONTENT_TYPE vnd.android.cursor.dir/com.sap.jam.android.experiment.data.forums.
     */
    public static final String PATH_IDEA = "ideas";
    public static final String PATH_QUESTION = "questions";

    public static final String PATH_DISCUSSION = "discussions";
    public static final String PATH_GROUP = "groups";
    public static final String PATH_CONTENT_ITEM = "content_items";
    public static final String PATH_MEMBER = "members";
    public static final String PATH_MEMBER_PROFILE = "member_profiles";
    public static final String PATH_MEMBER_FRIENDSHIP = "member_friendships";
    public static final String PATH_GROUP_MEMBERSHIP = "group_memberships";

    /**
     * Defines table and column names for the forum database.
     * This class is the raw, unfiltered data.
     *
     */
    public static final class ForumEntry implements BaseColumns {
        /**
         * Every column name starts with its table name, as in forums_id and questions_id, so names
         * from different tables never collide when their rows share one cursor. A new entry should
         * keep the prefix equal to TABLE_NAME plus an underscore.
         */
        private static final String COLUMN_PREF = "forums_";

        /**
         * Table name.
         */
        public static final String TABLE_NAME = PATH_FORUM;

        /**
         * The content URI for forums.
         */
        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon()
                        .appendPath(PATH_FORUM)
                        .build();

        /**
         * Type for multiple items of Forum
         */
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "." + PATH_FORUM;

        /**
         * Type for a single item of Forum
         */
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "." + PATH_FORUM;

        /*
         * Sub-path for the forums of a group.
         */
        public static final String PATH_OF_GROUP = "of_group";

        /**
         * This holds the forum's own string id. It is separate from BaseColumns._ID, the numeric
         * "_id" row key that uriWith addresses.
         */
        public static final String COLUMN_ID = COLUMN_PREF + "id";
        public static final String COLUMN_GROUP_ID = COLUMN_PREF + "group_id";
        public static final String COLUMN_NAME = COLUMN_PREF + "name";
        public static final String COLUMN_TYPE  = COLUMN_PREF + "type";

        /**
         * Builds a URI that points to a specific forum item.
         *
         * @param id forum id.
         *
         * @return Forum Uri.
         */
        public static Uri forumUri(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        /**
         * Builds a URI that points to all forums of a specific group.
         *
         * @param id group id.
         *
         * @return Forum Uri for all forums of a specific group.
         */
        public static Uri forumsOfGroup(String id) {
            // This yields forums/of_group/<id>, one segment deeper than forumUri. A matcher tells
            // the two apart by that depth and by the literal "of_group" segment.
            return CONTENT_URI.buildUpon().appendPath(PATH_OF_GROUP).appendPath(id).build();
        }

        /**
         * withAppendedId writes the id in decimal, so uriWith(7) gives .../forums/7. A negative
         * value keeps its minus sign.
         */
        public static Uri uriWith(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    } // ForumEntry

    /**
     * Defines table and column names for the question database.
     * This class is the raw, unfiltered data.
     *
     */
    public static final class QuestionEntry implements BaseColumns {
        /**
         * The prefix keeps these names apart from the identically named columns of the idea and
         * discussion tables.
         */
        private static final String COLUMN_PREF = "questions_";

        /**
         * Table name.
         */
        public static final String TABLE_NAME = PATH_QUESTION;

        /**
         * The content URI for questions.
         */
        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon()
                        .appendPath(PATH_QUESTION)
                        .build();

        /**
         * Type for multiple items of Question
         */
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "." + PATH_QUESTION;

        /**
         * Type for a single item of Question
         */
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "." + PATH_QUESTION;

        /*
         * Sub-path for the questions of a group.
         */
        public static final String PATH_OF_GROUP = "of_group";

        /**
         * This is the question's string id, not the numeric BaseColumns._ID.
         */
        public static final String COLUMN_ID = COLUMN_PREF + "id";
        public static final String COLUMN_GROUP_ID = COLUMN_PREF + "group_id";
        public static final String COLUMN_CREATED_AT = COLUMN_PREF + "created_at";
        public static final String COLUMN_LAST_MODIFIED_AT = COLUMN_PREF + "last_modified_at";
        public static final String COLUMN_LAST_ACTIVITY = COLUMN_PREF + "last_activity";
        public static final String COLUMN_NAME = COLUMN_PREF + "name";
        public static final String COLUMN_CONTENT = COLUMN_PREF + "content";
        public static final String COLUMN_LIKED = COLUMN_PREF + "liked";
        public static final String COLUMN_VIEWS_COUNT = COLUMN_PREF + "views_count";
        public static final String COLUMN_LIKES_COUNT = COLUMN_PREF + "likes_count";
        public static final String COLUMN_ANSWERS_COUNT = COLUMN_PREF + "answers_count";
        public static final String COLUMN_HAS_BEST_ANSWER = COLUMN_PREF + "has_best_answer";
        public static final String COLUMN_FORUM_ID = COLUMN_PREF + "forum_id";
        public static final String COLUMN_FORUM_NAME = COLUMN_PREF + "forum_name";
        public static final String COLUMN_CREATOR_ID = COLUMN_PREF + "creator_id";
        public static final String COLUMN_CREATOR_FULL_NAME = COLUMN_PREF + "creator_full_name";

        /**
         * Builds a URI that points to a specific question.
         *
         * @param id question id.
         *
         * @return Question Uri.
         */
        public static Uri questionUri(String id) {

            // The id becomes a single encoded segment after "questions". A numeric string here
            // produces the same URI as uriWith with that number.
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        /**
         * Builds a URI that points to all questions of a specific group.
         *
         * @param id group id.
         *
         * @return Question Uri for all questions of a specific group.
         */
        public static Uri questionsOfGroup(String id) {
            // The result is questions/of_group/<groupId>. The group id goes last, after the fixed
            // sub-path segment.
            return CONTENT_URI.buildUpon().appendPath(PATH_OF_GROUP).appendPath(id).build();
        }

        /**
         * This addresses a row by its numeric _ID. For example, 12 gives .../questions/12.
         */
        public static Uri uriWith(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    } // QuestionEntry


    /**
     * Defines table and column names for the idea database.
     * This class is the raw, unfiltered data.
     *
     */
    public static final class IdeaEntry implements BaseColumns {
        /**
         * The prefix keeps ideas_name, ideas_content and the others distinct from the question and
         * discussion columns of the same name.
         */
        private static final String COLUMN_PREF = "ideas_";

        /**
         * Table name.
         */
        public static final String TABLE_NAME = PATH_IDEA;

        /**
         * The content URI for ideas.
         */
        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon()
                        .appendPath(PATH_IDEA)
                        .build();

        /**
         * Type for multiple items of Idea
         */
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "." + PATH_IDEA;

        /**
         * Type for a single item of Idea
         */
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "." + PATH_IDEA;

        /*
         * Sub-path for the ideas of a group.
         */
        public static final String PATH_OF_GROUP = "of_group";

        /**
         * This is the idea's string id, kept apart from the numeric BaseColumns._ID.
         */
        public static final String COLUMN_ID = COLUMN_PREF + "id";
        public static final String COLUMN_GROUP_ID = COLUMN_PREF + "group_id";
        public static final String COLUMN_CREATED_AT = COLUMN_PREF + "created_at";
        public static final String COLUMN_LAST_MODIFIED_AT = COLUMN_PREF + "last_modified_at";
        public static final String COLUMN_LAST_ACTIVITY = COLUMN_PREF + "last_activity";
        public static final String COLUMN_NAME = COLUMN_PREF + "name";
        public static final String COLUMN_STATUS = COLUMN_PREF + "status";
        public static final String COLUMN_CONTENT = COLUMN_PREF + "content";
        public static final String COLUMN_VOTE = COLUMN_PREF + "vote";
        public static final String COLUMN_VIEWS_COUNT = COLUMN_PREF + "views_count";
        public static final String COLUMN_TOTAL_VOTES = COLUMN_PREF + "total_votes";
        public static final String COLUMN_UP_VOTES = COLUMN_PREF + "up_votes";
        public static final String COLUMN_DOWN_VOTES = COLUMN_PREF + "down_votes";
        public static final String COLUMN_FORUM_ID = COLUMN_PREF + "forum_id";
        public static final String COLUMN_FORUM_NAME = COLUMN_PREF + "forum_name";
        public static final String COLUMN_CREATOR_ID = COLUMN_PREF + "creator_id";
        public static final String COLUMN_CREATOR_FULL_NAME = COLUMN_PREF + "creator_full_name";

        /**
         * Builds a URI that points to a specific idea.
         *
         * @param id idea id.
         *
         * @return Idea Uri.
         */
        public static Uri ideaUri(String id) {
            // The id is encoded as one segment after "ideas", so it lands at the same depth as a
            // numeric row id.
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        /**
         * Builds a URI that points to all ideas of a specific group.
         *
         * @param id group id.
         *
         * @return Idea Uri for all ideas of a specific group.
         */
        public static Uri ideasOfGroup(String id) {
            // The result is ideas/of_group/<groupId>, one segment deeper than ideaUri.
            return CONTENT_URI.buildUpon().appendPath(PATH_OF_GROUP).appendPath(id).build();
        }

        /**
         * The numeric row id is appended in decimal after the "ideas" segment.
         */
        public static Uri uriWith(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    } // IdeaEntry


    /**
     * Defines table and column names for the discussion database.
     * This class is the raw, unfiltered data.
     *
     */
    public static final class DiscussionEntry implements BaseColumns {
        /**
         * The prefix separates these columns from the question and idea columns that share their
         * base names.
         */
        private static final String COLUMN_PREF = "discussions_";

        /**
         * Table name.
         */
        public static final String TABLE_NAME = PATH_DISCUSSION;

        /**
         * The content URI for discussions.
         */
        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon()
                        .appendPath(PATH_DISCUSSION)
                        .build();

        /**
         * Type for multiple items of Discussion
         */
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "." + PATH_DISCUSSION;

        /**
         * Type for a single item of Discussion
         */
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "." + PATH_DISCUSSION;

        /*
         * Sub-path for the discussions of a group.
         */
        public static final String PATH_OF_GROUP = "of_group";

        /**
         * This is the discussion's string id, distinct from the numeric BaseColumns._ID.
         */
        public static final String COLUMN_ID = COLUMN_PREF + "id";
        public static final String COLUMN_GROUP_ID = COLUMN_PREF + "group_id";
        public static final String COLUMN_CREATED_AT = COLUMN_PREF + "created_at";
        public static final String COLUMN_LAST_MODIFIED_AT = COLUMN_PREF + "last_modified_at";
        public static final String COLUMN_LAST_ACTIVITY = COLUMN_PREF + "last_activity";
        public static final String COLUMN_NAME = COLUMN_PREF + "name";
        public static final String COLUMN_CONTENT = COLUMN_PREF + "content";
        public static final String COLUMN_LIKED = COLUMN_PREF + "liked";
        public static final String COLUMN_VIEWS_COUNT = COLUMN_PREF + "views_count";
        public static final String COLUMN_LIKES_COUNT = COLUMN_PREF + "likes_count";
        public static final String COLUMN_COMMENTS_COUNT = COLUMN_PREF + "comments_count";
        public static final String COLUMN_FORUM_ID = COLUMN_PREF + "forum_id";
        public static final String COLUMN_FORUM_NAME = COLUMN_PREF + "forum_name";
        public static final String COLUMN_CREATOR_ID = COLUMN_PREF + "creator_id";
        public static final String COLUMN_CREATOR_FULL_NAME = COLUMN_PREF + "creator_full_name";

        /**
         * Builds a URI that points to a specific discussion.
         *
         * @param id discussion id.
         *
         * @return Discussion Uri.
         */
        public static Uri discussionUri(String id) {
            // The id becomes a single encoded segment after "discussions".
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        /**
         * Builds a URI that points to all discussions of a specific group.
         *
         * @param id group id.
         *
         * @return Discussion Uri for all discussions of a specific group.
         */
        public static Uri discussionsOfGroup(String id) {
            // The result is discussions/of_group/<groupId>. The literal sub-path segment
            // distinguishes it from discussionUri.
            return CONTENT_URI.buildUpon().appendPath(PATH_OF_GROUP).appendPath(id).build();
        }


        /**
         * The numeric row id is appended in decimal, so 3 gives .../discussions/3.
         */
        public static Uri uriWith(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

    } // DiscussionEntry


    /**
     * Defines table and column names for the deprecated group database.
     *
     */
    @Deprecated
    public static final class GroupEntry implements BaseColumns {
        /**
         * Unlike the content entries, groups have no of_group sub-path. groupUri and uriWith each
         * address only one group.
         */
        private static final String COLUMN_PREF = "groups_";

        /**
         * Table name.
         */
        public static final String TABLE_NAME = PATH_GROUP;

        /**
         * The content URI for groups.
         */
        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon()
                        .appendPath(PATH_GROUP)
                        .build();

        /**
         * Type for multiple items of Group
         */
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "." + PATH_GROUP;

        /**
         * Type for a single item of Group
         */
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "." + PATH_GROUP;

        /**
         * This is the group's string id. The forum, question, idea and discussion group_id columns
         * carry values of this kind.
         */
        public static final String COLUMN_ID = COLUMN_PREF + "id";
        public static final String COLUMN_CREATED_AT = COLUMN_PREF + "created_at";
        public static final String COLUMN_LAST_MODIFIED_AT = COLUMN_PREF + "last_modified_at";
        public static final String COLUMN_LAST_ACTIVITY_AT = COLUMN_PREF + "last_activity_at";
        public static final String COLUMN_NAME = COLUMN_PREF + "name";
        public static final String COLUMN_DESCRIPTION = COLUMN_PREF + "description";
        public static final String COLUMN_MEMBERS_COUNT = COLUMN_PREF + "members_count";

        // user-specific fields:
        public static final String COLUMN_AUTO_GROUP = COLUMN_PREF + "auto_group";
        public static final String COLUMN_IS_ACTIVE = COLUMN_PREF + "is_active";
        public static final String COLUMN_PINNED = COLUMN_PREF + "pinned";
        public static final String COLUMN_PARTICIPATION = COLUMN_PREF + "participation";
        public static final String COLUMN_ACCESS_TIME = COLUMN_PREF + "access_time";
        public static final String COLUMN_ANNOUNCEMENT = COLUMN_PREF + "announcement";
        public static final String COLUMN_EMAIL_FREQUENCY = COLUMN_PREF + "email_frequency";
        public static final String COLUMN_DISABLE_AT_NOTIFY = COLUMN_PREF + "disable_at_notify";
        public static final String COLUMN_AUTO_SUBSCRIBE = COLUMN_PREF + "auto_subscribe";
        public static final String COLUMN_IS_ADMIN = COLUMN_PREF + "is_admin";

        // policy-specific fields:
        public static final String COLUMN_UPLOAD_POLICY = COLUMN_PREF + "upload_policy";
        public static final String COLUMN_INVITE_POLICY = COLUMN_PREF + "invite_policy";
        public static final String COLUMN_MODERATION_POLICY = COLUMN_PREF + "moderation_policy";
        public static final String COLUMN_TASK_POLICY = COLUMN_PREF + "task_policy";

        // visibility-specific fields:
        public static final String COLUMN_CONTENTS_VISIBLE = COLUMN_PREF + "contents_visible";
        public static final String COLUMN_IDEAS_VISIBLE = COLUMN_PREF + "ideas_visible";
        public static final String COLUMN_QUESTIONS_VISIBLE = COLUMN_PREF + "questions_visible";
        public static final String COLUMN_DISCUSSIONS_VISIBLE = COLUMN_PREF + "discussions_visible";
        public static final String COLUMN_MESSAGES_VISIBLE = COLUMN_PREF + "messages_visible";
        public static final String COLUMN_SUBGROUPS_VISIBLE = COLUMN_PREF + "subgroups_visible";
        public static final String COLUMN_LINKS_VISIBLE = COLUMN_PREF + "links_visible";
        public static final String COLUMN_TASKS_VISIBLE = COLUMN_PREF + "tasks_visible";
        public static final String COLUMN_EVENTS_VISIBLE = COLUMN_PREF + "events_visible";
        public static final String COLUMN_RECOMMENDATIONS_VISIBLE = COLUMN_PREF + "recommendations_visible";
        public static final String COLUMN_KNOWLEDGE_BASE_VISIBLE = COLUMN_PREF + "knowledge_base_visible";

        // overview-specific fields:
        public static final String COLUMN_HAS_OVERVIEW = COLUMN_PREF + "has_overview";
        public static final String COLUMN_OVERVIEW_AS_LANDING = COLUMN_PREF + "overview_as_landing";

        public static final String COLUMN_WEB_URL = COLUMN_PREF + "web_url";
        public static final String COLUMN_GROUP_TYPE = COLUMN_PREF + "group_type";
        public static final String COLUMN_TERMS_OF_USE = COLUMN_PREF + "terms_of_use";

        /**
         * Builds a URI that points to a specific group.
         *
         * @param id group id.
         *
         * @return Group Uri.
         */
        public static Uri groupUri(String id) {
            // The id is encoded as one segment after "groups", at the same depth as a numeric row
            // id.
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        public static Uri uriWith(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    } // GroupEntry


    /**
     * Defines table and column names for the group membership database.
     *
     */
    public static final class GroupMembershipEntry implements BaseColumns {
        /**
         * This table has no COLUMN_ID. A membership is addressed by its group id and member id
         * pair, or by the numeric _ID through uriWith.
         */
        private static final String COLUMN_PREF = "group_memberships_";

        /**
         * Table name.
         */
        public static final String TABLE_NAME = PATH_GROUP_MEMBERSHIP;

        /**
         * The content URI for group memberships.
         */
        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon()
                        .appendPath(PATH_GROUP_MEMBERSHIP)
                        .build();

        /**
         * Type for multiple items of GroupMembership
         */
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "." + PATH_GROUP_MEMBERSHIP;

        /**
         * Type for a single item of GroupMembership
         */
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "." + PATH_GROUP_MEMBERSHIP;

        /**
         * member_type is stored next to member_id, so the same member id can appear with different
         * types.
         */
        public static final String COLUMN_MEMBER_ID = COLUMN_PREF + "member_id";
        public static final String COLUMN_MEMBER_TYPE = COLUMN_PREF + "member_type";
        public static final String COLUMN_GROUP_ID = COLUMN_PREF + "group_id";

        /**
         * Builds a URI that points to all group memberships of a specific group.
         *
         * @param groupId the group id.
         *
         * @return membership Uri.
         */
        public static Uri membershipsWithGroupId(String groupId) {
            // The group id follows the table path directly, with no sub-path segment.
            // group_memberships/<groupId> therefore has the same shape as uriWith(n), and a
            // numeric group id equal to a row id gives the identical URI.
            return CONTENT_URI.buildUpon().appendPath(groupId).build();
        }

        /**
         * Builds a URI that points to a specific group membership, based on group id and member id.
         *
         * @param groupId the group id.
         * @param memberId the member id.
         *
         * @return membership Uri.
         */
        public static Uri membershipWithGroupIdAndMemberId(String groupId, String memberId) {
            // The group id comes before the member id. Swapping the arguments addresses a
            // different URI, group_memberships/<memberId>/<groupId>.
            return CONTENT_URI.buildUpon().appendPath(groupId).appendPath(memberId).build();
        }

        /**
         * The numeric row id takes the same single-segment position that membershipsWithGroupId
         * uses for a group id.
         */
        public static Uri uriWith(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    } // GroupMembershipEntry


    /**
     * Defines table and column names for the member profile table.
     *
     */
    public static final class MemberProfileEntry implements BaseColumns {
        /**
         * The prefix is needed because member_profiles_id would otherwise clash with the
         * members_id column of the member table.
         */
        private static final String COLUMN_PREF = "member_profiles_";

        /**
         * Table name.
         */
        public static final String TABLE_NAME = PATH_MEMBER_PROFILE;

        /**
         * The content URI for member profiles.
         */
        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon()
                        .appendPath(PATH_MEMBER_PROFILE)
                        .build();

        /**
         * Type for multiple items of MemberProfile
         */
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "." + PATH_MEMBER_PROFILE;

        /**
         * Type for a single item of MemberProfile
         */
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "." + PATH_MEMBER_PROFILE;

        public static final String COLUMN_ID = COLUMN_PREF + "id";
        public static final String COLUMN_PRIMARY_EMAIL_ADDRESS = COLUMN_PREF + "primary_email_address";
        public static final String COLUMN_ADDRESS = COLUMN_PREF + "address";
        public static final String COLUMN_TWITTER = COLUMN_PREF + "twitter";
        public static final String COLUMN_FOLLOWERS_COUNT = COLUMN_PREF + "followers_count";
        public static final String COLUMN_FOLLOWING_COUNT = COLUMN_PREF + "following_count";

        /**
         * Builds a URI that points to a specific member profile.
         *
         * @param id the member id.
         *
         * @return Member Profile Uri.
         */
        public static Uri memberProfileUri(String id) {
            // The id is encoded as one segment after "member_profiles". A numeric string gives the
            // same URI as uriWith with that number.
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        public static Uri uriWith(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    } // MemberProfileEntry


    /**
     * Defines table and column names for the member friendship database.
     *
     */
    public static final class MemberFriendshipEntry implements BaseColumns {
        /**
         * Friendship rows are directed: each has a member_id and a friend_id. Query paths below
         * pick a fixed sub-path segment before the member id.
         */
        private static final String COLUMN_PREF = "member_friendships_";

        /**
         * Table name.
         */
        public static final String TABLE_NAME = PATH_MEMBER_FRIENDSHIP;

        /**
         * The content URI for member friendships.
         */
        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon()
                        .appendPath(PATH_MEMBER_FRIENDSHIP)
                        .build();

        /**
         * Type for multiple items of MemberFriendship
         */
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "." + PATH_MEMBER_FRIENDSHIP;

        /**
         * Type for a single item of MemberFriendship
         */
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "." + PATH_MEMBER_FRIENDSHIP;

        /**
         * Together with COLUMN_FRIEND_ID, this names the two ends of one friendship row. The two
         * flags then describe that pair.
         */
        public static final String COLUMN_MEMBER_ID = COLUMN_PREF + "member_id";
        public static final String COLUMN_FRIEND_ID = COLUMN_PREF + "friend_id";
        public static final String COLUMN_IS_FOLLOWING = COLUMN_PREF + "is_following";
        public static final String COLUMN_IS_FOLLOWED_BY = COLUMN_PREF + "is_followed_by";

        // sub-paths:
        public static final String PATH_ALL = "all";
        /**
         * Each sub-path is followed by one or two member id segments. For example,
         * followingOf("m1") gives member_friendships/following/m1, and friendshipBetween("m1",
         * "m2") gives member_friendships/friendship/m1/m2.
         */
        public static final String PATH_FOLLOWING = "following";
        public static final String PATH_FOLLOWERS = "followers";
        public static final String PATH_FRIENDSHIP = "friendship";

        /**
         * Builds a URI that points to all member friendships of a specific member.
         *
         * @param memberId the member id.
         *
         * @return member friendships Uri.
         */
        public static Uri friendshipsOf(String memberId) {
            // The fixed "all" segment keeps this URI one segment deeper than uriWith, so a member
            // id is never read as a row id.
            return CONTENT_URI.buildUpon().appendPath(PATH_ALL).appendPath(memberId).build();
        }

        /**
         * Builds a URI that points to all member friendships of a specific member,
         * describing only the people the member is following.
         *
         * @param memberId the member id.
         *
         * @return following friendships Uri.
         */
        public static Uri followingOf(String memberId) {
            // This has the same depth as followersOf and friendshipsOf. Only the literal middle
            // segment selects which set of friendships is meant.
            return CONTENT_URI.buildUpon().appendPath(PATH_FOLLOWING).appendPath(memberId).build();
        }

        /**
         * Builds a URI that points to all member friendships of a specific member,
         * describing only the followers of the member.
         *
         * @param memberId the member id.
         *
         * @return follower friendships Uri.
         */
        public static Uri followersOf(String memberId) {
            // The member id is the last segment, after "followers".
            return CONTENT_URI.buildUpon().appendPath(PATH_FOLLOWERS).appendPath(memberId).build();
        }

        /**
         * Builds a URI that points to a friendship between two members.
         *
         * @param member1Id the member id.
         * @param member2Id the friend id.
         *
         * @return Member friendship Uri.
         */
        public static Uri friendshipBetween(String member1Id, String member2Id) {
            // Argument order matters: friendshipBetween(a, b) and friendshipBetween(b, a) build
            // different URIs. The first id lands before the second.
            return CONTENT_URI.buildUpon().appendPath(PATH_FRIENDSHIP).appendPath(member1Id).appendPath(member2Id).build();
        }

        /**
         * This yields member_friendships/<n>, one segment shallower than every sub-path URI above.
         */
        public static Uri uriWith(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    } // MemberFriendshipEntry

    /**
     * Defines table and column names for the member database.
     *
     */
    public static final class MemberEntry implements BaseColumns {
        /**
         * The members_ prefix keeps members_web_url and members_is_following apart from
         * groups_web_url and member_friendships_is_following.
         */
        private static final String COLUMN_PREF = "members_";

        /**
         * Table name.
         */
        public static final String TABLE_NAME = PATH_MEMBER;

        /**
         * The content URI for members.
         */
        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon()
                        .appendPath(PATH_MEMBER)
                        .build();

        /**
         * Type for multiple items of Member
         */
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "." + PATH_MEMBER;

        /**
         * Type for a single item of Member
         */
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "." + PATH_MEMBER;

        /**
         * This is the member's string id, separate from the numeric BaseColumns._ID.
         */
        public static final String COLUMN_ID = COLUMN_PREF + "id";
        public static final String COLUMN_FULL_NAME = COLUMN_PREF + "full_name";
        public static final String COLUMN_FIRST_NAME = COLUMN_PREF + "first_name";
        public static final String COLUMN_LAST_NAME = COLUMN_PREF + "last_name";
        public static final String COLUMN_NICK_NAME = COLUMN_PREF + "nick_name";
        public static final String COLUMN_EMAIL = COLUMN_PREF + "email";
        public static final String COLUMN_WEB_URL = COLUMN_PREF + "web_url";
        public static final String COLUMN_IS_AWAY = COLUMN_PREF + "is_away";
        public static final String COLUMN_IS_FOLLOWING = COLUMN_PREF + "is_following";
        public static final String COLUMN_ROLE = COLUMN_PREF + "role";
        public static final String COLUMN_TITLE = COLUMN_PREF + "title";


        /**
         * Builds a URI that points to a specific member.
         *
         * @param id member id.
         *
         * @return Member Uri.
         */
        public static Uri memberUri(String id) {
            // The id is encoded as one segment after "members", at the same depth as a numeric row
            // id.
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        /**
         * The numeric row id is appended in decimal, so 5 gives .../members/5.
         */
        public static Uri uriWith(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

    } // MemberEntry
}
