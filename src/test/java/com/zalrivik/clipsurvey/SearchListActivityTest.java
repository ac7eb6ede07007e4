/*
 * Runs the search screen against the local API server that ServerTestBase starts. Each test stores
 * the demo session, then builds SearchListActivity, either from the home SearchView or from a
 * hand-made intent. waitFor then runs the main looper until the Retrofit callbacks fill the list's
 * adapter. The tests cover matching titles in order, the toast when nothing matches, the
 * placeholder when a row is rebound with no thumbnail, and a failed load-more that removes its
 * loading row so that a later scroll pages again.
 */
package com.zalrivik.clipsurvey;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.zalrivik.clipsurvey.adapter.SearchFeedAdapter;
import com.zalrivik.clipsurvey.model.POSTHomeFeeds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home search box opens the list of questions whose title matches. */
public class SearchListActivityTest extends ServerTestBase {

    @Test
    public void searchBoxOpensMatchingQuestions() {
        signInDemo();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SearchView box = home.findViewById(R.id.sv_search_list);
        box.setIconified(false);
        // The true argument submits the query, and that submit makes HomeActivity start the search
        // screen. Because the start happens inside this call, the next line reads the intent
        // without waiting.
        box.setQuery("what", true);
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), search.getComponent().getClassName());
        // "SearchTitle" is the extra that SearchListActivity reads; the other tests build the same
        // intent by hand.
        assertEquals("what", search.getStringExtra("SearchTitle"));

        RecyclerView results = Robolectric.buildActivity(SearchListActivity.class, search).setup().get()
                .findViewById(R.id.rv_searchlist);
        // The count is 0 until the server's answer has been delivered on the main looper, so the
        // test waits for exactly the two matches for "what".
        waitFor(() -> results.getAdapter().getItemCount() == 2);
        assertEquals("What do you eat for breakfast?", text(row(results, 0), R.id.tv_question_name));
        assertEquals("What did you cook last weekend?", text(row(results, 1), R.id.tv_question_name));
    }

    @Test
    public void noMatchShowsServerMessage() {
        signInDemo();
        // The intent is built directly because this test does not need the home screen.
        Intent search = new Intent(context, SearchListActivity.class).putExtra("SearchTitle", "zebra");
        SearchListActivity list = Robolectric.buildActivity(SearchListActivity.class, search).setup().get();
        // The test waits on the toast, not the count, because the count is 0 both before and after
        // the call is answered.
        waitFor(() -> "No questions found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_searchlist)).getAdapter().getItemCount());
    }

    @Test
    public void resultWithoutThumbnailShowsThePlaceholderNotTheRecycledImage() {
        signInDemo();
        Intent search = new Intent(context, SearchListActivity.class).putExtra("SearchTitle", "what");
        RecyclerView results = Robolectric.buildActivity(SearchListActivity.class, search).setup().get()
                .findViewById(R.id.rv_searchlist);
        waitFor(() -> results.getAdapter().getItemCount() == 2);
        // Gives the list a 1080x1920 size so that row 0 has a bound view holder to look up.
        layOut(results);
        RecyclerView.ViewHolder card = results.findViewHolderForAdapterPosition(0);
        ImageView thumbnail = card.itemView.findViewById(R.id.iv_feed_thumbnail);
        // Picasso delivers its images after a delay on the clock, which only idleFor moves.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The loop ends once Picasso has put a loaded image in place of the cologne_city
            // placeholder, so the holder now carries an image from its earlier bind.
            return shadowOf(thumbnail.getDrawable()).getCreatedFromResId() != R.drawable.cologne_city;
        });
        SearchFeedAdapter adapter = (SearchFeedAdapter) results.getAdapter();
        // Swaps row 0's data for a question whose video_thumbnail is an empty string, parsed by
        // Gson into the adapter's own model type.
        adapter.mData.set(0, new Gson().fromJson("{\"question_title\":\"No picture\",\"video_thumbnail\":\"\","
                + "\"answered_users\":[]}", POSTHomeFeeds.Question_detail.class));
        // Rebinds the same holder, as RecyclerView does when it reuses a row; the empty thumbnail
        // must put back the placeholder and not keep the old image.
        adapter.bindViewHolder(card, 0);
        assertEquals(R.drawable.cologne_city, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void loadMoreAnsweredWithAnErrorDropsItsRowAndAsksAgainLater() {
        signInDemo();
        // A page size of 2 makes "you" span more than one page; finally sets it back to 8, the
        // page size the other tests' counts assume.
        AppConstants.pageLimit = "2";
        try {
            SearchListActivity list = Robolectric.buildActivity(SearchListActivity.class,
                    new Intent(context, SearchListActivity.class).putExtra("SearchTitle", "you")).setup().get();
            RecyclerView results = list.findViewById(R.id.rv_searchlist);
            // The first page fills less than the screen, so a load-more starts at once: 2 rows and the loading row.
            waitFor(() -> results.getAdapter().getItemCount() == 3);
            // Every call now gets HTTP 404, including the load-more that is still waiting out its
            // delay.
            answerWithHttpError();
            // Moves the clock 1.1 s, past the one-second wait before a load-more sends its
            // request.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            // The error answer removes the loading row, which leaves the 2 real rows.
            waitFor(() -> results.getAdapter().getItemCount() == 2);
            AppConstants.API_URL = server.apiUrl();
            scrollToEnd(results);
            // At least 4 rows means another page was appended, so the error did not leave paging
            // stuck.
            waitFor(() -> results.getAdapter().getItemCount() >= 4);
        } finally {
            AppConstants.pageLimit = "8";
        }
    }
}
