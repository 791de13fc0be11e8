/*
 * Confirms an unfollow with a dialog showing the member's photo and full name. The positive button
 * passes that member to the Callback given to newInstance, and the negative button only closes the
 * dialog.
 */
package com.sap.jam.android.member.friendship.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.sap.jam.android.R;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.db.models.Member;

public class UnfollowDialogFragment extends DialogFragment {

    private static final String ARG_MEMBER = "member";

    /**
     * Set by newInstance, or read back from the arguments in onCreateDialog when the dialog is
     * rebuilt.
     */
    private Member mMember;

    private Callback mCallback;

    /**
     * The member is kept in the arguments too; the callback is held only in a field, so a dialog
     * rebuilt by the system has none.
     */
    public static UnfollowDialogFragment newInstance(Member member, Callback callback) {
        UnfollowDialogFragment dialogFragment = new UnfollowDialogFragment();

        dialogFragment.mMember = member;
        dialogFragment.mCallback = callback;
        Bundle args = new Bundle();
        args.putParcelable(ARG_MEMBER, member);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    /**
     * Static accessors the positive-button listener uses to reach the private callback and member.
     */
    public static Callback getCallback(UnfollowDialogFragment fragment){
        return fragment.mCallback;
    }

    public static Member getMember(UnfollowDialogFragment fragment){
        return fragment.mMember;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflated with no parent, because the AlertDialog hosts the view through setView.
        View dialogView = View.inflate(getActivity(), R.layout.lay_unfollow_dialog, null);

        ImageView memberPhoto = dialogView.findViewById(R.id.imv_member_photo);
        TextView memberFullName = dialogView.findViewById(R.id.txv_member_full_name);

        // Requires the member passed to newInstance; a rebuilt dialog reads it back.
        if (mMember == null) {
            mMember = getArguments().getParcelable(ARG_MEMBER);
        }
        // The photo is fetched by member id into the dialog's image view.
        GuiUtility.fetchProfilePhoto(getActivity(), memberPhoto, mMember.id);
        memberFullName.setText(mMember.fullName);

        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .setPositiveButton(getString(R.string.txt_undo_bnt_unfollow), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no callback, pressing the positive button only dismisses the
                        // dialog, and no unfollow is sent.
                        if (getCallback(UnfollowDialogFragment.this) != null) {
                            getCallback(UnfollowDialogFragment.this).onClickUnfollow(getMember(UnfollowDialogFragment.this));
                        }
                    }
                })
                .setNegativeButton(getResources().getString(android.R.string.cancel), null)
                .create();

        // Colours are set on show because AlertDialog.getButton returns the buttons only once the
        // dialog has been created.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(GuiUtility.getLinkColor(getActivity()));
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(GuiUtility.getLinkColor(getActivity()));
            }
        });

        return alertDialog;
    }

    /**
     * Receives the member when the user confirms; MemberFriendshipListFragment implements it to
     * send the unfollow.
     */
    public interface Callback {
        void onClickUnfollow(Member unfollowMember);
    }
}
