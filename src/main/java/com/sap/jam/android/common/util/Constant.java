/*
 * Holds shared constants. Most are keys for argument bundles, as BundleFactory uses TITLE and
 * SUB_URL. The rest are path fragments relative to a server base, OData resource paths, query
 * fragments, feed filter suffixes and String.format patterns. Keys are matched by exact string
 * value, and their case is not uniform, so code should refer to the constant rather than retype
 * its text.
 */
package com.sap.jam.android.common.util;

public class Constant {
	/**
	 * The value has the form Android uses for a package's default preferences file: package name
	 * plus "_preferences".
	 */
	public static final String AUTHENTICATION_PREFS = "com.sap.jam.android_preferences";
  public static final String READ_ONLY = "readonly";
  /**
   * Key values differ in case from their names in some places (READ_ONLY is "readonly"), so a
   * retyped literal would not match a stored entry.
   */
  public static final String CAN_CREATE_FOLDER = "CAN_CREATE_FOLDER";
  public static final String FRAGMENT_NAME = "FRAGMENT_NAME";

	/**
	 * Has both a leading and a trailing slash, so an entity set name appends directly; for
	 * example, adding "Groups" gives "/api/v1/OData/Groups".
	 */
	public static final String ODATA_API_URI_PREF = "/api/v1/OData/";
	// for image
	public static final int PROFILE_PHOTO_WIDTH = 96;
	/**
	 * Width and height are equal, so requested profile photos are square at 96 by 96.
	 */
	public static final int PROFILE_PHOTO_HEIGHT = 96;

	// group
	public static final String GROUP_UUID = "GROUP_UUID";
	public static final String GROUP_TYPE = "group_type";
	public static final String CONTENT_VERSION_UUID = "CONTENT_VERSION_UUID";
	public static final String HYBRID_LINK_TYPE = "HYBRID_LINK_TYPE";
  public static final String MESSAGE_GROUP_ID = "message_group_id";

  public static final String MESSAGE_NOTIFICATION_ID = "message_notification_id";
    public static final String MESSAGE_IMAGE_ID = "message_image_id";
    public static final String MESSAGE_THREAD_ID = "message_thread_id";
    public static final String FRIENDSHIP_TYPE = "FRIENDSHIP_TYPE";

    // Job service
  public static final String CHOOSE_FILE = "choose_file";
  public static final String ACTION = "action";
  public static final String ACTION_UPLOAD_MEDIA = "action_upload_media";
  public static final String SHARE_MULTI_FILES = "share_multi_files";
  public static final String FROM_GROUP_FEED = "from_group_feed";
  public static final String FROM_SHARING = "from_sharing";
  public static final String QR_SHAREABLE_ITEM = "qr_shareable_item";

  // Push notification
  public static final String FROM_PUSH_NOTIFICATION = "from_push_notification";
  public static final String PUSH_NOTIFICATION_TYPE = "push_notification_type";

  // for feed, for content pager
  public static final String FROM_FEED_POST = "from_feed_post";
  public static final String LIMIT = "limit";
  public static final String NEED_REFRESH = "need_refresh";

  // folder and file chooser
  public static final String ACTION_UPLOAD_AVATAR = "action_upload_avatar";
  public static final String UUID = "uuid";
  /**
   * "uuid" and "id" are separate keys; a value stored under one is not found under the other.
   */
  public static final String ID = "id";
  public static final String PROFILE_ID = "PROFILE_ID";
  public static final String MEMBER_UUID = "member_uuid";
  public static final String CONTENT_UUID = "CONTENT_UUID";
  public static final String CONTENT_ITEM_TYPE = "CONTENT_ITEM_TYPE";
  /**
   * Unlike the keys around it, this is a path fragment; its leading slash lets it join onto a
   * resource path.
   */
  public static final String CONTENT_LIST_URI = "/ContentListItems";
  public static final String FORUM_UUID = "FORUM_UUID";
  public static final String FORUM_ITEM_TYPE = "FORUM_ITEM_TYPE";
  public static final String IDEA_UUID = "IDEA_UUID";
  public static final String PARAMETER_FOLDER = "Folder";
  public static final String FOLDER_NAME = "folder_name";
  public static final String EMAIL = "email";
  public static final String IS_PRIVATE_FOLDER = "IS_PRIVATE_FOLDER";
  public static final String PRIVATE_FOLDER_UUID = "PRIVATE_FOLDER_UUID";
  public static final String EVENT_UUID = "EVENT_UUID";
  public static final String FROM_QID_ATTACH = "FROM_QID_ATTACH";
    public static final String SUPPORT_ROTATE = "support_rotate";


