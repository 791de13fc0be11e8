/*
 * Lets the user reorder the navigation drawer entries and save that order. onCreate loads every
 * drawer item except Settings into NavigationAdapter and wires an ItemTouchHelper to the
 * RecyclerView. Touching a row's drag handle calls back into this activity's onStartDrag, and the
 * helper starts the drag. NavigationItemTouchHelperCallback passes each move to the adapter, which
 * swaps entries in its list. Save writes the list's enum names to a preference, and Reset removes
 * that preference after a confirmation.
 */
package com.sap.jam.android.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;
import com.sap.jam.android.betafeature.Betas;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.ui.dialog.ConfirmDialog;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.common.util.ListUtility;
import com.sap.jam.android.home.DrawerItem;
import com.sap.jam.android.pref.JamPref;
import com.sap.jam.android.widget.ViewUtility;
import com.sap.jam.android.widget.rcv.RcvOnMoveListener;
import com.sap.jam.android.widget.rcv.RcvOnStartDragListener;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Activity of Reorder navigation menu items
 */
public class ReorderNavigationPrefActivity extends BaseActivity implements RcvOnStartDragListener {

    RecyclerView mNavigationItemsRcv;
    private NavigationAdapter mNavigationAdapter;
    /**
     * Created in onCreate and used by onStartDrag, so drags can only start after onCreate has
     * attached it to the RecyclerView.
     */
    private ItemTouchHelper mItemTouchHelper;

    /**
     * Returns false only for DrawerItem.SETTINGS, so every other item stays in the reorder list.
     */
    private static boolean isNotSettingsItem(DrawerItem drawerItem) {
        // Settings is excluded from the reorder list
        if (DrawerItem.SETTINGS == drawerItem) {
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_group_navigation_reorder);
        // set title
        setTitle(R.string.p3_settings_display_priority_menu);

        mNavigationItemsRcv = (RecyclerView) findViewById(R.id.navigation_rcv);

        // prepare data
        mNavigationAdapter = new NavigationAdapter(this);
        //when reorder, remove some items.
        List<DrawerItem> navigationList = ListUtility.select(DrawerItem.filteredAndSortedList(),
                drawerItem -> isNotSettingsItem(drawerItem));
        // setItems keeps this list object itself, so drag swaps reorder it in place and Save later
        // reads the same list.
        mNavigationAdapter.setItems(navigationList);

        // do as recyclerView init
        mNavigationItemsRcv.setHasFixedSize(true);
        mNavigationItemsRcv.setAdapter(mNavigationAdapter);
        mNavigationItemsRcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // drag touch helper
        ItemTouchHelper.Callback itemTouchHelperCallback = new NavigationItemTouchHelperCallback(mNavigationAdapter);
        // The callback receives the adapter as its RcvOnMoveListener, so every move the helper
        // detects reaches NavigationAdapter.onItemMove.
        mItemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        mItemTouchHelper.attachToRecyclerView(mNavigationItemsRcv);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_reorder_navigation, menu);
        super.onCreateOptionsMenu(menu);

        // If the navigation order has not been updated the reset option will be hidden
        MenuItem resetButton = menu.findItem(R.id.action_reset_order);
        // Reset is shown only when the beta flag is on and both the saved order and the
        // initial-order preference hold a value; otherwise it stays hidden.
        if (Betas.ORDERING_MOBILE_SCREENS_ANDROID_CLOB_1811.isEnabled()) {
            SharedPreferences jamPref = JamPref.getSp(this);
            String  pref_key = getString(R.string.pref_navigation_items_order);
            String  initialOrderKey= getString(R.string.pref_ordered_initial);
            // The initial-order key is only read here and never written in this class, so its
            // value has to come from elsewhere for Reset to appear.
            if (jamPref.getString(pref_key, null) != null && jamPref.getString(initialOrderKey,null) != null) {
                resetButton.setVisible(true);
            } else {
                resetButton.setVisible(false);
            }
        } else {
            resetButton.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.action_save == item.getItemId()) {
            // Each DrawerItem maps to its enum name, in the adapter's current order. For example,
            // items X then Y are stored as "X,Y".
            List<String> navigationItemsName = ListUtility.map(NavigationAdapter.getItems(mNavigationAdapter), new ListUtility.Map<DrawerItem, String>() {
                @Override
                public String apply(DrawerItem from) {
                    return from.name();
                }
            });
            // back and store
            JamPref.getSp(this).edit().putString(getString(R.string.pref_navigation_items_order), TextUtils.join(",", navigationItemsName)).apply();
            // Saving finishes the activity right after apply(), which writes asynchronously, so
            // readers of the preference see the new order in memory at once.
            finish();
            return true;
        } else if (R.id.action_reset_order == item.getItemId()) {
            showResetAlert();
            return true;
        }

