/*
 * Binds a string resource, not views: the constructors read the event URI text from the context's
 * resources into the activity's eventUriStr field. No view or target is kept, so unbind has
 * nothing to clear and can be called any number of times.
 */
package com.sap.jam.android.group.event.ui;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.sap.jam.android.R;

public class EventDetailActivity_ViewBinding implements Unbinder {
    public EventDetailActivity_ViewBinding(EventDetailActivity target) {
        // The activity itself is passed as the Context that supplies the resources.
        this(target, target);
    }

    @Deprecated
    public EventDetailActivity_ViewBinding(EventDetailActivity target, View source) {
        this(target, source.getContext());
    }

    public EventDetailActivity_ViewBinding(EventDetailActivity target, Context context) {
        target.eventUriStr = context.getResources().getString(R.string.event_uri);
    }

    @Override
    public void unbind() {
    }
}
