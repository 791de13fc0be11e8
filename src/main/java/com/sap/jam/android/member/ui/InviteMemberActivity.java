/*
 * Searches members as the user types and starts an invitation to a group. Each text change trims
 * the input into memberInputContent and calls filterNames. filterNames cancels the previous
 * autocomplete call held in membersCall, then either hides all result views for empty input or
 * queries Members_Autocomplete. A tapped result that has an email, or the invite text shown for a
 * private_external group when nothing matches a valid email, opens CommentOfMemberInviteActivity
 * with that email and groupUuid. A RESULT_OK from that screen is passed back and closes this one.
 */
package com.sap.jam.android.member.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.common.util.Toasts;
import com.sap.jam.android.db.models.Member;
import com.sap.jam.android.db.models.ODataCollection;
import com.sap.jam.android.experiment.network.ContextResponseListener;
import com.sap.jam.android.experiment.network.DefaultNetworkCallback;
import com.sap.jam.android.experiment.network.ODataParamOptions;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.group.member.ui.CommentOfMemberInviteActivity;
import com.sap.jam.android.net.okhttp.LowLevelNetworkEngine;

import java.util.List;

import retrofit2.Call;

public class InviteMemberActivity extends BaseActivity {

    /**
     * Maximum number of suggestions requested per query.
     */
    private static final int TOP_COUNT = 20;
    /**
     * Request code for the invitation screen, checked in onActivityResult.
     */
    public static final int SEND_INVITE_REQUEST_CODE = 48;
    private String groupUuid;
    private EditText memberInput;
    private ListView memberList;
    /**
     * Holds either the trimmed search text or the email of a tapped member; whichever was set last
     * is what jumpToCommentActivity sends.
     */
    private String memberInputContent;
    /**
     * Last successful result list; item clicks index it by position, relying on the adapter
     * holding the same items in the same order.
     */
    private List<Member> members;
    private MemberAdapter memberAdapter;
    private String groupType;
    private TextView inviteTxv;
    private TextView noSearchResultTxv;
    /**
     * The only autocomplete call tracked, so only the latest one can be cancelled.
     */
    private Call<ODataCollection<Member>> membersCall;

    private void filterNames(String content) {
        // Cancelling first keeps just one query in flight, the one for the current text.
        cancelRequest();
        if (StringUtility.isEmpty(content)) {
            // Empty input hides the list, the "no result" text and the invite option.
            memberList.setVisibility(View.GONE);
            noSearchResultTxv.setVisibility(View.GONE);
            inviteTxv.setVisibility(View.GONE);
        } else {
            // Asks for at most TOP_COUNT members matching the text, which is passed as the Query
            // parameter.
            membersCall = getODataAPIService().members("Members_Autocomplete", new
                    ODataParamOptions().setTop(TOP_COUNT).setParam("Query", content).buildParamsMap());
            membersCall.enqueue(DefaultNetworkCallback.create(new ContextResponseListener<ODataCollection<Member>>(this) {
                @Override
                public void onFailed(ResponseError error) {
                    Toasts.showCenterLong(InviteMemberActivity.this, getString(R.string.sap_jam_error_request_failed));
                    super.onFailed(error);
                }

                @Override
                public void onSuccess(ODataCollection<Member> result) {
                    members = result.items;
                    // With no matches, a private_external group shows the invite text for input
                    // that isValidEmail accepts and the no-result text for anything else. Other
                    // group types always show the no-result text.
                    if (members.size() == 0) {
                        if ("private_external".equals(groupType)) {
                            if (StringUtility.isValidEmail(content)) {
                                memberList.setVisibility(View.GONE);
                                noSearchResultTxv.setVisibility(View.GONE);
                                inviteTxv.setVisibility(View.VISIBLE);
                            } else {
                                memberList.setVisibility(View.GONE);
                                noSearchResultTxv.setVisibility(View.VISIBLE);
                                inviteTxv.setVisibility(View.GONE);
                            }
                        } else {
                            memberList.setVisibility(View.GONE);
                            noSearchResultTxv.setVisibility(View.VISIBLE);
                            inviteTxv.setVisibility(View.GONE);
                        }
                    } else {
                        memberList.setVisibility(View.VISIBLE);
                        noSearchResultTxv.setVisibility(View.GONE);
                        inviteTxv.setVisibility(View.GONE);
                        // Clearing before adding makes the list show only this query's matches.
                        memberAdapter.clear();
                        memberAdapter.addAll(members);
                    }
                }
            }));
        }
    }

    private void jumpToCommentActivity() {
        Intent intent = new Intent(this, CommentOfMemberInviteActivity.class);
        intent.putExtra("email", memberInputContent);
        intent.putExtra("GROUP_UUID", groupUuid);
        startActivityForResult(intent, SEND_INVITE_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful invitation closes this screen; a cancelled one returns the user to the
        // search.
        if (requestCode == SEND_INVITE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_member);
        groupUuid = getIntent().getStringExtra("GROUP_UUID");
        // Only the value "private_external" changes behaviour, allowing an email invitation for
        // unmatched input.
        groupType = getIntent().getStringExtra("group_type");
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
        // A TITLE extra, when present, replaces the default invite title.
        String title = getIntent().getStringExtra("TITLE");
        if (title != null) {
            setTitle(title);
        } else {
            setTitle(R.string.sap_jam_invite_member);
        }
        memberInput = (EditText) findViewById(R.id.member_input);
        memberList = (ListView) findViewById(R.id.member_list);
        memberAdapter = new MemberAdapter(this);
        memberList.setAdapter(memberAdapter);
        noSearchResultTxv = (TextView) findViewById(R.id.no_search_result);
        inviteTxv = (TextView) findViewById(R.id.invite);
        inviteTxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToCommentActivity();
            }
        });
        memberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A tap on a member whose email is null does nothing.
                String email = members.get(position).email;
                if (email != null) {
                    memberInputContent = email;
                    jumpToCommentActivity();
                }
            }
        });
        memberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Each keystroke triggers a query on the trimmed text, so "  bob " is searched as
                // "bob".
                memberInputContent = charSequence.toString().trim();
                filterNames(memberInputContent);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any pending autocomplete call once the activity is destroyed.
        cancelRequest();
    }

    private void cancelRequest() {
        LowLevelNetworkEngine.cancelSilently(membersCall);
    }

}
