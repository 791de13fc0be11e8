/*
 * Turns an in-app link into the screen that shows it. A URL is parsed into a HybridLinkType plus a
 * parameter map. launchLink handles the types that need more than one parameter, and
 * launchSimpleLink maps each other type, keyed by a single uuid, to a launcher that builds and
 * starts an Intent. Types with no dedicated screen fall back to FragmentContainerActivity, which
 * loads the URL in a hybrid view. Two beta flags choose between older and newer group screens and
 * turn on native handling of message attachments. When the caller is already HomeActivity, several
 * launchers only set a flag on its intent instead of starting a new activity.
 */
package com.sap.jam.android.linkhandler;

import util.TextUtils2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

import androidx.collection.ArrayMap;

import com.sap.jam.android.R;
import com.sap.jam.android.betafeature.Betas;
import com.sap.jam.android.common.data.ContentItemType;
import com.sap.jam.android.common.ui.activity.FragmentContainerActivity;
import com.sap.jam.android.common.ui.activity.MessageImageActivity;
import com.sap.jam.android.common.util.ActivityUtility;
import com.sap.jam.android.common.util.BundleFactory;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.common.util.UrlUtility;
import com.sap.jam.android.group.admin.PendingApprovalActivity;
import com.sap.jam.android.group.admin.PendingApprovalFragment;
import com.sap.jam.android.group.article.ui.ArticleDetailActivity;
import com.sap.jam.android.group.content.ui.ContentListActivity;
import com.sap.jam.android.group.detail.ui.GroupDetailActivity;
import com.sap.jam.android.group.event.ui.EventDetailActivity;
import com.sap.jam.android.group.event.ui.EventFormFragment;
import com.sap.jam.android.group.event.ui.EventsActivity;
import com.sap.jam.android.group.forum.data.ForumItemType;
import com.sap.jam.android.group.forum.ui.AddForumItemActivity;
import com.sap.jam.android.group.forum.ui.ForumHybridDetailActivity;
import com.sap.jam.android.group.list.FavoriteGroupsHybridFragment;
import com.sap.jam.android.group.member.ui.FavoriteGroupsActivity;
import com.sap.jam.android.group.wall.GroupWallActivity;
import com.sap.jam.android.home.HomePageHybridFragment;
import com.sap.jam.android.home.KnowledgeBaseHybridFragment;
import com.sap.jam.android.home.PrivateMessagesHybridFragment;
import com.sap.jam.android.member.profile.ProfileFragment;
import com.sap.jam.android.v2.home.HomeActivity;
import com.sap.jam.android.v2.ui.group.GroupDetailActivityV2;
import com.sap.jam.android.v2.ui.group.GroupOverviewFragment;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HybridNavigation {
    /**
     * Starts two activities at once, so the group screen sits beneath activityIntent in the back
     * stack and pressing back from the target returns to its group rather than to the caller.
     * Under the beta flag the newer group screen gets only the uuid. Otherwise the older one also
     * gets the from_hybrid and LAUNCH_ACTIVITY_IN_GROUP markers.
     */
    private static void launchActivityInGroup(Context context, String groupUuid, Intent activityIntent) {
        if (Betas.IMPROVED_GROUP_NAVIGATION_ANDROID_CLOB_1811.isEnabled()) {
            Intent[] intents = new Intent[]{new Intent(context, GroupDetailActivityV2.class).putExtra("GROUP_UUID", groupUuid), activityIntent};
            context.startActivities(intents);
        } else {
            Intent[] intents = new Intent[]{new Intent(context, GroupDetailActivity.class)
                    .putExtra("from_hybrid", true)
                    .putExtra("LAUNCH_ACTIVITY_IN_GROUP", true)
                    .putExtra("GROUP_UUID", groupUuid), activityIntent};
            context.startActivities(intents);
        }
    }

    /**
     * Passes the article uuid together with the full link URL, which launchSimpleLink supplies for
     * KNOWLEDGE_BASE_ARTICLE links.
     */
    public static void launchArticleDetail(Context context, String uuid, String url) {
        context.startActivity(new Intent(context, ArticleDetailActivity.class)
                .putExtra("URL", url)
                .putExtra("uuid", uuid));
    }

    /**
     * Maps one of five content link types to its ContentItemType string and opens the content
     * detail screen. Any other type throws IllegalArgumentException, but callers in this class
     * only pass these five.
     */
    private static void launchContentDetail(Context context, String uuid, HybridLinkType linkType) {
        String fileType;
        switch (linkType) {
            case DOCUMENT:
                fileType = ContentItemType.DOCUMENT.getType();
                break;
            case WIKI:
                fileType = ContentItemType.PAGE.getType();
                break;
            case BLOG:
                fileType = ContentItemType.BLOG_ENTRY.getType();
                break;
            case POLL:
                fileType = ContentItemType.POLL.getType();
                break;
            case SW_ITEM:
                fileType = ContentItemType.TOOL.getType();
                break;
            default:
                throw new IllegalArgumentException("Unsupported HybridLinkType: " + linkType);
        }
        ActivityUtility.startContentDetailActivity(context, uuid, fileType);
    }

    /**
     * Does the same mapping for version links, accepting only DOCUMENT_VERSION and WIKI_VERSION.
     * The extra true sits in the position that the label overloads fill with their isVersion
     * value, so these calls are marked as version links.
     */
    private static void launchContentVersionDetail(Context context, String uuid, HybridLinkType linkType) {
        String fileType;
        switch (linkType) {
            case DOCUMENT_VERSION:
                fileType = ContentItemType.DOCUMENT.getType();
                break;
            case WIKI_VERSION:
                fileType = ContentItemType.PAGE.getType();
                break;
            default:
                throw new IllegalArgumentException("Unsupported HybridLinkType: " + linkType);
        }
        ActivityUtility.startContentDetailActivity(context, uuid, fileType, true);
    }

    /**
     * Starts HomeActivity with the home page id and a deep-link flag. The HOME_PAGE case sets the
     * same two extras on an existing HomeActivity's intent when that activity has not finished
     * initialising.
     */
    private static void launchCustomHomePage(Context context, String homePageId) {
        Intent intent = new Intent(context, HomeActivity.class)
                .putExtra("from_deep_link_home", true)
                .putExtra("home_page_id", homePageId);
        context.startActivity(intent);
    }

    private static void launchEventDetail(Context context, String eventUuid, String url) {
        context.startActivity(new Intent(context, EventDetailActivity.class)
                .putExtra("URL", url)
                .putExtra("EVENT_UUID", eventUuid));
    }

    /**
     * Hosts FavoriteGroupsHybridFragment in FavoriteGroupsActivity, with the favourites title and
     * the link URL.
     */
    private static void launchFavoriteGroupsActivity(Context context, String url) {
        Intent hybridGroupsList = new Intent(context, FavoriteGroupsActivity.class);
        hybridGroupsList.putExtra("TITLE", context.getString(R.string.favorites));
        hybridGroupsList.putExtra("URL", url);
        hybridGroupsList.putExtra("FRAGMENT_NAME", FavoriteGroupsHybridFragment.class.getName());
        context.startActivity(hybridGroupsList);
    }

    /**
     * Creating and editing an event use the same fragment and URL; isCreate only chooses the title
     * string.
     */
    private static void launchEventFrom(Context context, boolean isCreate, String url) {
        int titleRes = isCreate ? R.string.create_event : R.string.edit_event;
        Bundle extras = new BundleFactory.Builder()
                .put("TITLE", context.getString(titleRes))
                .build();
        launchHybridWithUrl(context, url, EventFormFragment.class.getName(), extras);
    }

    /**
     * When the caller is already HomeActivity, it switches that activity's fragment in place
     * instead of stacking another HomeActivity.
     */
    private static void launchFeedList(Context context) {
        if (context instanceof HomeActivity) {
            ((HomeActivity) context).hackySwitchFeedFragment();
        } else {
            context.startActivity(new Intent(context, HomeActivity.class));
        }
    }

    /**
     * isPrivate is passed through as IS_PRIVATE_FOLDER: CONTENT_PUBLIC_FOLDER sends false and
     * CONTENT_PRIVATE_FOLDER sends true.
     */
    public static void launchFolder(Context context, String uuid, boolean isPrivate) {
        context.startActivity(new Intent(context, ContentListActivity.class)
                .putExtra("from_hybrid", true)
                .putExtra("FOLDER_UUID", uuid)
                .putExtra("IS_PRIVATE_FOLDER", isPrivate));
    }

    /**
     * The link type travels with the uuid, so the single detail activity can tell a question, an
     * idea and a discussion apart.
     */
    private static void launchForumItem(Context context, String uuid, HybridLinkType linkType) {
        context.startActivity(new Intent(context, ForumHybridDetailActivity.class)
                .putExtra("from_hybrid", true)
                .putExtra("HYBRID_LINK_TYPE", linkType)
                .putExtra("uuid", uuid));
    }

    /**
     * GROUP_DETAIL and GROUP_TOU both land here. The beta flag picks the newer or older group
     * screen, and only the older one gets the from_hybrid marker. Unlike launchActivityInGroup,
     * this starts the group screen on its own.
     */
    public static void launchGroup(Context context, String groupUuid) {
        if (Betas.IMPROVED_GROUP_NAVIGATION_ANDROID_CLOB_1811.isEnabled()) {
            context.startActivity(new Intent(context, GroupDetailActivityV2.class)
                    .putExtra("GROUP_UUID", groupUuid));
        } else {
            context.startActivity(new Intent(context, GroupDetailActivity.class)
                    .putExtra("from_hybrid", true)
                    .putExtra("GROUP_UUID", groupUuid));
        }
    }

    public static void launchGroupContents(Context context, String groupUuid) {
        context.startActivity(new Intent(context, ContentListActivity.class)
                .putExtra("from_hybrid", true)
                .putExtra("GROUP_UUID", groupUuid));
    }

    /**
     * Passes both the group uuid and the original link URL to the events list.
     */
    private static void launchGroupEvents(Context context, String groupUuid, String url) {
        Intent groupEventsList = new Intent(context, EventsActivity.class);
        groupEventsList.putExtra("GROUP_UUID", groupUuid);
        groupEventsList.putExtra("URL", url);
        context.startActivity(groupEventsList);
    }

    private static void launchGroupMembersList(Context context, String groupUuid) {
        //TODO implement
    }

    /**
     * Hosts PendingApprovalFragment under the pending approval title. subUrl is the full link URL
     * passed in by launchSimpleLink.
     */
    private static void launchPendingApproval(Context context, String subUrl) {
        Intent intent = new Intent(context, PendingApprovalActivity.class);
        intent.putExtra("TITLE", context.getString(R.string.pending_approval));
        intent.putExtra("URL", subUrl);
        intent.putExtra("FRAGMENT_NAME", PendingApprovalFragment.class.getName());
        context.startActivity(intent);
    }

    /**
     * Opens the group knowledge base URL directly in the hybrid container. launchKnowledgeBase
     * instead goes through HomeActivity.
     */
    public static void launchGroupKnowledgeBase(Context context, String url) {
        Bundle extras = new BundleFactory.Builder()
                .put("TITLE", context.getString(R.string.knowledge_base))
                .build();
        launchHybridWithUrl(context, url, KnowledgeBaseHybridFragment.class.getName(), extras);
    }

    /**
     * subUrl is the full link URL. The overview fragment runs in the hybrid container and is
     * stacked over its group screen, so back leads to the group.
     */
    private static void launchGroupOverview(Context context, final String groupUuid, String subUrl) {
        // The beta flag picks which group screen the overview is stacked over.
        if (Betas.IMPROVED_GROUP_NAVIGATION_ANDROID_CLOB_1811.isEnabled()) {
            final Intent overviewIntent = new Intent(context, FragmentContainerActivity.class);
            overviewIntent.putExtra("TITLE", context.getString(R.string.overview))
                    .putExtra("URL", subUrl)
                    .putExtra("FRAGMENT_NAME", GroupOverviewFragment.class.getName());

            launchActivityInGroup(context, groupUuid, overviewIntent);
        } else {
            Intent overviewIntent = new Intent(context, FragmentContainerActivity.class);
            overviewIntent.putExtra("TITLE", context.getString(R.string.overview));
            overviewIntent.putExtra("URL", subUrl);
            overviewIntent.putExtra("FRAGMENT_NAME", GroupOverviewFragment.class.getName());

            launchActivityInGroup(context, groupUuid, overviewIntent);
        }
    }

    /**
     * Under the beta flag the wall gets only the group uuid. Otherwise it also gets a title and a
     * relative feed widget URL whose group_id is the group uuid. In both cases the wall is stacked
     * over its group screen.
     */
    private static void launchGroupWall(Context context, String groupUuid) {
        if (Betas.IMPROVED_GROUP_NAVIGATION_ANDROID_CLOB_1811.isEnabled()) {
            final Intent wallIntent = new Intent(context, GroupWallActivity.class)
                    .putExtra("GROUP_UUID", groupUuid);
            launchActivityInGroup(context, groupUuid, wallIntent);
        } else {
            String url = TextUtils2.concat("/widget/v1/feed?auth=oauth&post_mode=hidden&num_items=3&type=group&group_id=", groupUuid);
            final Intent wallIntent = new Intent(context, GroupWallActivity.class)
                    .putExtra("from_hybrid", true)
                    .putExtra("TITLE", context.getResources().getString(R.string.feed_updates))
                    .putExtra("GROUP_UUID", groupUuid)
                    .putExtra("SUB_URL", url);
            launchActivityInGroup(context, groupUuid, wallIntent);
        }
    }

    /**
     * Only the three create link types map to a ForumItemType. For any other type, forumItemType
     * stays null and nothing is started.
     */
    private static void launchAddForumItem(Context context, String groupUuid, String forumUuid, HybridLinkType linkType) {
        ForumItemType forumItemType = null;
        switch (linkType) {
            case IDEA_CREATE:
                forumItemType = ForumItemType.IDEA;
                break;
            case QUESTION_CREATE:
                forumItemType = ForumItemType.QUESTION;
                break;
            case DISCUSSION_CREATE:
                forumItemType = ForumItemType.DISCUSSION;
                break;
        }

        if (forumItemType != null) {
            context.startActivity(new Intent(context, AddForumItemActivity.class)
                    .putExtra("from_feed_post", true)
                    .putExtra("FORUM_ITEM_TYPE", forumItemType)
                    .putExtra("GROUP_UUID", groupUuid)
                    .putExtra("FORUM_UUID", forumUuid));
        }
    }

    /**
     * start hybrid activity
     *
     * @param context   context
     * @param url       url
     * @param fragmentName  fragment name, null to use default
     * @param extras    pass to fragment, For example, TITLE
     */
    public static void launchHybridWithUrl(Context context, String url, String fragmentName, Bundle extras) {
        Intent hybridActivity = new Intent(context, FragmentContainerActivity.class);
        hybridActivity.putExtra("URL", url);
        // With a null fragmentName, the FRAGMENT_NAME extra is simply left out.
        if (fragmentName != null) {
            hybridActivity.putExtra("FRAGMENT_NAME", fragmentName);
        }
        // Extras are merged last, so a key in extras that is also URL or FRAGMENT_NAME replaces
        // the value set above.
        if (extras != null) {
            hybridActivity.putExtras(extras);
        }
        context.startActivity(hybridActivity);
    }

    /**
     * When the caller is already HomeActivity, nothing is started and the deep-link flag is only
     * added to that activity's current intent. From any other context, a new HomeActivity is
     * started carrying the flag.
     */
    private static void launchKnowledgeBase(Context context) {
        if (context instanceof HomeActivity) {
            ((HomeActivity) context).getIntent().putExtra("from_deep_link_knowledge_base", true);
        } else {
            Intent home = new Intent(context, HomeActivity.class);
            home.putExtra("from_deep_link_knowledge_base", true);
            context.startActivity(home);
        }
    }

    /**
     * Parses url into a link type and parameter map with HybridLinkParser, then dispatches. The
     * original url is kept because several launchers pass it on as the hybrid URL.
     */
    public static void launchLink(Context context, String url) {
        Pair<HybridLinkType, Map<String, String>> pair = HybridLinkParser.parse(url);
        launchLink(context, pair, url);
    }

    /**
     * launchSimpleLink uses this overload when a MESSAGES link carries a uuid, so the link URL
     * itself opens in the messages fragment.
     */
    public static void launchPrivateMessages(Context context, String url) {
        Bundle extras = new BundleFactory.Builder()
                .put("TITLE", context.getString(R.string.private_messages))
                .build();
        launchHybridWithUrl(context, url, PrivateMessagesHybridFragment.class.getName(), extras);
    }

    /**
     * Follows the same pattern as launchKnowledgeBase, using the private-message deep-link flag.
     */
    private static void launchPrivateMessages(Context context) {
        if (context instanceof HomeActivity) {
            ((HomeActivity) context).getIntent().putExtra("from_deep_link_private_message", true);
        } else {
            Intent home = new Intent(context, HomeActivity.class);
            home.putExtra("from_deep_link_private_message", true);
            context.startActivity(home);
        }
    }

    /**
     * pictureId is the uuid taken from a MESSAGE_IMAGE link or from an inline image attachment.
     */
    private static void launchPrivateMessageImage(Context context, String pictureId) {
        context.startActivity(new Intent(context, MessageImageActivity.class)
                .putExtra("message_image_id", pictureId));
    }

    /**
     * ProfileFragment builds the profile intent from the member uuid.
     */
    public static void launchProfile(Context context, String uuid) {
        context.startActivity(ProfileFragment.getProfileIntentForMember(context, uuid));
    }

    /**
     * Follows the same pattern as launchKnowledgeBase, using the groups-list deep-link flag.
     */
    private static void launchGroupsList(Context context) {
        if (context instanceof HomeActivity) {
            ((HomeActivity) context).getIntent().putExtra("from_deep_link_groups_list", true);
        } else {
            Intent home = new Intent(context, HomeActivity.class);
            home.putExtra("from_deep_link_groups_list", true);
            context.startActivity(home);
        }
    }

    /**
     * Follows the same pattern as launchKnowledgeBase, using the notification-list deep-link flag.
     */
    private static void launchNotificationsList(Context context) {
        if (context instanceof HomeActivity) {
            ((HomeActivity) context).getIntent().putExtra("from_deep_link_notification_list", true);
        } else {
            Intent home = new Intent(context, HomeActivity.class);
            home.putExtra("from_deep_link_notification_list", true);
            context.startActivity(home);
        }
    }

    /**
     * Handles the link types whose launch needs more than the uuid. Forum create links need the
     * group and forum uuids, GROUP_OVERVIEW needs the group uuid plus the full url, and DOCUMENT
     * and DOCUMENT_VERSION read an optional label naming a version. Every other type is reduced to
     * its uuid parameter and handed to launchSimpleLink.
     */
    public static void launchLink(Context context, Pair<HybridLinkType, Map<String, String>> pair, final String url) {
        HybridLinkType linkType = pair.first;
        Map<String, String> params = pair.second;

        switch (linkType) {
            case IDEA_CREATE:
            case QUESTION_CREATE:
            case DISCUSSION_CREATE:
                String groupUuid = params.get("group_uuid");
                String forumUuid = params.get("forum_uuid");
                launchAddForumItem(context, groupUuid, forumUuid, linkType);
                break;
            case GROUP_OVERVIEW:
                // Variables declared in an earlier case are in scope for the whole switch, so
                // later cases assign to them without redeclaring.
                groupUuid = params.get("group_uuid");
                launchGroupOverview(context, groupUuid, url);
                break;
            case DOCUMENT:
                String uuid = params.get("uuid");
                String label = params.get("label");
                launchContentDetail(context, uuid, HybridLinkType.DOCUMENT, label);
                break;
            case DOCUMENT_VERSION:
                uuid = params.get("uuid");
                label = params.get("label");
                launchContentVersionDetail(context, uuid, HybridLinkType.DOCUMENT_VERSION, label);
                break;
            default:
                // A missing uuid key yields null. The MESSAGES case relies on that null to tell
                // its two forms apart.
                launchSimpleLink(context, Pair.create(linkType, params.get("uuid")), url);
                break;
        }
    }

    /**
     * For DOCUMENT_VERSION with a non-empty label, the version number is read from the label and
     * the document opens at that version. In every other case it falls back to the three-argument
     * overload, which also covers WIKI_VERSION.
     */
    private static void launchContentVersionDetail(Context context, String uuid, HybridLinkType linkType, String label) {
        boolean shouldLaunchSpecificVersion = linkType == HybridLinkType.DOCUMENT_VERSION && !StringUtility.isEmpty(label);
        if (shouldLaunchSpecificVersion) {
            String fileType = ContentItemType.DOCUMENT.getType();
            // The label must be one or more non-digits followed by digits, with nothing after. For
            // example, "Version 12" gives 12. "12", "v2.0" or a number too large for int leave the
            // default of 1; in the last case parseInt throws and the exception is swallowed.
            Pattern pattern = Pattern.compile("\\D+(\\d+)");
            int version = 1;
            try {
                Matcher matcher = pattern.matcher(label);
                // This pattern always has exactly one group, so only matches() decides whether the
                // version is read.
                if (matcher.matches() && matcher.groupCount() > 0) {
                    version = Integer.parseInt(matcher.group(1));
                }
            } catch (Exception ignored) {
            }

            ActivityUtility.startContentDetailActivity(context, uuid, fileType, true, version);
        } else {
            launchContentVersionDetail(context, uuid, linkType);
        }
    }

    /**
     * Works like the version overload but for DOCUMENT links. A labelled document opens at the
     * version parsed from the label, with isVersion false so it is not marked as a version link.
     * Without a label it uses the plain content launcher.
     */
    private static void launchContentDetail(Context context, String uuid, HybridLinkType linkType, String label) {
        boolean shouldLaunchSpecificVersion = linkType == HybridLinkType.DOCUMENT && !StringUtility.isEmpty(label);
        if (shouldLaunchSpecificVersion) {

            String fileType = ContentItemType.DOCUMENT.getType();
            boolean isVersion = false;
            int version = 1;
            // Uses the same label parsing and the same default of 1 as launchContentVersionDetail.
            Pattern pattern = Pattern.compile("\\D+(\\d+)");
            try {
                Matcher matcher = pattern.matcher(label);
                if (matcher.matches() && matcher.groupCount() > 0) {
                    version = Integer.parseInt(matcher.group(1));
                }
            } catch (Exception ignored) {
            }

            ActivityUtility.startContentDetailActivity(context, uuid, fileType, isVersion, version);
        } else {
            launchContentDetail(context, uuid, linkType);
        }
    }

    /**
     * Maps each single-uuid link type to its launcher. url is the full original link, and it is
     * what loads when a type falls back to the hybrid view. uuid may be null for types that ignore
     * it, such as HOME_FEED or GROUP_LIST.
     */
    public static void launchSimpleLink(Context context, Pair<HybridLinkType, String> pair, final String url) {
        HybridLinkType linkType = pair.first;
        String uuid = pair.second;

        switch (linkType) {
            case DOCUMENT:
            case WIKI:
            case BLOG:
            case POLL:
            case SW_ITEM:
                launchContentDetail(context, uuid, linkType);
                break;
            case DOCUMENT_VERSION:
            case WIKI_VERSION:
                launchContentVersionDetail(context, uuid, linkType);
                break;
            case QUESTION_VIEW:
            case IDEA_VIEW:
            case DISCUSSION_VIEW:
                launchForumItem(context, uuid, linkType);
                break;
            case GROUP_DETAIL:
            case GROUP_TOU:
                launchGroup(context, uuid);
                break;
            case FAVORITE_GROUPS:
                launchFavoriteGroupsActivity(context, url);
                break;
            case GROUP_WALL:
                launchGroupWall(context, uuid);
                break;
            case GROUP_ABOUT:
                launchGroupOverview(context, uuid, url);
                break;
            case GROUP_CONTENTS:
                launchGroupContents(context, uuid);
                break;
            case CONTENT_PUBLIC_FOLDER:
                launchFolder(context, uuid, false);
                break;
            case CONTENT_PRIVATE_FOLDER:
                launchFolder(context, uuid, true);
                break;
            case HOME_FEED:
                launchFeedList(context);
                break;
            case NOTIFICATION_LIST:
                launchNotificationsList(context);
                break;
            case GROUP_LIST:
                launchGroupsList(context);
                break;
            case GROUP_MEMBER_LIST:
                launchGroupMembersList(context, uuid);
                break;
            case PROFILE:
                launchProfile(context, uuid);
                break;
            case GROUP_EVENTS:
                launchGroupEvents(context, uuid, url);
                break;
            case GROUP_EVENT:
                launchEventDetail(context, uuid, url);
                break;
            case GROUP_EVENT_CREATE:
                launchEventFrom(context, true, url);
                break;
            case GROUP_EVENT_EDIT:
                launchEventFrom(context, false, url);
                break;
            case GROUP_PENDING_APPROVAL:
                launchPendingApproval(context, url);
                break;
            // On an initialised HomeActivity, the home page URL opens in the hybrid container.
            // Before initialisation, only that activity's intent is marked with the page id. From
            // any other context, a new HomeActivity is started with that id.
            case HOME_PAGE:
                if (context instanceof HomeActivity) {
                    HomeActivity homeActivity = (HomeActivity) context;
                    if (homeActivity.isInitComplete()) {
                        String title = context.getString(R.string.home);
                        Bundle extras = new BundleFactory.Builder()
                                .put("TITLE", title)
                                .build();
                        launchHybridWithUrl(context, url, HomePageHybridFragment.class.getName(), extras);
                    } else {
                        ((HomeActivity) context).getIntent()
                                .putExtra("from_deep_link_home", true)
                                .putExtra("home_page_id", uuid);
                    }
                } else {
                    // launch home activity
                    launchCustomHomePage(context, uuid);
                }
                break;
            case KNOWLEDGE_BASE:
                launchKnowledgeBase(context);
                break;
            case GROUP_KNOWLEDGE_BASE:
                launchGroupKnowledgeBase(context, url);
                break;
            case KNOWLEDGE_BASE_ARTICLE:
                launchArticleDetail(context, uuid, url);
                break;
            case MESSAGES:
                // A link without a uuid goes through HomeActivity's private-message flag. A link
                // with a uuid opens its URL in the hybrid messages fragment.
                if (uuid == null) {
                    launchPrivateMessages(context);
                } else {
                    launchPrivateMessages(context, url);
                }
                break;
            case MESSAGE_IMAGE:
                launchPrivateMessageImage(context, uuid);
                break;
            case MESSAGE_ATTACHMENT:
                // The attachment is handled natively only when the attachment beta is on and both
                // filename and mimeType are present in the URL's query. Otherwise this case
                // continues into the default branch.
                if (Betas.MESSAGES_ATTACHMENT_ANDROID_BB5_1902.isEnabled()) {
                    Uri uri = Uri.parse(url);
                    String mimeType = uri.getQueryParameter("mimeType");
                    String filename = uri.getQueryParameter("filename");
                    // displayInline counts as true only for the exact string "true"; any other
                    // value, or a missing parameter, counts as false.
                    boolean displayInline = "true".equals(uri.getQueryParameter("displayInline"));
                    if (!StringUtility.isEmpty(filename) && !StringUtility.isEmpty(mimeType)) {
                        // For example, mimeType=image/png with displayInline=true shows the image
                        // by uuid. The same image with displayInline=false, or any non-image type,
                        // is downloaded instead.
                        if (displayInline && mimeType.startsWith("image")) {
                            launchPrivateMessageImage(context, uuid);
                            break;
                        }
                        // The download is started with the application context rather than the
                        // calling one.
                        PrivateMessagesHybridFragment.startPrivateMessageAttachmentDownload(context.getApplicationContext(), uuid, filename, mimeType);
                        break;
                    }
                }
                // otherwise falls through and opens the link in the hybrid view
            default:
                // For ALBUM_PHOTO links, four fixed query parameters are appended to the URL
                // before loading. Every other type loads the URL unchanged.
                String toLaunchUrl = linkType == HybridLinkType.ALBUM_PHOTO ? UrlUtility.urlWithAppendParams(url, new ArrayMap<String, String>(0) {{
                    put("mobiledevice", "true");
                    put("hide_toolbar", "true");
                    put("padding", "5");
                    put("readonly", "true");
                }}) : url;

                // Passing null for the fragment and the extras leaves out both FRAGMENT_NAME and
                // TITLE.
                launchHybridWithUrl(context, toLaunchUrl, null, null);
                break;
        }
    }

}
