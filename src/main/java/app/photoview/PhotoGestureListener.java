/*
 * Gesture callbacks for a photo view: a long press is forwarded to the long-click listener held in
 * the shared SyncContext, and a fling is left unhandled.
 */
package app.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public final class PhotoGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final SyncContext photoView;

    public PhotoGestureListener(SyncContext photoView) {
        this.photoView = photoView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Fails fast with NullPointerException when built with a null context; returning false
        // leaves the fling unconsumed.
        Objects.requireNonNull(this.photoView);
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        SyncContext syncContext = this.photoView;
        // With no listener set a long press does nothing; otherwise the listener receives
        // syncContext.l as the view.
        View.OnLongClickListener listener = syncContext.v;
        if (listener != null) {
            listener.onLongClick(syncContext.l);
        }
    }
}
