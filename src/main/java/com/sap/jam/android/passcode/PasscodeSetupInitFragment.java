/*
 * First setup screen offering Continue and Skip buttons, whose clicks are forwarded to the hosting
 * context through the Callback interface. The host is captured in onAttach, and the buttons are
 * looked up and wired in onViewCreated once the view exists.
 */
package com.sap.jam.android.passcode;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.fragment.BaseSupportFragment;

public final class PasscodeSetupInitFragment extends BaseSupportFragment {
    /**
     * Implemented by the host activity to receive the two button choices.
     */
    public interface Callback {
        void onContinue();
        void onSkip();
    }

    private View continueBtn;
    private View skipBtn;

    private Callback initCallback;

    public static final String TAG_BACKSTACK = "PasscodeSetupInitFragment:TAG_BACKSTACK";
    public static final Companion Companion = new Companion();

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // A host that doesn't implement Callback is silently ignored, leaving initCallback null so
        // both buttons do nothing.
        if (context instanceof Callback) {
            initCallback = (Callback) context;
        }
    }

    @Override public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_passcode_setup_init, container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View temp = view.findViewById(R.id.passcode_setup_init_continue);
        continueBtn = temp;
        temp = view.findViewById(R.id.passcode_setup_skip);
        skipBtn = temp;
        // The null checks let clicks pass harmlessly when no callback was attached.
        continueBtn.setOnClickListener(v -> {
            if (initCallback != null) {
                initCallback.onContinue();
            }
        });
        skipBtn.setOnClickListener(v -> {
            if (initCallback != null) {
                initCallback.onSkip();
            }
        });
    }

    /**
     * Holds no members; its constructor is private, so the only instance is the static Companion
     * field.
     */
    public static final class Companion {

        private Companion() {
        }
    }
}
