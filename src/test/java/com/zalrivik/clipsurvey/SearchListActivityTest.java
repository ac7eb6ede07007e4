package com.zalrivik.clipsurvey;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the home search box opens the list of questions whose title matches. */
public class SearchListActivityTest extends ServerTestBase {

    @Test
    public void searchBoxOpensMatchingQuestions() {
        signInDemo();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SearchView box = home.findViewById(R.id.sv_search_list);
        box.setIconified(false);
        box.setQuery("what", true);
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("what", search.getStringExtra("SearchTitle"));

        RecyclerView results = Robolectric.buildActivity(SearchListActivity.class, search).setup().get()
                .findViewById(R.id.rv_searchlist);
        waitFor(() -> results.getAdapter().getItemCount() == 2);
        assertEquals("What do you eat for breakfast?", text(row(results, 0), R.id.tv_question_name));
        assertEquals("What did you cook last weekend?", text(row(results, 1), R.id.tv_question_name));
    }

    @Test
    public void noMatchShowsServerMessage() {
        signInDemo();
        Intent search = new Intent(context, SearchListActivity.class).putExtra("SearchTitle", "zebra");
        SearchListActivity list = Robolectric.buildActivity(SearchListActivity.class, search).setup().get();
        waitFor(() -> "No questions found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_searchlist)).getAdapter().getItemCount());
    }
}
