/*
 * Decides by the device locale's country whether users see this combined license-and-privacy
 * screen or EulaActivity. The screen builds its note from five string pieces, two of them
 * clickable links that open EulaAndPrivacyContentActivity. Accepting stores true in its own
 * SharedPreferences file, sets result code 215 and finishes. checkEulaAndPrivacyAcceptance is the
 * entry point other screens call: it starts the screen for that locale and returns false when that
 * screen's flag is unset, and returns true otherwise.
 */
package com.sap.jam.android.eula;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sap.jam.android.R;
import com.sap.jam.android.common.JamApp;
import com.sap.jam.android.common.ui.activity.BaseActivity;

import java.util.Locale;

public class EulaAndPrivacyStatementDialogActivity extends BaseActivity {
    public static final String SP_KEY_IS_EULA_AND_PRIVACY_ACCEPTED = "SP_KEY_IS_EULA_AND_PRIVACY_ACCEPTED";

    private static final String TAG = "EulaAndPrivacyStatementDialogActivity";

    private static final String EULA_AND_PRIVACY_SP_FILE_NAME = "EULA_AND_PRIVACY_STATEMENT_ACCEPT_STATUS";
    private String mParentActivityName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eula_and_privacy_statement_dialog);
        setTitle(R.string.eula_and_privacy_statement_title);

        mParentActivityName = getIntent().getStringExtra("extra_data");

        final TextView textView = (TextView) findViewById(R.id.eula_and_privacy_statement_tips);
        // setText replaces any earlier content, then each append adds the next piece in order.
        // Without LinkMovementMethod, the ClickableSpans would not react to taps.
        textView.setText(getString(R.string.eula_and_privacy_statement_note_part1));
        textView.append(getSpannableString(getString(R.string.eula_and_privacy_statement_note_eula_link)));
        textView.append(getText(R.string.eula_and_privacy_statement_note_part2));
        textView.append(getSpannableString(getString(R.string.eula_and_privacy_statement_note_privacy_link)));
        textView.append(getText(R.string.eula_and_privacy_statement_note_part3));
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        Button acceptButton = (Button)findViewById(R.id.accept_and_agree_button);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markEulaAndPrivacyAccepted();
                // A caller that used startActivityForResult receives 215. Plain startActivity, as
                // used in checkEulaAndPrivacyAcceptance, ignores it.
                setResult(215);
                finish();
            }
        });

        Button rejectButton = (Button)findViewById(R.id.reject_button);
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reject closes this activity and every activity below it in the task, and nothing
                // is saved.
                finishAffinity();
            }
        });
    }

    /**
     * Covers the whole string with both a click span and a color span. With INCLUSIVE_EXCLUSIVE,
     * text inserted at the start would join the spans, but text added at the end would not.
     */
    private SpannableString getSpannableString(String str) {
        SpannableString spannableString = new SpannableString(str);

        CustomClickableSpan clickableSpan = new CustomClickableSpan(str);
        spannableString.setSpan(clickableSpan, 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#021BA0"));
        spannableString.setSpan(foregroundColorSpan, 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Tells the two links apart by their text: the span keeps the string it was built from, and
     * onClick compares it with the EULA link resource, so any other text opens the privacy
     * statement. If the two link strings were equal, both links would open the license.
     */
    public class CustomClickableSpan extends ClickableSpan {
        private String mStr = "";
        public CustomClickableSpan(String str) {
            super();
            mStr = str;
        }

        @Override
        public void onClick(View widget) {
            if(mStr.equals(getString(R.string.eula_and_privacy_statement_note_eula_link))) {
                EulaAndPrivacyContentActivity.actionStartEula(EulaAndPrivacyStatementDialogActivity.this);
            } else {
                EulaAndPrivacyContentActivity.actionStartPrivacyStatement(EulaAndPrivacyStatementDialogActivity.this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // handle back button here
        // if this activity is launched from LoginActivity, let's pop back to it when back key is pressed
        final boolean isLaunhcedFromLoginActivity = "LoginActivity".equals(mParentActivityName);
        if (isLaunhcedFromLoginActivity) {
            finish(); //finish this activity only
        } else {
            finishAffinity(); //close all activities and the app
        }
    }

    /**
     * Reads only the combined flag. EulaActivity keeps a separate file and flag, so accepting on
     * one screen does not mark the other as accepted.
     */
    public static boolean readEulaAcceptStatus() {
        final SharedPreferences bravo = JamApp.getAppContext().getSharedPreferences(EULA_AND_PRIVACY_SP_FILE_NAME, Context.MODE_PRIVATE);
        return bravo.getBoolean(SP_KEY_IS_EULA_AND_PRIVACY_ACCEPTED, false);
    }

    private static void saveEulaAndPrivacyAcceptStatus(boolean isEulaAccepted) {
        final SharedPreferences bravo = JamApp.getAppContext().getSharedPreferences(EULA_AND_PRIVACY_SP_FILE_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = bravo.edit();
        editor.putBoolean(SP_KEY_IS_EULA_AND_PRIVACY_ACCEPTED, isEulaAccepted);
        editor.apply();

    }

    public static void clearEulaAndPrivacyAcceptStatus() {
        saveEulaAndPrivacyAcceptStatus(false);
    }

    public static void markEulaAndPrivacyAccepted() {
        saveEulaAndPrivacyAcceptStatus(true);
    }

    /**
     * Compares the default locale's country code with China's, ignoring case. For example, country
     * CN uses this screen, while US or an empty country uses EulaActivity.
     */
    public static boolean checkEulaAndPrivacyAcceptance(Context context) {
        String deviceCountry = Locale.getDefault().getCountry();
        String chineseCountry = Locale.CHINA.getCountry();

        if(chineseCountry.equalsIgnoreCase(Locale.getDefault().getCountry())) {
            if (!readEulaAcceptStatus()) {
                // extra_data carries the caller's simple class name, and onBackPressed here and in
                // EulaActivity uses it to decide whether Back only finishes the screen. A boolean
                // passcode extra is set alongside it.
                context.startActivity(new Intent(context, EulaAndPrivacyStatementDialogActivity.class).
                        putExtra("com.sap.jam.android.extras.EXTRA_PASSCODE_NEED_UNLOCK", true).
                        putExtra("extra_data", context.getClass().getSimpleName()));
                return false;
            }
        } else {
            if (!EulaActivity.readEulaAcceptStatus()) {
                context.startActivity(new Intent(context, EulaActivity.class).
                        putExtra("com.sap.jam.android.extras.EXTRA_PASSCODE_NEED_UNLOCK", true).
                        putExtra("extra_data", context.getClass().getSimpleName()));
                return false;
            }
        }
        // True only when the flag of the screen chosen for the current locale is set, because the
        // other screen's flag is never read on this path.
        return true;
    }

    /**
     * Shows a dialog that Back cannot dismiss, whose two buttons open the license or privacy page.
     * It always returns false and never reads or writes any acceptance flag.
     */
    public static boolean checkEulaAndPrivacyAcceptance2(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.eula_and_privacy_statement_title)
                .setMessage(R.string.eula_and_privacy_statement_note_part1)
                .setPositiveButton(R.string.privacy_dialog_eula, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        EulaAndPrivacyContentActivity.actionStartEula(context);
                    }
                })
                .setNegativeButton(R.string.privacy_dialog_privacy_statement, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        EulaAndPrivacyContentActivity.actionStartPrivacyStatement(context);
                    }
                })
                .setCancelable(false)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                    }
                })
                .create().show();
        return false;
    }
}
