/*
 * Lists live search suggestions and keeps them in step with the latest query and category.
 * newInstance and updateSearch both store the query and category as arguments. onViewCreated
 * replays them through updateSearch, so a search asked for before the view exists runs once it
 * does. updateSearch cancels requests tagged with this fragment, then either clears the list on
 * blank text or starts a new tagged request whose success fills the adapter. onDestroyView cancels
 * pending requests and drops the adapter, and the later calls and responses check for that.
 */
package com.sap.jam.android.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sap.jam.android.common.data.SearchCategory;
import com.sap.jam.android.databinding.FragmentInteractiveSearchBinding;
import com.sap.jam.android.db.models.ODataCollection;
import com.sap.jam.android.db.models.SearchResult;
import com.sap.jam.android.experiment.network.ContextResponseListener;
import com.sap.jam.android.experiment.network.DataRepository;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.linkhandler.HybridNavigation;

import java.util.ArrayList;

/**
 * Suggestions shown while the search text is typed: each change asks the server for results of
 * the query in the selected category and lists them. A picked result opens its web URL.
 */
public final class InteractiveSearchFragment extends Fragment {
    private static final String ARG_QUERY = "query";
    private static final String ARG_CATEGORY = "category";

    private InteractiveSearchAdapter mAdapter;

    public static InteractiveSearchFragment newInstance(String query, SearchCategory category) {
        InteractiveSearchFragment fragment = new InteractiveSearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_QUERY, query);
        args.putSerializable(ARG_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInteractiveSearchBinding binding = FragmentInteractiveSearchBinding.inflate(inflater, container, false);
        // Starts empty; a click on a result passes its URL to HybridNavigation with the hosting
        // activity.
        mAdapter = new InteractiveSearchAdapter(new ArrayList<>(), requireActivity(),
                (url, position) -> HybridNavigation.launchLink(requireActivity(), url));
        binding.searchResultList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.searchResultList.setAdapter(mAdapter);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Also runs when the view is recreated, so the list is filled again from the last
            // stored query.
            updateSearch(args.getString(ARG_QUERY), (SearchCategory) args.getSerializable(ARG_CATEGORY));
        }
    }

    private DataRepository getDataRepository() {
        return ServiceLocator.getService(DataRepository.class);
    }

    /**
     * Replaces the results with those of query in category; a request still running for an
     * earlier text is cancelled. An empty query only clears the list.
     */
    public void updateSearch(String query, SearchCategory category) {
        Bundle args = new Bundle();
        args.putString(ARG_QUERY, query);
        args.putSerializable(ARG_CATEGORY, category);
        // setArguments is not allowed once state is saved. The stored arguments then keep the
        // older query, while the search below still uses the new one.
        if (!isStateSaved()) {
            setArguments(args);
        }
        if (mAdapter == null) {
            // The view is not created yet; onViewCreated searches with these arguments.
            return;
        }
        // Every request is tagged with this fragment, so this drops any response still pending for
        // earlier text before a new one starts.
        getDataRepository().cancel(this);
        // Example: "  cat " is searched as "cat", while null or "   " becomes empty and only
        // clears the list.
        String text = query == null ? "" : query.trim();
        if (text.isEmpty()) {
            mAdapter.updateDataSet(null);
            return;
        }
        // category must not be null once the text is non-empty, as its query string is read here.
        getDataRepository().tag(this).searchResults(text, category.getCategoryQueryString(),
                new ContextResponseListener<ODataCollection<SearchResult>>(requireActivity()) {
                    @Override
                    public void onSuccess(ODataCollection<SearchResult> data) {
                        // The response can arrive after onDestroyView has set mAdapter to null,
                        // and this check skips the update then; a null collection clears the list.
                        if (mAdapter != null) {
                            mAdapter.updateDataSet(data == null ? null : data.items);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Cancels requests still tagged with this fragment so none of them completes against a
        // destroyed view.
        getDataRepository().cancel(this);
        mAdapter = null;
        super.onDestroyView();
    }
}
