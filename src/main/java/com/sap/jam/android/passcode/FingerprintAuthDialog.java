/*
 * Runs one fingerprint authentication each time the dialog comes to the front and hands the
 * outcome to the hosting activity. The crypto object must be set with setCryptoObject before the
 * dialog resumes, since onResume passes it to FingerprintManager.authenticate. onAttach takes the
 * host as Callback, so a host that does not implement it fails there with a ClassCastException.
 * Each onResume makes a new CancellationSignal that the next onPause cancels, so listening lasts
 * only while the dialog is in front. Success and the cancel button both dismiss before calling
 * back, and the status text shows misses, hints and errors in between.
 */
package com.sap.jam.android.passcode;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.sap.jam.android.R;

import butterknife.Unbinder;

/**
 * Asks for a fingerprint while shown. A recognised finger closes the dialog and reports the
 * result (with the crypto object it unlocked) to the host's Callback; Cancel closes it and reports
 * onCancelled, so the host goes back to the passcode field.
 */
public class FingerprintAuthDialog extends DialogFragment {

    /** Implemented by the host activity. */
    public interface Callback {
        void onAuthenticated(FingerprintManager.AuthenticationResult result);

        void onCancelled();
    }

    /**
     * Bound in onCreateView and released in onDestroyView, so these fields are only usable between
     * those two calls.
     */
    ImageView mIcon;
    TextView mStatusTxv;
    Button mCancelBtn;

    /**
     * May be null, in which case authenticate runs without a crypto object.
     */
    private FingerprintManager.CryptoObject mCryptoObject;
    /**
     * Replaced on every onResume; cancelling it in onPause ends that particular authenticate call,
     * and the next resume starts a fresh one.
     */
    private CancellationSignal mCancellationSignal;
    private Callback mCallback;
    private Unbinder mUnbinder;

    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        mCryptoObject = cryptoObject;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCallback = (Callback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fingerprint_dialog_container, container, false);
        mUnbinder = new FingerprintAuthDialog_ViewBinding(this, view);
        // The click goes to the static onFingerprintButtonClick with this dialog, which dismisses
        // and reports onCancelled.
        mCancelBtn.setOnClickListener(v -> onFingerprintButtonClick(this, v));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        FingerprintManager fingerprintManager = requireContext().getSystemService(FingerprintManager.class);
        mCancellationSignal = new CancellationSignal();
        // Flags are 0 and the handler is null, so the callbacks below arrive on the main looper
        // and may update views directly.
        fingerprintManager.authenticate(mCryptoObject, mCancellationSignal, 0,
                new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        dismiss();
                        mCallback.onAuthenticated(result);
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        // A finger was read but not matched; authentication keeps listening, so
                        // only the status text changes and the dialog stays open.
                        mStatusTxv.setText(R.string.fingerprint_not_recognized);
                    }

                    @Override
                    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                        mStatusTxv.setText(helpString);
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        // Errors can also arrive after onPause has cancelled the signal; the check
                        // keeps such a late report from writing to a text view field that is null.
                        if (mStatusTxv != null) {
                            mStatusTxv.setText(errString);
                        }
                    }
                }, null);
    }

    @Override
    public void onPause() {
        // Stops listening for fingers while the dialog is not in front.
        mCancellationSignal.cancel();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Releases the bound views before the superclass tears the view down; the view fields must
        // not be used after this.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    /** Cancel: back to the passcode field. */
    public static void onFingerprintButtonClick(FingerprintAuthDialog dialog, View view) {
        // Static so the click lambda can call it with the dialog; it reads the callback that
        // onAttach stored.
        dialog.dismiss();
        dialog.mCallback.onCancelled();
    }
}
