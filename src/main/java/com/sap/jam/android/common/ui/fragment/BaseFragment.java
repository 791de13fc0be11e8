package com.sap.jam.android.common.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sap.jam.android.R;
import com.sap.jam.android.common.data.SearchCategory;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.search.SearchActivity;

/**
 * The base fragment.
 */
public class BaseFragment extends Fragment
{
    /**
     * The state of the fragment.
     */
    private String mState;


    /**
     * Indicates if the fragment should have universal search support.
     */
    protected boolean mHasUniversalSearch;


    /**
     * Creates an instance of a {@code BaseFragment} subclass.
     *
     * @param cxt      The context.
     * @param inputs   The input fragment arguments. See also {@link Fragment#getArguments()}.
     * @param fragCls  The class of the fragment to be instantiated.
     *
     * @return The instance of fragment.
     */
    public static <T extends BaseFragment> T createInstance(final Context cxt,
                                                            final Bundle inputs,
                                                            final Class<T> fragCls)
    {
        // The fragment is built by reflection from the class name, so the subclass needs a public
        // no-argument constructor. The cast holds because the instance is created from fragCls
        // itself.
        return (T) instantiate(cxt, fragCls.getName(), inputs);
    }


    /**
     * Convenience method to start {@link SearchActivity} and provide the initial search category
     * the fragment would like to have.
     */
    private void startSearchActivity()
    {
        final Intent intent = new Intent(getActivity(), SearchActivity.class)
        .putExtra(SearchActivity.INITIAL_CATEGORY, getInitialSearchCategory());
        startActivity(intent);
    }


    /**
     * Convenience method for this fragment to access the {@code checkOrRequestPermission} function
     * of the parent activity.
     *
     * @param permCode  The permission request code.
     * @param listener  The listener.
     */
    public void checkOrRequestPermission(final int permCode,
                                         final BaseActivity.PermissionCheckListener listener)
    {
        ((BaseActivity) getActivity()).checkOrRequestPermission(permCode, listener);
    }


    /**
     * Gets the initial search category this fragment would like to have. The default implementation
     * always returns {@link SearchCategory#ALL}. Subclass should override for different value if is
     * used.
     *
     * @return The initial search category.
     */
    public SearchCategory getInitialSearchCategory()
    {
        return SearchCategory.ALL;
    }


    /**
     * Gets the fragment state.
     *
     * @return The state.
     */
    public String getState()
    {
        // Null until onAttach runs. After that it holds only the last tracked callback that
        // completed.
        return mState;
    }


    /**
     * Each lifecycle override calls super first and then records the state, so mState never runs
     * ahead of the framework.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Subclasses must set mHasUniversalSearch before this runs. If it is set later, the
        // options menu is never requested.
        if (mHasUniversalSearch)
        {
            setHasOptionsMenu(true);
        }
        mState = FState.ACTIVITY_CREATED;
    }


    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        mState = FState.ATTACHED;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mState = FState.CREATED;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        if (mHasUniversalSearch)
        {
            // The inflated button's id is the one handled in onOptionsItemSelected.
            inflater.inflate(R.menu.menu__search_view_button, menu);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        mState = FState.DESTROYED;
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // VIEW_DESTROYED comes before DESTROYED, and DETACHED is recorded last.
        mState = FState.VIEW_DESTROYED;
    }


    @Override
    public void onDetach()
    {
        super.onDetach();
        // DETACHED is the final state. InfoPanelFragment checks for it before touching views from
        // a network callback.
        mState = FState.DETACHED;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        final int itemId = item.getItemId();
        // Only the search button is consumed here. Every other item goes to the default handling.
        switch (itemId)
        {
            case R.id.item_SearchMenuButton_search:
                startSearchActivity();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onPause()
    {
        super.onPause();
        // onStart and onStop are not tracked, so a stopped fragment still reports PAUSED.
        mState = FState.PAUSED;
    }


    @Override
    public void onResume()
    {
        super.onResume();
        mState = FState.RESUMED;
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mState = FState.VIEW_CREATED;
    }


    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
    }
}
