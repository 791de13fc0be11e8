/*
 * Checks the search screen with the interactive-search beta turned on at the stub server. A typed
 * query lists the server's results, and a facet's "see all" keeps its category for the next
 * search. The betas are fetched from the server and polled until enabled before SearchActivity is
 * built. The result list is measured and laid out by hand at 600 by 2000 pixels so RecyclerView
 * creates child rows to read.
 */
package com.sap.jam.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;
import com.sap.jam.android.betafeature.Betas;
import com.sap.jam.android.testing.StubSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Typing a query on the search screen lists what the server finds for it. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private ActivityController<SearchActivity> search;
    private StubSession session;

    @After
    public void stop() {
        if (search != null) {
            search.close();
        }
        Betas.reload(); // back to this test's (cleared) cache, so the beta stays off for later tests
        if (session != null) {
            session.stop();
        }
    }

    @Test
    public void typedQueryListsTheServersResults() throws Exception {
        session = StubSession.start();
        // The beta is turned on at the stub server and the app's betas request is sent. waitFor
        // then polls until the flag reads enabled.
        session.server.setBeta("interactive_search_android_clob_1808", true);
        Betas.sendBetasRequest(RuntimeEnvironment.getApplication());
        StubSession.waitFor("the betas", Betas.INTERACTIVE_SEARCH_ANDROID_CLOB_1808::isEnabled);

        search = Robolectric.buildActivity(SearchActivity.class).setup();
        EditText field = search.get().findViewById(R.id.search_edt);
        // Setting the text alone starts the search; the request check at the end shows the query
        // reached the server.
        field.setText("design");
        View bar = search.get().findViewById(R.id.abl); // the field and its clear button show in the bar, readable on it
        assertTrue(bar.findViewById(R.id.search_edt) == field && field.isShown() && bar.findViewById(R.id.search_clear_btn).isShown());
        // The bar's background must be a ColorDrawable, and its colour must differ from the
        // field's text colour.
        assertNotEquals(((ColorDrawable) bar.getBackground()).getColor(), field.getCurrentTextColor());

        RecyclerView list = search.get().findViewById(R.id.search_result_list);
        StubSession.waitFor("the results", () -> list.getAdapter().getItemCount() > 0);
        // RecyclerView creates child views only during layout, so without measure and layout
        // getChildCount would stay 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.titleTv)).getText().toString());
        }
        // The stub server returns exactly one row for "design".
        assertEquals(Arrays.asList("Design Team"), titles);
        // The server must have received a Search request carrying a Query parameter.
        assertTrue(session.server.requests().stream().anyMatch(r -> r.contains("/Search?") && r.contains("Query=")));
    }

    @Test
    public void seeAllOfAFacetKeepsItsCategoryForTheNextSearch() throws Exception {
        session = StubSession.start();
        session.server.setBeta("interactive_search_android_clob_1808", true);
        // Faceted results also need the second beta.
        session.server.setBeta("faceted_search_android_bb6_1902", true);
        Betas.sendBetasRequest(RuntimeEnvironment.getApplication());
        StubSession.waitFor("the betas", () -> Betas.INTERACTIVE_SEARCH_ANDROID_CLOB_1808.isEnabled()
                && Betas.FACETED_SEARCH_ANDROID_BB6_1902.isEnabled());

        search = Robolectric.buildActivity(SearchActivity.class).setup();
        EditText field = search.get().findViewById(R.id.search_edt);
        field.setText("design");
        RecyclerView list = search.get().findViewById(R.id.search_result_list);
        StubSession.waitFor("the results", () -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        // Clicks the footer of the first row whose footer is shown, and skips the rest.
        for (int i = 0; i < list.getChildCount(); i++) {
            View footer = list.getChildAt(i).findViewById(R.id.result_footer_tv);
            if (footer.getVisibility() == View.VISIBLE) {
                footer.performClick(); // "see all" of the groups found
                break;
            }
        }

        // The search editor action runs the query again, and the selected-category label must then
        // read the groups string.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the same query searched again
        TextView category = search.get().findViewById(R.id.selected_category_txv);
        assertEquals(search.get().getString(R.string.groups), category.getText().toString());
    }
}
