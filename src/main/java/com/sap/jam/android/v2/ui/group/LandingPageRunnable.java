/*
 * Runnable that applies one of four scroll lock or unlock actions to a SIVWebView, chosen by the
 * id given at construction.
 */
package com.sap.jam.android.v2.ui.group;

import com.sap.jam.android.widget.SIVWebView;

public final class LandingPageRunnable implements Runnable {
    public final int id;

    public final SIVWebView webView;

    public LandingPageRunnable(SIVWebView sIVWebView, int n) {
        this.id = n;
        this.webView = sIVWebView;
    }

    @Override
    public final void run() {
        // Ids 0 to 2 pick lock on up, unlock on up and lock on down; any other id, such as 3,
        // unlocks after down.
        switch (this.id) {
            case 0:
                GroupDetailActivityV2$initializeLandingPage$2$1$1$onViewCreated$1.lockScrollOnUp(this.webView);
                return;
            case 1:
                GroupDetailActivityV2$initializeLandingPage$2$1$1$onViewCreated$1.unlockScrollOnUp(this.webView);
                return;
            case 2:
                GroupDetailActivityV2$initializeLandingPage$2$1$1$onViewCreated$1.lockScrollOnDown(this.webView);
                return;
            default:
                GroupDetailActivityV2$initializeLandingPage$2$1$1$onViewCreated$1.unlockScrollAfterDown(this.webView);
                return;
        }
    }
}
