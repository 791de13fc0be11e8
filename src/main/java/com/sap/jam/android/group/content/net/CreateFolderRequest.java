/*
 * Builds API paths for creating a folder, either inside a group or inside a parent folder whose
 * type is PrivateFolder or Folder.
 */
package com.sap.jam.android.group.content.net;

import util.TextUtils2;

public final class CreateFolderRequest {
    /**
     * Format-string forms of the same paths. For example, formatting API_CREATE_FOLDER with "7"
     * gives the same string as apiBuildWith("7").
     */
    public static final String API_CREATE_FOLDER = "/api/v1/OData/Groups('%s')/Folders";
    public static final String API_CREATE_SUB_FOLDER = "/api/v1/OData/Folders(Id='%s',FolderType='%s')/Folders";

    public static String apiBuildWith(final String groupId) {
        return TextUtils2.concat3("/api/v1/OData/Groups('", groupId, "')/Folders");
    }

    public static String apiBuildWith(final String parentFolderId, final boolean isPrivate) {
        final String folderType = isPrivate ? "PrivateFolder" : "Folder";
        return TextUtils2.concat5("/api/v1/OData/Folders(Id='", parentFolderId, "',FolderType='", folderType, "')/Folders");
    }
}
