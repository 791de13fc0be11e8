/*
 * Represents one action in a content item's action list. Each display method switches on the
 * action string to choose the icon typeface, icon color, icon glyph and label resources, and
 * isVisible decides availability from a ContentActionAbility. asList returns the fixed display
 * order. Equality and hashing depend only on the action string, which lets the adapter recognise
 * the delete entry.
 */
package com.sap.jam.android.group.content.ui;

import androidx.annotation.StringDef;

import com.sap.jam.android.R;
import com.sap.jam.android.common.JamMobileConfig;
import com.sap.jam.android.common.interfaces.SimpleListItem;
import com.sap.jam.android.group.content.data.ContentActionAbility;
import com.sap.jam.android.widget.IconTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ContentAction implements SimpleListItem, IconTextView.IconTypeFace {

    /**
     * asList reuses this shared instance as its last entry. Because equals compares action
     * strings, any DELETE action matches it.
     */
    public static final ContentAction DELETE_ACTION = new ContentAction(ContentAction.DELETE);

    private String mAction;

    public ContentAction(@Action String action) {
        mAction = action;
    }

    /**
     * Returns a new list on each call, ordered with copy link first and delete last.
     */
    public static List<ContentAction> asList() {
        ArrayList<ContentAction> actions = new ArrayList<>();
        actions.add(new ContentAction(COPY_LINK));
        actions.add(new ContentAction(OPEN_WITH));
        actions.add(new ContentAction(DOWNLOAD));
        actions.add(new ContentAction(UPLOAD_NEW_VERSION));
        actions.add(new ContentAction(MOVE));
        actions.add(new ContentAction(EDIT_PERMISSIONS));
        actions.add(new ContentAction(MIRROR));
        actions.add(new ContentAction(MIRROR_PERMISSIONS));
        actions.add(new ContentAction(QR_CODE));
        actions.add(DELETE_ACTION);
        return actions;
    }

    public String getAction() {
        return mAction;
    }

    @Override
    public int getIconTypeFace() {
        // Only QR_CODE and MIRROR_PERMISSIONS return 1; every other action returns 0.
        switch (getAction()) {
            case QR_CODE:
            case MIRROR_PERMISSIONS:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public int getDisplayIconColorRes() {
        // Each known action maps to a color resource, and an unknown action throws instead of
        // falling back to a default.
        switch (getAction()) {
            case DELETE:
                return R.color.colorContent;
            case COPY_LINK:
            case MIRROR:
                return R.color.colorVideo;
            case UPLOAD_NEW_VERSION:
                return R.color.colorVideoBorder;
            case OPEN_WITH:
                return R.color.sapUiAccent1;
            case MOVE:
                return R.color.sapUiAccent4;
            case DOWNLOAD:
                return R.color.colorArticle;
            case QR_CODE:
            case EDIT_PERMISSIONS:
                return R.color.linkTextColor;
            case MIRROR_PERMISSIONS:
                return R.color.colorItemApp;
            default:
                throw new IllegalArgumentException("No such action!");
        }
    }

    @Override
    public int getDisplayIconRes() {
        // The icon is returned as a string resource id, not a drawable.
        switch (getAction()) {
            case COPY_LINK:
                return R.string.svg_uni000;
            case QR_CODE:
                return R.string.svg_uni001;
            case UPLOAD_NEW_VERSION:
                return R.string.svg_icon_version;
            case OPEN_WITH:
                return R.string.svg_uni006;
            case DELETE:
                return R.string.svg_uni00D;
            case DOWNLOAD:
                return R.string.svg_icon_cloud_download;
            case MOVE:
                return R.string.svg_uni009;
            case EDIT_PERMISSIONS:
                return R.string.svg_uni010;
            case MIRROR:
                return R.string.svg_uni00F;
            case MIRROR_PERMISSIONS:
                return R.string.svg_uni012;
            default:
                throw new IllegalArgumentException("No such action!");
        }

    }

    @Override
    public int getDisplayNameRes() {
        switch (getAction()) {
            case COPY_LINK:
                return R.string.act_copy_link;
            case QR_CODE:
                return R.string.title_qr_code;
            case UPLOAD_NEW_VERSION:
                return R.string.act_upload_a_new_version;
            case OPEN_WITH:
                return R.string.act_open_with;
            case DELETE:
                return R.string.act_delete;
            case DOWNLOAD:
                return R.string.label_download;
            case MOVE:
                return R.string.act_move;
            case EDIT_PERMISSIONS:
                return R.string.act_edit_permissions;
            case MIRROR:
                return R.string.label_mirror;
            case MIRROR_PERMISSIONS:
                return R.string.label_permission;
            default:
                throw new IllegalArgumentException("No such action!");
        }
    }

    @Override
    public boolean isVisible(Object... options) {
        // Without a ContentActionAbility as the first option, every action is hidden.
        if (options == null || options.length <= 0 || !(options[0] instanceof ContentActionAbility)) return false;
        ContentActionAbility ability = (ContentActionAbility) options[0];
        switch (getAction()) {
            case DELETE:
                return ability.canDelete;
            case COPY_LINK:
                return true;
            case OPEN_WITH:
                // OPEN_WITH and DOWNLOAD both need download and share to be enabled in the mobile
                // config and the item's canDownload flag.
                return JamMobileConfig.isDownloadShareEnabled() && ability.canDownload;
            case DOWNLOAD:
                return JamMobileConfig.isDownloadShareEnabled() && ability.canDownload;
            case UPLOAD_NEW_VERSION:
                return ability.canUploadNewVersion;
            case MOVE:
                return ability.canMove;
            case EDIT_PERMISSIONS:
                return ability.canEditPermission;
            case MIRROR:
            // Both mirror actions depend only on canMirror.
            case MIRROR_PERMISSIONS:
                return ability.canMirror;
            // Like COPY_LINK, this is shown whenever a valid ability is passed.
            case QR_CODE:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Two actions are equal exactly when their action strings are equal, whatever instances
        // they are.
        return (obj instanceof ContentAction) && getAction().equals(((ContentAction) obj).getAction());
    }


    @Override
    public int hashCode() {
        // The hash depends only on the action string, which keeps it consistent with equals: with
        // string hash h the result is (17 + h) * 37, wrapping on int overflow.
        int result = 17;
        result = (result + getAction().hashCode()) * 37;
        return result;
    }

    /**
     * Restricts annotated parameters, such as the constructor's, to the ten constants below.
     * SOURCE retention means the check exists only at build time, not at run time.
     */
    @StringDef({DELETE, UPLOAD_NEW_VERSION, COPY_LINK, OPEN_WITH, DOWNLOAD, MOVE, EDIT_PERMISSIONS, MIRROR, MIRROR_PERMISSIONS, QR_CODE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
    }

    public static final String DELETE = "DELETE";
    public static final String UPLOAD_NEW_VERSION = "UPLOAD_NEW_VERSION";
    public static final String COPY_LINK = "COPY_LINK";
    public static final String OPEN_WITH = "OPEN_WITH";
    public static final String DOWNLOAD = "DOWNLOAD";
    public static final String MOVE = "MOVE";
    public static final String EDIT_PERMISSIONS = "EDIT_PERMISSIONS";
    public static final String MIRROR = "MIRROR";
    public static final String MIRROR_PERMISSIONS = "MIRROR_PERMISSIONS";
    public static final String QR_CODE = "QR_CODE";
}
