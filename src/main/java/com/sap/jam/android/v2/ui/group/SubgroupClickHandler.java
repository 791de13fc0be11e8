/*
 * Click callback for a subgroup row. Tapping the group already shown just closes the list, while
 * tapping another group opens its detail screen and then closes the list.
 */
package com.sap.jam.android.v2.ui.group;

import com.sap.jam.android.v2.data.vo.GroupV2;
import com.pelreto.android.share.data.securedpersistency.IntentFactory;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SubgroupClickHandler extends Lambda implements Function1 {
    final SubgroupsActivity activity;
    final String groupId;

    public SubgroupClickHandler(String groupId, SubgroupsActivity activity) {
        super(1);
        this.groupId = groupId;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object group) {
        // The generic entry casts its argument to GroupV2, so any other type throws; on success it
        // returns Unit.
        invoke((GroupV2) group);
        return Unit.INSTANCE;
    }

    public final void invoke(GroupV2 groupV2) {
        Intrinsics.checkNotNullParameter(groupV2, "it");
        if (Intrinsics.areEqual(groupV2.getId(), this.groupId)) {
            this.activity.finish();
        } else {
            // The GROUP_UUID extra carries the tapped group's id; finish runs after the launch, so
            // this list does not stay beneath the new screen.
            IntentFactory.launchActivity(this.activity, GroupDetailActivityV2.class, new Pair[]{new Pair("GROUP_UUID", groupV2.getId())});
            this.activity.finish();
        }
    }
}
