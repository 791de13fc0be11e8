/*
 * Binds the group_nav_item layout: a LinearLayout root holding an arrow image, an IconTextView
 * icon and a title text view. inflate creates the tree and delegates to bind. bind finds the three
 * children in a fixed order and builds the instance, or throws naming the first id it could not
 * find. The layout uses underscored ids that are exposed here as camel-case fields.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.IconTextView;

public final class GroupNavItemBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView iconArrow;

    /**
     * Typed as the app's IconTextView; if the view with this id in the layout is of another class,
     * the cast in bind throws ClassCastException.
     */
    @NonNull
    public final IconTextView itemIcon;

    @NonNull
    public final TextView itemTitleTxv;

    private GroupNavItemBinding(@NonNull final LinearLayout rootView, @NonNull final ImageView iconArrow, @NonNull final IconTextView itemIcon, @NonNull final TextView itemTitleTxv) {
        this.rootView = rootView;
        this.iconArrow = iconArrow;
        this.itemIcon = itemIcon;
        this.itemTitleTxv = itemTitleTxv;
    }

    @NonNull
    public static GroupNavItemBinding bind(@NonNull final View rootView) {
        int id;
        missingId:
        {
            // The layout ids are underscored (icon_arrow, item_icon, item_title_txv) while the
            // fields are camel case, so the failure message names the underscored id and not the
            // field.
            id = R.id.icon_arrow;
            ImageView iconArrow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_arrow);
            if(iconArrow != null)
            {
                // id is set before every lookup; e.g. with icon_arrow found and item_icon missing,
                // the throw below names item_icon.
                id = R.id.item_icon;
                IconTextView itemIcon = (IconTextView) ViewBindings.findChildViewById(rootView, R.id.item_icon);
                if(itemIcon != null)
                {
                    id = R.id.item_title_txv;
                    TextView itemTitleTxv = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_title_txv);
                    if(itemTitleTxv != null)
                    {
                        // Reached only when all three lookups succeeded; the root cast comes last,
                        // so a non-LinearLayout root fails here.
                        return new GroupNavItemBinding((LinearLayout)rootView, iconArrow, itemIcon, itemTitleTxv);
                    }
                }
            }
        }
        // Entered only by falling out of the labelled block after a null lookup.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static GroupNavItemBinding inflate(@NonNull final LayoutInflater inflater) {
        // No parent: the root gets no container layout params and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return this.getRootView();
    }

    @NonNull
    public static GroupNavItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout's own root, which bind expects;
        // attaching is done by addView and needs a non-null parent.
        final View root = inflater.inflate(R.layout.group_nav_item, parent, false);
        if(attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootView() {
        return this.rootView;
    }

}
