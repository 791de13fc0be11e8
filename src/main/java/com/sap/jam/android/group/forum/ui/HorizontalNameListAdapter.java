/*
 * Keeps an ordered list of name and URI pairs of one kind, member or content item, and shows them
 * in a horizontal RecyclerView. Each row shows a name with a button that removes that pair. A
 * footer row acts as "add more" and reports the adapter's kind to the Callback. add accepts only
 * pairs with a non-empty name and a URI that fully matches the kind's pattern, and uris() returns
 * the URIs in insertion order.
 */
package com.sap.jam.android.group.forum.ui;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.widget.rcv.RcvAdapterWithHF;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 *  Provides a tool for adding name and uuid in a horizontal list control and the Uris
 */
public class HorizontalNameListAdapter extends RcvAdapterWithHF<HorizontalNameListAdapter.NameViewHolder> {

    /**
     * Whole-string match, so "Members('abc123')" passes but any prefix or suffix around it fails.
     */
    private static final String REGEX_MEMBER_URI = "Members\\('[a-zA-Z0-9]+'\\)";
    /**
     * For example "ContentItems(Id='a1',ContentItemType='Photo')" matches.
     */
    private static final String REGEX_CONTENT_ITEM_URI = "ContentItems\\(Id='[a-zA-Z0-9]+',ContentItemType='[a-zA-Z]+'\\)";

    public interface Callback {
        void onClickAddMore(Type type);
    }

    public enum Type {
        MEMBER,
        CONTENT_ITEM
    }


    private Context context;

    // list of names and uuids, we must to show in the horizontal name list view
    private List<Pair<String, String>> nameAndUris;

    private Callback callback;

    /**
     * Fixed at construction; it selects the validation pattern and is passed back in
     * onClickAddMore.
     */
    private Type type;

    public HorizontalNameListAdapter(Context context, Type type) {
        super();
        this.context = context;
        this.type = type;
        this.nameAndUris = new ArrayList<>();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * add a uri and related name for computing the at mentions
     */
    public boolean add(Pair<String, String> nameAndUri) {
        // Duplicates are not checked, so the same pair added twice shows twice.
        if (validateNameAndUri(nameAndUri)) {
            nameAndUris.add(nameAndUri);
            notifyDataSetChanged();
            return true;
        } else
            return false;
    }

    /**
     * validate the name and rui
     */
    public boolean validateNameAndUri(Pair<String, String> pair) {
        if (StringUtility.isEmpty(pair.first))
            return false;
        // A null type matches neither branch, so every pair is rejected.
        if (Type.MEMBER.equals(type))
            return Pattern.matches(REGEX_MEMBER_URI, pair.second);
        if (Type.CONTENT_ITEM.equals(type))
            return Pattern.matches(REGEX_CONTENT_ITEM_URI, pair.second);
        return false;
    }

    /**
     * remome a uri and related name for computing the at mentions
     */
    public boolean remove(Pair<String, String> nameAndUri) {
        // Pair equality compares both name and URI, and only the first equal pair is removed.
        if(nameAndUris.remove(nameAndUri)) {
            notifyDataSetChanged();
            return true;
        } else
            return false;
    }

    /**
     * return the ArrayList of Uris for building url parameters
     */
    public ArrayList<String> uris() {
        // A new list is built on each call, so changes to it do not affect the adapter.
        ArrayList<String> uris = new ArrayList<>();
        for (Pair<String, String> pair : nameAndUris)
            uris.add(pair.second);
        return uris;
    }

    /**
     * The footer is always present, so the view shows the "add more" row even when no pairs exist.
     */
    @Override
    public boolean useFooter() {
        return true;
    }

    @Override
    public boolean useHeader() {
        return false;
    }

    @Override
    public NameViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.card_horizontal_name_item_layout, parent, false);
        return new NameViewHolder(itemView);
    }

    @Override
    public NameViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindFooterView(final NameViewHolder holder, int pos) {
        // The footer reuses the row layout but turns the remove button into an add icon tinted
        // with the link color.
        holder.removeBtn.setImageResource(R.drawable.ic_add_black_24dp);
        holder.removeBtn.setColorFilter(GuiUtility.getLinkColor(context));
        holder.removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, tapping add more does nothing.
                if (callback != null)
                    callback.onClickAddMore(type);
            }
        });

        holder.nameTxv.setText(R.string.forum_add_item_add_more);
        holder.nameTxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label forwards to the button, so both parts of the footer trigger
                // the same callback.
                holder.removeBtn.performClick();
            }
        });
    }

    @Override
    public void onBindHeaderView(NameViewHolder holder, int pos) {
        /* no header */
    }

    @Override
    public int getBasicItemType(int position) {
        return 0;
    }

    @Override
    public NameViewHolder onCreateBasicItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.card_horizontal_name_item_layout, parent, false);
        return new NameViewHolder(itemView);
    }

    @Override
    public void onBindBasicItemView(NameViewHolder holder, final int position) {
        // The position is captured at bind time; it stays valid because add and remove call
        // notifyDataSetChanged, which rebinds every row.
        holder.removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(nameAndUris.get(position));
            }
        });
        holder.nameTxv.setText(nameAndUris.get(position).first);
    }

    @Override
    public int getBasicItemCount() {
        return (nameAndUris == null ? 0 : nameAndUris.size());
    }

    public static class NameViewHolder extends RecyclerView.ViewHolder {

        ImageButton removeBtn;
        TextView    nameTxv;

        public NameViewHolder(View iv) {
            super(iv);
            // Rows and the footer inflate the same layout, so both views exist in either case.
            removeBtn = (ImageButton)iv.findViewById(R.id.card_horizontal_name_item_remove);
            nameTxv = (TextView)iv.findViewById(R.id.card_horizontal_name_item_name);
        }
    }
}
