package com.sap.jam.android.common.ui.fragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The fragment state.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FState
{
    /** @see Fragment#onActivityCreated(Bundle)  */
    String ACTIVITY_CREATED = "ACTIVITY_CREATED";

    /** @see Fragment#onAttach(Activity) */
    String ATTACHED = "ATTACHED";

    /** @see Fragment#onCreate(Bundle) */
    String CREATED = "CREATED";

    /** @see Fragment#onDestroy() */
    String DESTROYED = "DESTROYED";

    /** @see Fragment#onDetach() */
    String DETACHED = "DETACHED";

    /** @see Fragment#onPause() */
    String PAUSED = "PAUSED";

    /** @see Fragment#onResume() */
    String RESUMED = "RESUMED";

    /** @see Fragment#onViewCreated(View, Bundle) */
    String VIEW_CREATED = "VIEW_CREATED";

    /** @see Fragment#onDestroyView() */
    String VIEW_DESTROYED = "VIEW_DESTROYED";
}
