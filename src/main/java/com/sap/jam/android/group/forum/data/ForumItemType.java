/*
 * Lists the forum item kinds, each holding a name string and a fixed list of board strings.
 */
package com.sap.jam.android.group.forum.data;

import java.util.Arrays;

/**
 * Forum item type options.
 */
public enum ForumItemType {
    QUESTION("Question", "Board", "GeneralBoard", "InquiryBoard"),
    IDEA("Idea", "Board", "GeneralBoard", "IdeaBoard"),
    DISCUSSION("Discussion", "Board", "GeneralBoard", "DiscussionBoard");

    private final String name;
    private final String[] boards;

    ForumItemType(String type, String... boards) {
        this.name = type;
        this.boards = boards;
    }

    public String[] getBoards() {
        // Returns a copy so callers cannot change the array shared by every use of the constant.
        return Arrays.copyOf(boards, boards.length);
    }

    public String getName() {
        return this.name;
    }
}
