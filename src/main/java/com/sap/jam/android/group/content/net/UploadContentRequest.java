/*
 * Builds upload requests that send a file to the ContentItems collection of a group or a folder.
 * The two public builders only form the endpoint path. createUploadRequest adds the host, an
 * optional Description query parameter, the file body and the Content-Type and Slug headers.
 */
package com.sap.jam.android.group.content.net;

import util.TextUtils2;

import androidx.collection.ArrayMap;

import com.sap.jam.android.common.AppConfig;
import com.sap.jam.android.common.data.ContentWrapper;
import com.sap.jam.android.common.util.JamLog;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.common.util.UrlUtility;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.net.auth.Authenticator;
import com.sap.jam.android.net.okhttp.JRequest;
import com.sap.jam.android.net.okhttp.RequestBodyFactory;

import java.io.UnsupportedEncodingException;

/**
 * Make a file upload request.
 */
public class UploadContentRequest {

    private static final String TAG = UploadContentRequest.class.getSimpleName();

    private static final String GROUP_FOLDERS_URL = "/api/v1/OData/Groups('%s')/ContentItems";
    private static final String FOLDER_FOLDERS_URL = "/api/v1/OData/Folders(Id='%s',FolderType='%s')/ContentItems";

    /**
     * Create upload request
     *
     * @param apiEndpoint of the upload request
     * @param description of the file in the upload request
     * @param file        is the information about the file to be uploaded
     * @return JRequest the request
     */
    private static JRequest createUploadRequest(final String apiEndpoint, final String description, final ContentWrapper file) {
        String name = file.getFileName();
        try {
            // Encodes the name to UTF-8 bytes and decodes it back. If that charset is reported as
            // unsupported, the error is logged and the unchanged file name is used.
            name = new String(name.getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            JamLog.e(TAG, "Error encoding filename to UTF-8 :" + e.getLocalizedMessage());
        }

        final Authenticator authenticator = ServiceLocator.getService(Authenticator.class);
        final String serverName = authenticator.getServerName();
        final String host = AppConfig.getCdnHost(serverName);
        String apiPath = apiEndpoint;

        // Description is added only when it is non-empty. Its value is first escaped as an OData
        // string, then appended with UTF-8 as the parameter encoding.
        if (!StringUtility.isEmpty(description)) {
            apiPath = UrlUtility.urlWithAppendParams(apiPath, new ArrayMap<String, String>(0){
                { put("Description", UrlUtility.escapeODataString(description));}}, "UTF-8");
        }

        // The body is built from the file's URI. The MIME type becomes Content-Type and the file
        // name is sent in the Slug header.
        return new JRequest.Builder()
                .url("https://" + host + apiPath)
                .requestBody(RequestBodyFactory.createFromUri(file.getUri()))
                .header("Content-Type", file.getMimeType())
                .header("Slug", name)
                .build();
    }

    public static JRequest createUploadToGroupRequest(final String groupId, final String description, final ContentWrapper file) {
        return createUploadRequest(TextUtils2.concat3("/api/v1/OData/Groups('", groupId, "')/ContentItems"), description, file);
    }

    /**
     * The groupId argument fills the folder Id slot, and folderType is inserted exactly as given
     * rather than derived from a private flag.
     */
    public static JRequest createUploadToFolderRequest(final String groupId, final String folderType, final String description, final ContentWrapper file) {
        return createUploadRequest(TextUtils2.concat5("/api/v1/OData/Folders(Id='", groupId, "',FolderType='", folderType, "')/ContentItems"), description, file);
    }
}
