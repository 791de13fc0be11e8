/*
 * Collects an optional comment and sends a group invite for the email and group UUID taken from
 * the starting intent. Choosing the send menu item runs sendInviteRequest, which raises mIsSending
 * and invalidates the menu so onCreateOptionsMenu swaps in a progress view and locks the comment
 * field. A success toasts, returns RESULT_OK and finishes. A 400 shows a non-cancelable dialog
 * with the server's message and finishes on OK. Any other failure toasts, clears the flag,
 * restores the menu and then passes the error to the listener's default handling.
 */
package com.sap.jam.android.group.member.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.sap.jam.android.R;
import com.sap.jam.android.common.json.Jamson;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.common.util.Toasts;
import com.sap.jam.android.db.models.ODataError;
import com.sap.jam.android.experiment.network.ContextResponseListener;
import com.sap.jam.android.experiment.network.DefaultNetworkCallback;
import com.sap.jam.android.experiment.network.ODataParamOptions;
import com.sap.jam.android.experiment.network.ParamOptions;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.experiment.service.ServiceLocator;

import okhttp3.ResponseBody;

public class CommentOfMemberInviteActivity extends BaseActivity {
    private static final String TAG = "CommentOfMemberInviteActivity";

    private EditText mCommentEdx;
    /**
     * True from the moment a request starts until a non-400 failure; onCreateOptionsMenu reads it
     * to choose between the progress and editable states.
     */
    private boolean mIsSending;
    private String email;
    private String groupUuid;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_inivte);
        setTitle(R.string.action_invite);
        mCommentEdx = findViewById(R.id.comment_edit_text);
        // The extra keys "email" and "GROUP_UUID" must match the keys used by whoever starts this
        // activity.
        email = getIntent().getStringExtra("email");
        groupUuid = getIntent().getStringExtra("GROUP_UUID");
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_member_invite, menu);
        MenuItem inviteMenuItem = menu.findItem(R.id.action_send);
        inviteMenuItem.setEnabled(true);
        // Runs again after each invalidateOptionsMenu call, so the field's enabled state and the
        // send item's look always follow mIsSending.
        if (mIsSending) {
            inviteMenuItem.setActionView(R.layout.indeterminant_progress);
            mCommentEdx.setEnabled(false);
            inviteMenuItem.expandActionView();
        }else{
            mCommentEdx.setEnabled(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void sendInviteRequest() {
        mIsSending = true;
        // Invalidating before the call is queued makes the progress view appear while the request
        // is pending.
        invalidateOptionsMenu();

        final ParamOptions paramOptions = new ODataParamOptions();
        final String comment = mCommentEdx.getText().toString();
        paramOptions.setParam("Id", groupUuid).setParam("Email", email);

        // Message is added only for a non-empty comment, so an empty field sends just Id and
        // Email.
        if (!StringUtility.isEmpty(comment)) {
            paramOptions.setParam("Message", comment);
        }

        getODataAPIService().groupInvite(paramOptions.buildParamsMap())
                .enqueue(DefaultNetworkCallback.create(new ContextResponseListener<ResponseBody>(this) {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        Toasts.showCenterShort(CommentOfMemberInviteActivity.this, getString(R.string.invite_action_succeed));
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailed(ResponseError responseError) {

                        // A 400 body is parsed as an OData error. Its message is shown only when
                        // error, error.error and error.error.message are all non-null; otherwise
                        // the generic failure text is used. mIsSending stays set because the only
                        // way out of the dialog is OK, which finishes the activity.
                        if (responseError.getStatus() == 400) {
                            final ODataError error = ServiceLocator.getService(Jamson.class).fromJson(responseError.getResponseString(), ODataError.class);
                            final AlertDialog inivePromptDialog = new AlertDialog.Builder(CommentOfMemberInviteActivity.this)
                                    .setMessage(error != null && error.error != null && error.error.message != null ? error.error.message.value : getString(R.string.invite_action_failed)).setCancelable(false)
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }).create();

                            // The buttons are recoloured in the show listener, after the dialog
                            // has been shown.
                            inivePromptDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialog) {
                                    int linkColor = GuiUtility.getLinkColor(CommentOfMemberInviteActivity.this);
                                    inivePromptDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(linkColor);
                                    inivePromptDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(linkColor);
                                    inivePromptDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(linkColor);
                                }
                            });
                            inivePromptDialog.show();
                        } else {
                            Toasts.showCenterShort(CommentOfMemberInviteActivity.this, getString(R.string.invite_action_failed));
                            // Clearing the flag and rebuilding the menu brings back the send item
                            // and re-enables the comment field, so the user can try again.
                            mIsSending = false;
                            invalidateOptionsMenu();
                            super.onFailed(responseError);

                        }
                    }
                }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_send:
                // Returning true marks the item as handled, so it does not fall through to the
                // superclass.
                sendInviteRequest();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
