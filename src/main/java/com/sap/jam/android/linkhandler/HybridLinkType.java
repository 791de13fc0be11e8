/*
 * Lists the link kinds the parser can report, each with zero or more regular expressions matched
 * against a whole URL path. The parser walks the constants in declaration order and takes the
 * first match, so a specific pattern must come before a looser one that also fits. The optional
 * "#?" lets hash-routed paths match as well. Constants without patterns, such as WIKI_VERSION,
 * NOT_HANDLED and EXTERNAL, come only from the parser's own rules.
 */
package com.sap.jam.android.linkhandler;

import androidx.annotation.NonNull;

import java.util.Arrays;

public enum HybridLinkType {
  PROFILE(".*/#?profile/wall/([a-z0-9A-Z]+)/?", ".*/#?profile/info/([a-z0-9A-Z]+)/?"),
  AWAY_ALERTS(".*/#?member_absences/calendar_list/?"),
  /**
   * Comes before DOCUMENT, whose pattern also matches "/documents/d1/versions/v2" but would
   * capture d1 instead of v2.
   */
  DOCUMENT_VERSION(".*/documents/[a-z0-9A-Z]+/versions/([a-z0-9A-Z]+).*"),
  WIKI_VERSION(),
  DOCUMENT(".*/documents/([a-z0-9A-Z]+).*"),
  WIKI(".*/#?wiki/show/([a-z0-9A-Z]+)/?"),
  BLOG(".*/#?blogs/show/([a-z0-9A-Z]+)/?"),
  POLL(".*/#?poll/show/([a-z0-9A-Z]+)/?", ".*/groups/poll/([a-z0-9A-Z]+)/?"),
  SW_ITEM(".*/sw_items/([a-z0-9A-Z]+)/?"),
  LINK_CLICK_TRACK(".*/click/track/([a-z0-9A-Z]+)/?"),
  IDEA_CREATE(".*/#?groups/([a-z0-9A-Z]+)/ideas/new/?"),
  IDEA_VIEW(".*/#?ideas/([a-z0-9A-Z]+)/?"),
  QUESTION_CREATE(".*/#?groups/([a-z0-9A-Z]+)/questions/new/?"),
  QUESTION_VIEW(".*/#?questions/([a-z0-9A-Z]+)/?"),
  DISCUSSION_CREATE(".*/#?groups/([a-z0-9A-Z]+)/discussions/new/?"),
  DISCUSSION_VIEW(".*/#?discussions/([a-z0-9A-Z]+)/?"),
  /**
   * No capture group, so the parser returns an empty map for it.
   */
  NOTIFICATION(".*/#?inbox/respond/[a-z0-9A-Z]+/?"),
  NOTIFICATION_LIST(".*/#?inbox/view/?"),
  GROUP_WALL(".*/#?groups/wall/([a-z0-9A-Z]+)/?"),
  /**
   * Must stay before GROUP_DETAIL, which would otherwise read "dashboard" as a group id.
   */
  GROUP_LIST(".*/#?groups/?", ".*/#?groups/dashboard/?"),
  GROUP_DETAIL(".*/#?groups/([a-z0-9A-Z]+)/?"),
  GROUP_TOU(".*/#?groups/group_access_info/([a-z0-9A-Z]+)/?"),
  GROUP_ABOUT(".*/#?groups/about_page/([a-z0-9A-Z]+)/?"),
  GROUP_OVERVIEW(".*/#?groups/([a-z0-9A-Z]+)/overview_page/(\\d+|[a-z0-9A-Z]+)/?"),
  GROUP_CONTENTS(".*/#?groups/([a-z0-9A-Z]+)/content/?"),
  GROUP_EVENTS(".*/#?groups/([a-z0-9A-Z]+)/events/?"),
  CONTENT_PUBLIC_FOLDER(),
  CONTENT_PRIVATE_FOLDER(),
  /**
   * Comes before KNOWLEDGE_BASE, whose leading ".*" would also match "/groups/g1/articles" and
   * lose the group id.
   */
  GROUP_KNOWLEDGE_BASE(".*/#?groups/([a-z0-9A-Z]+)/articles/?"),
  GROUP_MEMBER_LIST(".*/#?groups/([a-z0-9A-Z]+)/info/?"),
  GROUP_MEMBER_LIST_PENDING_REQUEST(),
  GROUP_PENDING_APPROVAL(),
  FAVORITE_GROUPS(".*/#?member/favorite_groups?"),
  /**
   * Comes before GROUP_EVENT, which would also match ".../events/new" and read "new" as an event
   * id.
   */
  GROUP_EVENT_CREATE(".*/#?groups/([a-z0-9A-Z]+)/events/new/?"),
  GROUP_EVENT_EDIT(".*/#?groups/[a-z0-9A-Z]+/events/([a-z0-9A-Z]+)/edit/?"),
  GROUP_EVENT(".*/#?groups/[a-z0-9A-Z]+/events/([a-z0-9A-Z]+)/?"),
  /**
   * The id group is optional; when absent the parser maps uuid to null.
   */
  HOME_FEED(".*/#?auth/status/?([a-z0-9A-Z]+)?/?"),
  FEED_WIDGET(".*/#?widget/v1/feed/?"),
  HOME_PAGE(".*/#?home/([a-z0-9A-Z]+)", ".*/#?home"),
  MESSAGES(".*/#?messages/view/?", ".*/#?messages/?", ".*/messages/([a-z0-9A-Z]+)/?"),
  MESSAGE_IMAGE(".*/#?messages/([a-z0-9A-Z]+)/image"),
  MESSAGE_ATTACHMENT(".*/#?messages/([a-z0-9A-Z]+)/attachment"),
  KNOWLEDGE_BASE_ARTICLE(".*/#?articles/([a-z0-9A-Z]+)/?"),
  KNOWLEDGE_BASE(".*/#?articles/?"),
  /**
   * No leading ".*" here or on TASK_EDIT, so the whole path must start with "/tasks/modify".
   */
  TASK_ADD("/tasks/modify/?"),
  TASK_EDIT("/tasks/modify/([a-z0-9A-Z]+)/?"),
  TASK_DETAIL(".*/#?groups/[a-z0-9A-Z]+/tasks/([a-z0-9A-Z]+)/?", ".*/tasks/detail/([a-z0-9A-Z]+)/?"),
  ALBUM_PHOTO(".*/#?albums/([a-z0-9A-Z]+)/photos/.*"),
  FEED_CONSOLIDATED(".*/#?feed/consolidated/([a-z0-9A-Z]+)/?"),
  FEED_COMPANY(".*/#?feed/company/?"),
  FEED_ITEM(".*/#?feed/item/([a-z0-9A-Z]+)/?"),
  NOT_HANDLED(),
  EXTERNAL();

  private final String[] patternStrings;

  /**
   * Varargs give constants declared without patterns an empty array, so the parser's loop skips
   * them.
   */
  HybridLinkType(@NonNull final String... patternStrings) {
    this.patternStrings = patternStrings;
  }

  @NonNull
  public String[] getPatternStrings() {
    // Returns a copy so callers cannot change the patterns stored for the constant.
    return Arrays.copyOf(patternStrings, patternStrings.length);
  }
}
