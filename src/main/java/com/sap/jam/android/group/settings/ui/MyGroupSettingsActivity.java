/*
 * Keeps the current frequency in mFrequency, where "off" means no emails, and the last choice
 * other than off in mLastOnFrequency, so turning the switch back on restores it. Neither a switch
 * flip nor a row tap changes the state directly. Both call saveFrequency, which patches the group
 * over OData. Only on success does it update the fields and the result intent, then redraw the
 * switch and list through updateList. The saved instance state carries the saved value, with its
 * result, and the last on frequency across recreation.
 */
package com.sap.jam.android.group.settings.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.util.UrlUtility;
import com.sap.jam.android.databinding.EmailFrequencyItemBinding;
import com.sap.jam.android.experiment.network.ContextResponseListener;
import com.sap.jam.android.experiment.network.DefaultNetworkCallback;
import com.sap.jam.android.net.okhttp.RequestBodyFactory;

import kotlin.Pair;
import okhttp3.ResponseBody;

/**
 * The user's email notification setting for one group (the "GROUP_UUID" extra): the switch turns
 * the emails on or off, and the list picks how often they come. Each change is saved to the
 * group's EmailFrequency; once saved, the result carries the new value under
 * "GROUP_EMAIL_FREQUENCY" with RESULT_OK.
 */
public class MyGroupSettingsActivity extends BaseActivity {

    /**
     * Sent when emails are turned off, and assumed when no frequency extra is given.
     */
    private static final String FREQUENCY_OFF = "off";
    /** The frequencies the list offers, in order, and their labels. */
    private static final String[] FREQUENCIES = {"immediate", "daily", "weekly"};
    /**
     * Matched to FREQUENCIES by index: row 1 shows email_frequency_daily and saves "daily".
     */
    private static final int[] FREQUENCY_LABELS = {
            R.string.email_frequency_immediate, R.string.email_frequency_daily, R.string.email_frequency_weekly};

    Switch mEmailFrequencySwitch;
    RecyclerView mEmailFrequencyRv;

    private String mGroupId;
    /**
     * Never null after onCreate: it holds the saved value, the extra, or "off".
     */
    private String mFrequency;
    /** The frequency the switch turns back on to. */
    private String mLastOnFrequency = FREQUENCIES[0];
    /** Whether a change has been saved and returned as the result. */
    private boolean mSaved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group_settings);
        new MyGroupSettingsActivity_ViewBinding(this);
        setTitle(R.string.my_group_settings);

        mGroupId = getIntent().getStringExtra("GROUP_UUID");
        mFrequency = getIntent().getStringExtra("GROUP_EMAIL_FREQUENCY");
        // The key is written only after a successful save, so its presence means the result must
        // be set again for the new activity.
        if (savedInstanceState != null && savedInstanceState.containsKey("GROUP_EMAIL_FREQUENCY")) {
            mFrequency = savedInstanceState.getString("GROUP_EMAIL_FREQUENCY");
            mSaved = true;
            setResult(Activity.RESULT_OK, new Intent().putExtra("GROUP_EMAIL_FREQUENCY", mFrequency));
        }
        if (mFrequency == null) {
            mFrequency = FREQUENCY_OFF;
        }
        // An incoming "weekly" becomes the frequency the switch returns to; an incoming "off"
        // keeps the default "immediate".
        if (!FREQUENCY_OFF.equals(mFrequency)) {
            mLastOnFrequency = mFrequency;
        }
        if (savedInstanceState != null) {
            // A saved value overrides the one just derived from the frequency.
            mLastOnFrequency = savedInstanceState.getString("LAST_ON_FREQUENCY", mLastOnFrequency);
        }

        mEmailFrequencyRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mEmailFrequencyRv.setAdapter(new FrequencyAdapter());
        // Set before the listener is attached, so this first state sends no save.
        mEmailFrequencySwitch.setChecked(!FREQUENCY_OFF.equals(mFrequency));
        updateList();
        mEmailFrequencySwitch.setOnCheckedChangeListener((button, checked) -> {
            // Acts only when the new state differs from the stored one. It flips the switch back
            // at once, so the switch keeps showing the stored value until the server accepts. That
            // reverse flip calls this listener again, but it matches and is ignored. Example:
            // stored "daily", the user turns the switch off, it springs back on, and save("off")
            // is sent.
            if (checked != !FREQUENCY_OFF.equals(mFrequency)) {
                button.setChecked(!checked);
                saveFrequency(checked ? mLastOnFrequency : FREQUENCY_OFF);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a saved change is written, so recreation without one falls back to the intent extra
        // and sets no result.
        if (mSaved) {
            outState.putString("GROUP_EMAIL_FREQUENCY", mFrequency);
        }
        outState.putString("LAST_ON_FREQUENCY", mLastOnFrequency);
    }

    private void updateList() {
        // After a save, this moves the switch to the stored state; the listener sees them match
        // and sends nothing.
        mEmailFrequencySwitch.setChecked(!FREQUENCY_OFF.equals(mFrequency));
        mEmailFrequencyRv.setVisibility(FREQUENCY_OFF.equals(mFrequency) ? View.GONE : View.VISIBLE);
        mEmailFrequencyRv.getAdapter().notifyDataSetChanged();
    }

    private void saveFrequency(final String frequency) {
        // The id is escaped for the OData key, giving Groups(<escaped id>).
        String groupUrl = "Groups(" + UrlUtility.escapeODataString(mGroupId) + ")";
        // No failure override is given, so on failure only the base listener's handling runs and
        // the screen keeps the old value.
        getODataAPIService().patchItem(groupUrl, RequestBodyFactory.create(new Pair<>("EmailFrequency", frequency)))
                .enqueue(DefaultNetworkCallback.create(new ContextResponseListener<ResponseBody>(this) {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        // The state changes only here, after the server accepts, so a failed save
                        // leaves every field and the result as they were.
                        mFrequency = frequency;
                        mSaved = true;
                        if (!FREQUENCY_OFF.equals(frequency)) {
                            mLastOnFrequency = frequency;
                        }
                        setResult(Activity.RESULT_OK, new Intent().putExtra("GROUP_EMAIL_FREQUENCY", frequency));
                        updateList();
                    }
                }));
    }

    private static final class FrequencyViewHolder extends RecyclerView.ViewHolder {
        final EmailFrequencyItemBinding binding;

        FrequencyViewHolder(EmailFrequencyItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final class FrequencyAdapter extends RecyclerView.Adapter<FrequencyViewHolder> {

        @Override
        public FrequencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FrequencyViewHolder(EmailFrequencyItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(FrequencyViewHolder holder, int position) {
            final String frequency = FREQUENCIES[position];
            holder.binding.emailFrequencyTv.setText(FREQUENCY_LABELS[position]);
            // INVISIBLE, unlike GONE, keeps the check mark's space in every row.
            holder.binding.emailFrequencyCheckMark.setVisibility(frequency.equals(mFrequency) ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(view -> {
                // Tapping the row already chosen sends nothing.
                if (!frequency.equals(mFrequency)) {
                    saveFrequency(frequency);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Always three rows. While emails are off, updateList hides the whole list.
            return FREQUENCIES.length;
        }
    }
}
