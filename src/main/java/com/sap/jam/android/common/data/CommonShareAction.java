/*
 * Models the share options for an item as list entries. Each instance wraps one action string, and
 * asList builds the fixed pair offered to the user. The display getters switch on that string to
 * pick the name, icon glyph, icon color and typeface resources used by SimpleListItem and
 * IconTextView consumers. Equality and hashing both key on the string alone.
 */
package com.sap.jam.android.common.data;

import com.sap.jam.android.R;
import com.sap.jam.android.common.interfaces.SimpleListItem;
import com.sap.jam.android.widget.IconTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class CommonShareAction implements SimpleListItem, IconTextView.IconTypeFace {

    /**
     * Source-only marker for strings expected to be QR_CODE or SHARE_LINK. Nothing checks it at
     * runtime, so any string can reach the constructor.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
    }

    public static final String QR_CODE = "QR_CODE";
    public static final String SHARE_LINK = "SHARE_LINK";

    private String mAction;

    public CommonShareAction(@Action String action) {
        mAction = action;
    }

    /**
     * Builds a new list on each call, with SHARE_LINK first and QR_CODE second, so callers may
     * modify it freely.
     */
    public static List<CommonShareAction> asList() {
        List<CommonShareAction> actionList = new ArrayList<>();
        actionList.add(new CommonShareAction(SHARE_LINK));
        actionList.add(new CommonShareAction(QR_CODE));
        return actionList;
    }

    @Override
    public boolean equals(final Object obj) {
        // Equality rests only on the action string, which matches hashCode below.
        return obj instanceof CommonShareAction && getAction().equals(((CommonShareAction) obj).getAction());
    }

    public @Action String getAction() {
        return mAction;
    }

    @Override
    public int getDisplayIconColorRes() {
        // Each of the three display getters throws IllegalArgumentException for an action other
        // than the two constants.
        switch (getAction()) {
            case SHARE_LINK:
                return R.color.share_link_icon_color;
            case QR_CODE:
                return R.color.members_icon_color;
            default:
                throw new IllegalArgumentException("No such action!");
        }
    }

    @Override
    public int getDisplayIconRes() {
        switch (getAction()) {
            case SHARE_LINK:
                return R.string.icon_share;
            case QR_CODE:
                return R.string.icon_qr_code;
            default:
                throw new IllegalArgumentException("No such action!");
        }
    }

    @Override
    public int getDisplayNameRes() {
        switch (getAction()) {
            case SHARE_LINK:
                return R.string.share_link;
            case QR_CODE:
                return R.string.qr_code;
            default:
                throw new IllegalArgumentException("No such action!");
        }
    }


    @Override
    public int getIconTypeFace() {
        // Unlike the other getters, an unknown action doesn't throw here and falls back to
        // typeface 0.
        switch (getAction()) {
            case QR_CODE:
                return 1;
            case SHARE_LINK:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public int hashCode() {
        final int PRIME = 37;
        int result = 17;
        // With action hash h the result is 37 * (h + 17), so equal actions hash equally.
        result = PRIME * (getAction().hashCode() + result);
        return result;
    }

    @Override
    public boolean isVisible(final Object ... context) {
        // Visible only when at least one context argument of any type is passed and the action is
        // one of the two known constants.
        return context != null
                && context.length > 0
                && (getAction().equals(SHARE_LINK) || getAction().equals(QR_CODE));
    }
}
