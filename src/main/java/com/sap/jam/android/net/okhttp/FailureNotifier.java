package com.sap.jam.android.net.okhttp;

import java.io.IOException;

/**
 * Hands a response and its error to one of the two failure handlers of {@link CallbackImpl}, chosen by the variant.
 */
public final class FailureNotifier implements Runnable {
    public final int variant;

    public final JResponse response;
    public final IOException error;

    public FailureNotifier(JResponse response, IOException error, int variant) {
        this.variant = variant;
        this.response = response;
        this.error = error;
    }

    @Override
    public void run() {
        // Only 0 selects CallbackImpl$1; every other value, negatives included, goes to
        // CallbackImpl$2.
        switch (variant) {
            case 0:
                CallbackImpl$1.deliverFailure(response, error);
                break;

            default:
                CallbackImpl$2.deliverFailure(this.response, this.error);
                break;
        }
    }
}
