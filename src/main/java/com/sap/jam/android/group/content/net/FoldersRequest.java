/*
 * Builds API paths that address the folders collection of a group, or the subfolders of a folder
 * whose type is chosen by a private flag.
 */
package com.sap.jam.android.group.content.net;

import util.TextUtils2;

/**
 * Builds the API paths for folder requests.
 */
public class FoldersRequest {

    public static final String API_GROUP_FOLDERS = "/api/v1/OData/Groups('%s')/Folders";
    public static final String API_FOLDER_FOLDERS = "/api/v1/OData/Folders(Id='%s',FolderType='%s')/Folders";

    public static String apiGroupFolders(final String groupId) {
        return TextUtils2.concat3("/api/v1/OData/Groups('", groupId, "')/Folders");
    }

    /**
     * For example, apiFolderFolders("9", false) gives
     * /api/v1/OData/Folders(Id='9',FolderType='Folder')/Folders.
     */
    public static String apiFolderFolders(final String folderId, final boolean isPrivate) {
        final String folderType = isPrivate ? "PrivateFolder" : "Folder";
        return TextUtils2.concat5("/api/v1/OData/Folders(Id='", folderId, "',FolderType='", folderType, "')/Folders");
    }
}