    // common likers
  public static final String COMMON_LIKERS_URI = "COMMON_LIKERS_URI";
  public static final String WALL_COMMENT_UUID = "WALL_COMMENT_UUID";

  // uri parameter
  public static final String TAG = "tag";
  public static final String KEY_WORD = "key_word";
  public static final String PUBLIC_FOLDER_ONLY = "public_folder_only";

  /**
   * Entries here that begin with a slash are path fragments that join onto a preceding path
   * without adding one; the uppercase entries mixed in are plain keys.
   */
  public static final String GROUPS_SUB_URL = "/groups";
  public static final String GROUP_SUB_REQUEST_ACCESS = "/request_access";
  public static final String GROUP_SUB_FEED = "/wall";
  public static final String GROUP_NAME = "GROUP_NAME";
  public static final String GROUP_SUB_EVENTS = "/events";
  public static final String REFETCH_EVENTS = "REFETCH_EVENTS";
  public static final String GROUP_SUB_EVENT_CREATE = "/events/new";
  public static final String GROUP_SUB_CONTENT = "/content";
  public static final String GROUP_SUB_FORUMS = "/forums";
  public static final String GROUP_EMAIL_FREQUENCY = "GROUP_EMAIL_FREQUENCY";
  public static final String GROUP_SUB_OVERVIEW = "/about_page";
  public static final String IS_GROUP_ADMIN = "is_group_admin";

  public static final String FOLDER_TYPE = "folder_type";
  /**
   * Two %s placeholders filled in order, id then folder type; String.format(FOLDER_URI, "abc",
   * "T") gives "Folders(Id='abc',FolderType='T')".
   */
  public static final String FOLDER_URI = "Folders(Id='%s',FolderType='%s')";
  public static final String FOLDER_UUID = "FOLDER_UUID";
  /**
   * A query fragment with no leading "?" or "&", so the caller must supply the separator;
   * PENDING_APPROVAL_QUERY and URL_QUERY_MOBILE_ACTIVATE are built the same way.
   */
  public static final String PROFILE_URL_HIDE_FEED_OPT = "hide_feed=true";


  /**
   * The accept and reject values below have no slash, unlike this path.
   */
  public  static final String TERMS_OF_SERVICE_SUB_URL = "/auth/eula";
    public static final String TERMS_OF_SERVICE_ACCEPT_URL = "accept_license";
    public static final String TERMS_OF_SERVICE_REJECT_URL = "reject_license";

  //  for gcm
  public static final String REGISTRATION_SERVICE_TYPE = "registration_service_type";

    public static final String GROUP_SUB_PENDING_APPROVAL = "/pending";
    public static final String PENDING_APPROVAL_QUERY = "mobile_pending_content=true";

    public static final String FROM_HYBRID = "from_hybrid";
    public static final String FROM_MY_GROUP_SETTINGS = "from_my_group_settings";
    public static final String SUB_URL = "SUB_URL";

    // Fetch updates actions
    public static final String API_NOTIFICATIONS_UNREAD_COUNT = "/api/v1/OData/Notifications_UnreadCount";
    public static final String FETCH_UPDATES = "/fetch_updates/fetch_updates";

    /**
     * The board names all end in "Board", and CUSTOM_FILTER is exactly "Board", so a contains or
     * endsWith test against it matches every one of these values.
     */
    public static final String QUESTION_FILTER = "InquiryBoard";
    public static final String DISCUSSION_FILTER = "DiscussionBoard";
    public static final String CUSTOM_FILTER = "Board";
    public static final String GENERAL_FILTER = "GeneralBoard";
    public static final String IDEA_FILTER = "IdeaBoard";

