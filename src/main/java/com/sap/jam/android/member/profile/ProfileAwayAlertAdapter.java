/*
 * Lists a member's away alerts as link-coloured text rows built from member_detail_item. The
 * constructor filters the given alerts once into its own list. getCount, getItem and populateRow
 * all read that filtered list, so positions index the filtered alerts, not the caller's list.
 */
package com.sap.jam.android.member.profile;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.adapter.JamBaseAdapter;
import com.sap.jam.android.common.ui.adapter.ViewHolder;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.db.models.AwayAlert;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProfileAwayAlertAdapter extends JamBaseAdapter
{
    /**
     * Private copy holding only the filtered alerts; later changes to the caller's list are not
     * seen.
     */
    private List<AwayAlert> alerts;

    public ProfileAwayAlertAdapter(final Context context, final List<AwayAlert> alerts) {
        super(context, R.layout.member_detail_item);
        this.alerts = new ArrayList<AwayAlert>();
        // Only enabled alerts that have not ended yet are shown
        for (final AwayAlert alert : alerts) {
            // The current time is read again for each alert. An alert ending exactly now is
            // dropped because the comparison is strict.
            if (alert.enabled && alert.endAt.getTime() > new Date().getTime()) {
                this.alerts.add(alert);
            }
        }
    }

    @Override
    public ViewHolder createViewHolder(final View view) {
        final ProfileAwayAlertViewHolder profileAwayAlertViewHolder = new ProfileAwayAlertViewHolder();
        // The row's name TextView is reused to show the alert's date range.
        profileAwayAlertViewHolder.awayAlert = (TextView)view.findViewById(R.id.member_detail_name);
        return profileAwayAlertViewHolder;
    }

    @Override
    public int getCount() {
        return (this.alerts != null) ? this.alerts.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        return this.alerts.get(position);
    }

    @Override
    public void populateRow(final ViewHolder viewHolder, int position) {
        final AwayAlert awayAlert = this.alerts.get(position);
        final ProfileAwayAlertViewHolder profileAwayAlertViewHolder = (ProfileAwayAlertViewHolder)viewHolder;
        profileAwayAlertViewHolder.awayAlert.setTextColor(GuiUtility.getLinkColor(this.context));
        // All-day alerts show dates only. Other alerts show date and time. Both fill the same
        // format string with the start first and the end second.
        if (awayAlert.allDay) {
            profileAwayAlertViewHolder.awayAlert.setText(String.format(this.context.getString(R.string.away_alert_from_date_to_date_string), GuiUtility.shortDate(this.context, awayAlert.startAt.getTime()), GuiUtility.shortDate(this.context, awayAlert.endAt.getTime())));
        }
        else {
            profileAwayAlertViewHolder.awayAlert.setText(String.format(this.context.getString(R.string.away_alert_from_date_to_date_string), GuiUtility.shortDateWithTime(this.context, awayAlert.startAt.getTime()), GuiUtility.shortDateWithTime(this.context, awayAlert.endAt.getTime())));
        }
    }

    public static class ProfileAwayAlertViewHolder extends ViewHolder
    {
        /**
         * The single text view a row fills.
         */
        TextView awayAlert;
    }
}
