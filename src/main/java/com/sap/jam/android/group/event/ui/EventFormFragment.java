package com.sap.jam.android.group.event.ui;

import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;

/**
 * The create and edit event forms, web pages that HybridNavigation opens by this class name in
 * FragmentContainerActivity with the form's URL.
 */
public final class EventFormFragment extends BaseHybridFragment {
}
