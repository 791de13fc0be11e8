/*
 * Supplies rows for a list of groups, each showing the group's name and an icon for its type.
 * updateData swaps in a new list and refreshes the view. getCount and getItem treat a null list as
 * empty. createViewHolder binds a row's name and icon views, and populateRow fills them for a
 * position.
 */
package com.sap.jam.android.group.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.adapter.JamBaseAdapter;
import com.sap.jam.android.common.ui.adapter.ViewHolder;
import com.sap.jam.android.db.models.Group;

import java.util.List;
import java.util.Map;

public class GroupListAdapter extends JamBaseAdapter {
  private List<Group> mGroupList;
  
  /**
   * Keys are matched as substrings of the group type, not as exact values. ArrayMap iterates in
   * hash order, so if a type contains several keys, the first one met wins.
   */
  private Map<String, Integer> typeRes = new ArrayMap(0) {
      {
        put("public_internal", R.drawable.ic_group_public);
        put("public_external", R.drawable.ic_group_external);
        put("private_internal", R.drawable.ic_group_private);
        put("private_external", R.drawable.ic_group_external);
      }
    };
  
  public GroupListAdapter(Context context) { super(context, R.layout.group_item); }
  
  /**
   * For example, "private_internal" maps to the private icon. A type containing no key falls back
   * to the public icon, and a null type throws on contains.
   */
  private int getResByGroupType(String groupType) {
    for (Map.Entry<String, Integer> entry : this.typeRes.entrySet()) {
      if (groupType.contains(entry.getKey()))
        return entry.getValue(); 
    } 
    return R.drawable.ic_group_public;
  }
  
  @Override
  public ViewHolder createViewHolder(View view) {
    GroupViewHolder groupViewHolder = new GroupViewHolder(0);
    groupViewHolder.groupName = (TextView)view.findViewById(R.id.group_name_txv);
    groupViewHolder.typePhoto = (ImageView)view.findViewById(R.id.group_type_icon);
    return groupViewHolder;
  }
  
  @Override
  public int getCount() {
    List<Group> list = this.mGroupList;
    if (list == null)
      return 0; 
    return list.size();
  }
  
  @Override
  public Group getItem(int position) {
    List<Group> list = this.mGroupList;
    // A null list yields null. Otherwise a position out of range throws from List.get.
    return (list == null) ? null : list.get(position);
  }
  
  @Override
  public void populateRow(ViewHolder viewHolder, int position) {
    Group group = getItem(position);
    GroupViewHolder groupViewHolder = (GroupViewHolder)viewHolder;
    ((View)groupViewHolder.groupName.getParent()).setTag(group);
    int iconRes = getResByGroupType(group.groupType);
    groupViewHolder.typePhoto.setImageResource(iconRes);
    groupViewHolder.groupName.setText(group.name);
  }
  
  public void updateData(List<Group> groups) {
    this.mGroupList = groups;
    notifyDataSetChanged();
  }
  
  public static class GroupViewHolder extends ViewHolder {
    TextView groupName;
    
    ImageView typePhoto;
    
    public GroupViewHolder(int unused) {
      this();
    }
    
    private GroupViewHolder() {}
  }
}
