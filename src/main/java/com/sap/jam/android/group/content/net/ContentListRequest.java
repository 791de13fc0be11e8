/*
 * Builds relative OData paths that list content items, either for a group or for a folder. For
 * example, folderApiEndpoint("42", true) gives
 * Folders(Id='42',FolderType='PrivateFolder')/ContentListItems.
 */
package com.sap.jam.android.group.content.net;

import util.TextUtils2;

public final class ContentListRequest {

    public static String groupApiEndpoint(final String groupId) {
        return TextUtils2.concat3("Groups('", groupId, "')/ContentListItems");
    }

    public static String folderApiEndpoint(final String folderId, final boolean isPrivate) {
        final String type = isPrivate ? "PrivateFolder" : "Folder";
        return TextUtils2.concat5("Folders(Id='", folderId, "',FolderType='", type, "')/ContentListItems");
    }
}