    /**
     * Two-placeholder path; String.format(OBJ_SUB_URL, "groups", "xyz") gives "/groups/xyz".
     */
    public static final String OBJ_SUB_URL = "/%s/%s";
    public static final String NOTIFICATIONS_SUB_URL = "/inbox/view";
    public static final String HOME_PAGE_URL = "/home/";
    /**
     * Already has a query string begun with "?", which is why the FEED_FILTER values begin with
     * "&" and can be appended straight after it.
     */
    public static final String FEED_SUB_URL = "/widget/v1/feed?auth=oauth&post_mode=hidden&num_items=3";
    public static final String PROFILE_SUB_URL = "/profile/wall";
    public static final String PROFILE_INFO_URL = "/profile/info";
    public static final String PRIVATE_MESSAGES_SUB_URL = "/messages";
    public static final String PRIVATE_MESSAGES_LANDING_PAGE_URL = "/messages/all";
    public static final String TASKS_SUB_URL = "/tasks/all";
    public static final String KNOWLEDGE_BASE_SUB_URL = "/articles";
    public static final String KNOWLEDGE_BASE_ARTICLE_SUB_URL = "/articles/%s";
    /**
     * Both placeholders are joined by a hyphen and a query follows; formatting with "a" and "b"
     * gives "/hybrid/group_contents/a-b?padding=5".
     */
    public static final String URL_HYBRID_GROUP_CONTENTS = "/hybrid/group_contents/%s-%s?padding=5";
    public static final String URL_PROFILE_DOCUMENT = "/profile/%s/documents/%s?hide_toolbar=true";
    public static final String GROUPS_DASHBOARD_URL = "/groups/dashboard";
    public static final String SUB_GROUPS_SUB_URL = "/groups/sub_groups/%s/gallery";
    public static final String FAVORITE_GROUPS_SUB_URL = "/member/favorite_groups";
    public static final String GROUP_KNOWLEDGE_BASE_SUB_URL = "/groups/%s/articles";
    public static final String GROUP_MESSAGES_SUB_URL = "/groups/%s/messages";
    public static final String URL_QUERY_MOBILE_ACTIVATE = "mobile_activate";
    public static final String URL_PATH_QUICK_ACTIVATION = "/profile/quick_activate";
    /**
     * Ends with a slash, so an id is appended with no separator.
     */
    public static final String GROUPS_ACCESS_INFO_URL = "/groups/group_access_info/";
    public static final String MANAGE_AWAY_ALERTS_URL = "/member_absences/list";
    public static final String HOME_PAGE_ID = "home_page_id";

    // Load url into web view
    public static final String URL = "URL";
    public static final String TITLE = "TITLE";

    // JS to refresh the feed page
    public static final String FEED_FETCH_UPDATES = "javascript:jamApp.mainContent.contentView.fetchNewItems()";

    // Feed tab Filters
    public static final String FEED_FILTER_COMPANY = "&type=company";
    /**
     * The group and profile filters end with "=", so the id is appended directly; FEED_SUB_URL +
     * FEED_FILTER_GROUP + "42" ends in "&type=group&group_id=42".
     */
    public static final String FEED_FILTER_GROUP = "&type=group&group_id=";
    public static final String FEED_FILTER_UNREAD = "&type=unread";
    public static final String FEED_FILTER_MENTION = "&type=mentions";
    public static final String FEED_FILTER_PROFILE = "&type=profile&member_id=";

    // Deep Link
    public static final String FROM_DEEP_LINK_KNOWLEDGE_BASE = "from_deep_link_knowledge_base";
    public static final String FROM_DEEP_LINK_PRIVATE_MESSAGE = "from_deep_link_private_message";
    public static final String FROM_DEEP_LINK_HOME = "from_deep_link_home";
    public static final String FROM_DEEP_LINK_NOTIFICATIONS_LIST = "from_deep_link_notification_list";
    public static final String FROM_DEEP_LINK_GROUPS_LIST = "from_deep_link_groups_list";

    // Launch Activity in Group
    public static final String LAUNCH_ACTIVITY_IN_GROUP = "LAUNCH_ACTIVITY_IN_GROUP";
    public static final String PARAMETER_PRIVATE_FOLDER = "PrivateFolder";
    @Deprecated
    public static final String PARCELABLE_GROUP_DETAIL = "PARCELABLE_GROUP_DETAIL";

    public static final String FILTER_GROUPS_CAN_POST = "filter_groups_can_post";


    //V2 Widgets
    public static final String PARCELABLE_IDEA = "PARCELABLE_IDEA";
    public static final String PARCELABLE_EVENT = "PARCELABLE_EVENT";
    public static final String PARCELABLE_FORUM_ITEM = "PARCELABLE_FORUM_ITEM";
    public static final String PARCELABLE_CONTENT_ITEM = "PARCELABLE_CONTENT_ITEM";
    public static final String PARCELABLE_ODATA_ITEM = "PARCELABLE_ODATA_ITEM";
    public static final String PARCELABLE_MEMBER = "PARCELABLE_MEMBER";
    public static final String PARCELABLE_ARRAY_CONTENT_ITEMS = "PARCELABLE_ARRAY_CONTENT_ITEMS";
    public static final String EXTRA_DATA = "extra_data";
}
