/*
 * Screen that lists a group together with related groups so the user can pick one. onCreate loads
 * the current group from cache. When it arrives, handleGroupLoaded builds an id list from the
 * top-level group and its subgroup ids, loading the parent first when the current group is itself
 * a subgroup. loadSubgroups turns an id list into groups, and showSubgroups puts them in the
 * RecyclerView. The static methods take the activity and group id as explicit arguments so
 * observer objects can call them, and each step ignores results that are not SUCCESS or carry no
 * data.
 */
package com.sap.jam.android.v2.ui.group;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.v2.data.repository.GroupRepository;
import com.sap.jam.android.v2.data.util.Resource;
import com.sap.jam.android.v2.data.util.Status;
import com.sap.jam.android.v2.data.vo.GroupV2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SpreadBuilder;

public final class SubgroupsActivity extends BaseActivity {

    /**
     * Assigned in onCreate before any load starts; showSubgroups throws if it is still unset.
     */
    private RecyclerView groupsListRcv;

    public static void onGroupIdsChanged(SubgroupsActivity activity, String groupId, List list) {
        loadSubgroups(activity, groupId, list);
    }

    public static void collectSubgroupIds(MutableLiveData groupIds, Resource resource) {
        handleParentGroupLoaded(groupIds, resource);
    }

    public static void onGroupLoaded(SubgroupsActivity activity, String groupId, Resource resource) {
        handleGroupLoaded(activity, groupId, resource);
    }

    public static void onSubgroupsLoaded(SubgroupsActivity activity, String groupId, Resource resource) {
        showSubgroups(activity, groupId, resource);
    }

    /**
     * Loading states, error states and null data are skipped, so nothing happens until a SUCCESS
     * with a group arrives.
     */
    private static void handleGroupLoaded(SubgroupsActivity activity, String groupId, Resource resource) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(groupId, "$groupId");
        Intrinsics.checkNotNull(resource);
        if (resource.getStatus() == Status.SUCCESS) {
            Object data = resource.getData();
            if (data != null) {
                GroupV2 group = (GroupV2) data;
                //collect for next request
                MutableLiveData subGroupIds = new MutableLiveData();
                //check current is parent or sub
                if (group.getParentGroupId() == null) {
                    // the group itself followed by its subgroups
                    SpreadBuilder ids = new SpreadBuilder(2);
                    // For a top-level group "g" with subgroup ids ["a","b"] the list becomes
                    // ["g","a","b"]; a null subgroup array gives just ["g"].
                    ids.add(group.getId());
                    String[] subGroupsIds = group.getSubGroupsIds();
                    ids.addSpread(subGroupsIds == null ? new String[0] : subGroupsIds);
                    Object[] elements = ids.toArray(new String[ids.size()]);
                    Intrinsics.checkNotNullParameter(elements, "elements");
                    // A new ArrayList copy is stored, so the observer receives a resizable list
                    // rather than a fixed view over the array.
                    subGroupIds.setValue(elements.length == 0 ? new ArrayList<>() : new ArrayList<>(Arrays.asList(elements)));
                } else {
                    //get parent first
                    GroupRepository repository = GroupRepository.INSTANCE;
                    String parentGroupId = group.getParentGroupId();
                    Intrinsics.checkNotNull(parentGroupId);
                    // For a subgroup the list comes from the parent instead: GroupObserver id 2
                    // calls collectSubgroupIds with this same LiveData, so the list holds the
                    // parent and all of its subgroups, the current one included.
                    repository.loadGroupFromCache(parentGroupId).observe(activity, new GroupObserver(subGroupIds, 2));
                }
                // An observer added after setValue still receives the stored value once the
                // activity is active, so both branches reach it; each SUCCESS with data creates a
                // new LiveData and a new observer.
                subGroupIds.observe(activity, new SubgroupsObserver(activity, groupId, 2));
            }
        }
    }

    /**
     * Receives the parent group; a result that is not SUCCESS, or that has null data, leaves
     * groupIds unset, so nothing further loads.
     */
    private static void handleParentGroupLoaded(MutableLiveData groupIds, Resource resource) {
        Intrinsics.checkNotNullParameter(groupIds, "$groupIds");
        Intrinsics.checkNotNull(resource);
        if (resource.getStatus() == Status.SUCCESS) {
            Object data = resource.getData();
            if (data != null) {
                GroupV2 parentGroup = (GroupV2) data;
                // the parent group followed by its subgroups
                SpreadBuilder ids = new SpreadBuilder(2);
                // Example: parent "p" with subgroups ["a","b"] gives ["p","a","b"], and the
                // current subgroup is among them.
                ids.add(parentGroup.getId());
                String[] subGroupsIds = parentGroup.getSubGroupsIds();
                ids.addSpread(subGroupsIds == null ? new String[0] : subGroupsIds);
                Object[] elements = ids.toArray(new String[ids.size()]);
                Intrinsics.checkNotNullParameter(elements, "elements");
                groupIds.setValue(elements.length == 0 ? new ArrayList<>() : new ArrayList<>(Arrays.asList(elements)));
            }
        }
    }

    private static void loadSubgroups(SubgroupsActivity activity, String groupId, List list) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(groupId, "$groupId");
        GroupRepository repository = GroupRepository.INSTANCE;
        // A null list throws here, before any repository call.
        Intrinsics.checkNotNull(list);
        // Observed with the activity as lifecycle owner, so updates stop when it is destroyed.
        repository.loadGroupsFromCache(list).observe(activity, new SubgroupsObserver(activity, groupId, 0));
    }

    private static void showSubgroups(SubgroupsActivity activity, String groupId, Resource resource) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(groupId, "$groupId");
        Intrinsics.checkNotNull(resource);
        if (resource.getStatus() == Status.SUCCESS) {
            Object data = resource.getData();
            if (data != null) {
                List subGroups = (List) data;
                RecyclerView groupsListRcv = activity.groupsListRcv;
                if (groupsListRcv == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("groupsListRcv");
                    throw null;
                }
                // Each SUCCESS replaces the whole adapter; the click handler gets groupId, so
                // tapping the current group just closes this screen.
                groupsListRcv.setAdapter(new SubgroupsAdapter(subGroups,
                        new SubgroupClickHandler(groupId, activity)));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subgroups);

        groupsListRcv = findViewById(R.id.group_list_rcv);

        setTitle(R.string.select_a_group);
        // String.valueOf turns a missing extra into the text "null", which is then used as the
        // group id instead of failing here.
        final String groupId = String.valueOf(getIntent().getStringExtra("GROUP_UUID"));
        // This cached group load starts the chain, and its observer is bound to this activity's
        // lifecycle.
        GroupRepository.INSTANCE.loadGroupFromCache(groupId).observe(this, new SubgroupsObserver(this, groupId, 1));
    }
}