        // Any other item, such as the home/up close icon, falls back to BaseActivity handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setUpMainBanner() {
        super.setUpMainBanner();

        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            // The close icon is tinted with the banner text color so it matches the banner title.
            Drawable ic_close = ContextCompat.getDrawable(this, R.drawable.ic_close_bold);
            ic_close.setColorFilter(GuiUtility.getBannerTextColor(this), PorterDuff.Mode.SRC_IN);
            actionBar.setHomeAsUpIndicator(ic_close);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Reached from the adapter's touch listener, which casts its context to
        // RcvOnStartDragListener.
        mItemTouchHelper.startDrag(viewHolder);
    }

    private void showResetAlert() {
            ConfirmDialog dialog = ConfirmDialog.create(R.string.confirmation, R.string.p3_message_group_navigation_reset_default);
            // Only the OK button clears the order. Dismissing the dialog leaves the stored
            // preferences unchanged.
            dialog.setOkCallback(() -> clearNavigationOrder());
            dialog.show(getSupportFragmentManager(), null);
    }

    private void clearNavigationOrder() {
        // Removes only the saved order. The initial-order key is left untouched, and the activity
        // closes without refreshing the list.
        JamPref.getSp(this).edit().remove(getString(R.string.pref_navigation_items_order)).apply();
        finish();
    }

    /************************************************ Adapter ********************************************************/
    /**
     * adapter
     */
    public static class NavigationAdapter extends RecyclerView.Adapter<NavigationViewHolder> implements RcvOnMoveListener {

        /**
         * Starts empty until setItems replaces it with the caller's list.
         */
        private List<DrawerItem> mItems = new ArrayList<>();
        /**
         * Drags from the handle start only if this context implements RcvOnStartDragListener;
         * otherwise handle touches do nothing.
         */
        private Context mContext;

        public NavigationAdapter(Context context) {
            this.mContext = context;
        }

        public void setItems(List<DrawerItem> items) {
            this.mItems = items;
            this.notifyDataSetChanged();
        }

        @Override
        public NavigationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.li_group_navigation_item, parent, false);
            return new NavigationViewHolder(view);
        }

        @Override
        public void onBindViewHolder(NavigationViewHolder holder, int position) {
            holder.navigationTitleTxv.setText(mItems.get(position).getDisplayNameRes());
            // The listener is set again on every bind because holders are recycled. Each listener
            // therefore refers to the holder it was bound with.
            holder.dragHandleBtn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A drag starts as soon as the finger goes down on the handle, without waiting
                    // for a long press.
                    if (MotionEvent.ACTION_DOWN == event.getActionMasked() && (mContext instanceof RcvOnStartDragListener)) {
                        ((RcvOnStartDragListener)mContext).onStartDrag(holder);
                    }
                    // Returning false leaves the touch event unconsumed, so the button still gets
                    // its normal handling.
                    return false;
                }
            });

        }

        @Override
        public int getItemCount() {
            // Guards against setItems having been given null.
            return (null == mItems) ? 0 : mItems.size();
        }


        @Override
        public void onItemMove(int fromPosition, int toPosition) {
            // ItemTouchHelper reports a move each time the dragged row crosses one neighbour.
            // Swapping two adjacent positions therefore matches a one-step move.
            Collections.swap(mItems, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }

        // Provide access to the items from activity(when need to collect data for persistence)
        public static List<DrawerItem> getItems(NavigationAdapter adapter) {
            // Returns the live list rather than a copy, so it reflects every swap made by
            // dragging.
            return adapter.mItems;
        }

    }

    /**
     * View Holder
     */
    public static class NavigationViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView navigationTitleTxv;
        ImageButton dragHandleBtn;

        public NavigationViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            navigationTitleTxv = (TextView) itemView.findViewById(R.id.navigation_title);
            dragHandleBtn = (ImageButton) itemView.findViewById(R.id.drag_handle);
        }
    }

    /**************************************************** Touch Helper **********************************************/
    /**
     * Callback that handles the drag event
     */
    public static class NavigationItemTouchHelperCallback extends ItemTouchHelper.Callback {

        private RcvOnMoveListener mDelegate;

        /**
         * Private, but still callable from the enclosing activity, which is its only user here.
         */
        private NavigationItemTouchHelperCallback(RcvOnMoveListener delegate) {
            this.mDelegate = delegate;
        }

        // swipe is disabled
        @Override
        public boolean isItemViewSwipeEnabled() {
            // Swipe is off, so onSwiped is never expected to do any work.
            return false;
        }

        // UP,DOWN drag handle enabled
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            // No swipe directions are given, so rows can only be dragged up or down.
            return makeFlag(2, dragFlags); // 2:ACTION_STATE_DRAG
        }


        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder dstHolder) {
            // The adapter positions of the dragged row and the row it is crossing are passed to
            // the adapter, which swaps them.
            mDelegate.onItemMove(srcHolder.getAdapterPosition(), dstHolder.getAdapterPosition());
            // Returning true tells the helper the move was applied, so it continues tracking from
            // the new position.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

            // re-write elevation effect(default will elevation)
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                // During any non-idle state the row's root view is raised by 4dp. clearView sets
                // it back to zero when the drag ends.
                if (viewHolder instanceof NavigationViewHolder) {
                    ((NavigationViewHolder) viewHolder).rootView.setTranslationZ(ViewUtility.pxFromDp(4));
                }
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

            final View view = viewHolder.itemView;
            // restore the original elevation of the item view
            final Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
            // The previous elevation is restored only if the tag holds a Float. The tag is then
            // cleared so a later drag does not reuse a stale value.
            if (tag instanceof Float) {
                Float originElevation = (Float) tag;
                ViewCompat.setElevation(view, originElevation);
            }
            view.setTag(R.id.item_touch_helper_previous_elevation, null);

            // clear translationX and translationY
            view.setTranslationX(0.f);
            // Resets the offsets left from dragging so the recycled view draws in its normal
            // place.
            view.setTranslationY(0.f);

            // reset the elevation of rootView after dragging
            if (viewHolder instanceof NavigationViewHolder) {
                ((NavigationViewHolder) viewHolder).rootView.setTranslationZ(0.f);
            }
        }
    }

}
