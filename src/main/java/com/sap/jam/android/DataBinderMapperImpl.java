/*
 * Connects four layout resources to their generated binding classes. getDataBinder turns a layout
 * resource id into a local constant from 1 to 4 using INTERNAL_LAYOUT_ID_LOOKUP. It then checks
 * that the root view's tag is the exact "layout/<name>_0" string before creating that binding.
 * getLayoutId does the reverse lookup, from that tag string back to the resource id.
 * convertBrIdToString turns BR numbers into variable names, and collectDependencies adds the base
 * adapters mapper.
 */
package com.sap.jam.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sap.jam.android.databinding.ActivityEditMirrorPermissionsBindingImpl;
import com.sap.jam.android.databinding.ActivityGroupDetailV2BindingImpl;
import com.sap.jam.android.databinding.ActivityHomeV2BindingImpl;
import com.sap.jam.android.databinding.FragmentGroupInfoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYEDITMIRRORPERMISSIONS = 1;

  private static final int LAYOUT_ACTIVITYGROUPDETAILV2 = 2;

  private static final int LAYOUT_ACTIVITYHOMEV2 = 3;

  private static final int LAYOUT_FRAGMENTGROUPINFO = 4;

  /**
   * SparseIntArray.get returns 0 for a missing key, so the local constants start at 1 and 0 means
   * the layout is not one of these four.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sap.jam.android.R.layout.activity_edit_mirror_permissions, LAYOUT_ACTIVITYEDITMIRRORPERMISSIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sap.jam.android.R.layout.activity_group_detail_v2, LAYOUT_ACTIVITYGROUPDETAILV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sap.jam.android.R.layout.activity_home_v2, LAYOUT_ACTIVITYHOMEV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sap.jam.android.R.layout.fragment_group_info, LAYOUT_FRAGMENTGROUPINFO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout id yields 0, skips the tag check, and returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Any layout this mapper knows must be inflated with a tag on its root view, or binding
      // fails with this exception.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEDITMIRRORPERMISSIONS: {
          // The tag must match exactly; for example, a view from activity_home_v2 tagged
          // "layout/activity_home_v2_0" binds, while any other tag throws instead of returning
          // null.
          if ("layout/activity_edit_mirror_permissions_0".equals(tag)) {
            return new ActivityEditMirrorPermissionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_mirror_permissions is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPDETAILV2: {
          if ("layout/activity_group_detail_v2_0".equals(tag)) {
            return new ActivityGroupDetailV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_detail_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMEV2: {
          if ("layout/activity_home_v2_0".equals(tag)) {
            return new ActivityHomeV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGROUPINFO: {
          if ("layout/fragment_group_info_0".equals(tag)) {
            return new FragmentGroupInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_info is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same "not found" value getDataBinder's lookup
    // uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Checking for null first avoids unboxing a missing HashMap entry.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 5.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Rejects a null or empty array before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch lists no cases, so a known layout with a tagged first view still returns null,
      // while an untagged first view throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is the only dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Keys match the BR constants, so the BR value for "group" is 2 and convertBrIdToString(2)
     * returns "group".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickListener");
      sKeys.put(2, "group");
      sKeys.put(3, "isLoadingFinished");
      sKeys.put(4, "isRcvReady");
      sKeys.put(5, "viewModel");
    }

    private InnerBrLookup() {
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder requires, which makes getLayoutId the
     * inverse of that check.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_edit_mirror_permissions_0", com.sap.jam.android.R.layout.activity_edit_mirror_permissions);
      sKeys.put("layout/activity_group_detail_v2_0", com.sap.jam.android.R.layout.activity_group_detail_v2);
      sKeys.put("layout/activity_home_v2_0", com.sap.jam.android.R.layout.activity_home_v2);
      sKeys.put("layout/fragment_group_info_0", com.sap.jam.android.R.layout.fragment_group_info);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
