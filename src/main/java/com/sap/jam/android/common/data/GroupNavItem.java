/*
 * Defines the entries of a group's navigation menu as list items, each with a name string, an icon
 * string resource and an icon color. isVisible decides which entries a group shows, using a Group
 * passed first in the context and optionally a GroupMembership second. The forum beta flag
 * switches between one combined forums entry and separate questions, ideas and discussions
 * entries.
 */
package com.sap.jam.android.common.data;

import com.sap.jam.android.R;
import com.sap.jam.android.betafeature.Betas;
import com.sap.jam.android.common.interfaces.SimpleListItem;
import com.sap.jam.android.db.models.Group;
import com.sap.jam.android.db.models.GroupMembership;

public enum GroupNavItem implements SimpleListItem {
    OVERVIEW(R.string.group_overview),
    FEED_UPDATES(R.string.feed_updates),
    MESSAGES(R.string.messages),
    CONTENT(R.string.content),
    FORUMS(R.string.forums),
    QUESTIONS(R.string.questions),
    IDEAS(R.string.ideas),
    DISCUSSIONS(R.string.discussions),
    EVENTS(R.string.events),
    KNOWLEDGE_BASE(R.string.knowledge_base),
    MEMBERS(R.string.members),
    PENDING_APPROVAL(R.string.pending_approval),
    MY_GROUP_SETTINGS(R.string.my_group_settings);


    private int strResId;

    private GroupNavItem(final int strResId) {
        this.strResId = strResId;
    }

    @Override
    public int getDisplayNameRes() {
        return strResId;
    }

    @Override
    public int getDisplayIconRes() {
        // Icon resources here are string resources rather than drawables, and every constant has
        // its own case, as in the color switch below.
        switch (this) {
            case OVERVIEW:
                return R.string.icon_group_overview;
            case FEED_UPDATES:
                return R.string.icon_feed_updates;
            case MESSAGES:
                return R.string.icon_messages;
            case CONTENT:
                return R.string.icon_content;
            case FORUMS:
                return R.string.icon_forums;
            case QUESTIONS:
                return R.string.icon_questions;
            case IDEAS:
                return R.string.icon_ideas;
            case DISCUSSIONS:
                return R.string.icon_discussions;
            case EVENTS:
                return R.string.icon_events;
            case KNOWLEDGE_BASE:
                return R.string.icon_knowledge_base;
            case MEMBERS:
                return R.string.icon_members;
            case PENDING_APPROVAL:
                return R.string.icon_pending_approval;
            case MY_GROUP_SETTINGS:
                return R.string.icon_my_group_settings;
            default:
                return 0;
        }
    }

    @Override
    public int getDisplayIconColorRes() {
        switch (this) {
            case OVERVIEW:
                return R.color.overview_icon_color;
            case FEED_UPDATES:
                return R.color.default_icon_color;
            case MESSAGES:
                return R.color.messages_icon_color;
            case CONTENT:
                return R.color.content_icon_color;
            case FORUMS:
                return R.color.forums_icon_color;
            case QUESTIONS:
                return R.color.questions_icon_color;
            case IDEAS:
                return R.color.ideas_icon_color;
            case DISCUSSIONS:
                return R.color.discussions_icon_color;
            case EVENTS:
                return R.color.events_icon_color;
            case KNOWLEDGE_BASE:
                return R.color.knowledge_base_icon_color;
            case MEMBERS:
                return R.color.members_icon_color;
            case PENDING_APPROVAL:
                // Pending approval reuses the overview color instead of having its own.
                return R.color.overview_icon_color;
            case MY_GROUP_SETTINGS:
                return R.color.my_group_settings_icon_color;
            default:
                return 0;
        }
    }

    @Override
    public boolean isVisible(final Object... context) {
        // Without a Group as the first argument, every entry is hidden.
        if (context.length > 0 && context[0] instanceof Group) {
            Group group = (Group)context[0];
            switch (this) {
                case OVERVIEW:
                    return group.hasOverview;

                // Feed updates and members appear for every group, whatever its flags.
                case FEED_UPDATES:
                    return true;

                case MESSAGES:
                    return group.messagesVisible;

                case CONTENT:
                    return group.contentsVisible;

                case FORUMS:
                    // With the beta flag on, a single forums entry appears if any of questions,
                    // ideas or discussions is visible, and the three entries below hide. With the
                    // flag off the reverse holds, so the two layouts never mix.
                    return Betas.GROUP_FORUM_TOPIC_ENHANCEMENT_ANDROID_CLOB_1804.isEnabled()
                        && (group.questionsVisible || group.ideasVisible || group.discussionsVisible);

                case QUESTIONS:
                    return !Betas.GROUP_FORUM_TOPIC_ENHANCEMENT_ANDROID_CLOB_1804.isEnabled()
                        && group.questionsVisible;

                case IDEAS:
                    return !Betas.GROUP_FORUM_TOPIC_ENHANCEMENT_ANDROID_CLOB_1804.isEnabled()
                        && group.ideasVisible;

                case DISCUSSIONS:
                    return !Betas.GROUP_FORUM_TOPIC_ENHANCEMENT_ANDROID_CLOB_1804.isEnabled()
                        && group.discussionsVisible;

                case EVENTS:
                    return group.eventsVisible;

                case KNOWLEDGE_BASE:
                    return group.knowledgeBaseVisible;

                case MEMBERS:
                    return true;

                case PENDING_APPROVAL:
                    // Shown only to admins of groups that have a moderation policy.
                    return group.moderationPolicy && group.isAdmin;

                case MY_GROUP_SETTINGS:
                    // Needs a GroupMembership as the second argument: memberType "admin" or
                    // "member" shows the entry. Any other type, or a missing or different second
                    // argument, falls through to default and hides it.
                    if (context.length > 1 && context[1] instanceof GroupMembership) {
                        GroupMembership groupMembership = (GroupMembership)context[1];
                        return "admin".equals(groupMembership.memberType) || "member".equals(groupMembership.memberType);
                    }

                default:
                    return false;
            }
        }

        return false;
    }

}
