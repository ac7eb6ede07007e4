/*
 * Tests the trending tab, which is position 1 of HomeActivity's view pager. The trending helper
 * selects the tab, waits for the fragment's list to exist, then waits for the first page of 8
 * rows. The tests cover most-viewed order, the placeholder when a card is rebound with an empty or
 * null thumbnail, the spinner stopping on HTTP error, and a failed load-more dropping its null
 * loading row so that only a user's scroll fetches the next page. They also check that destroying
 * the screen while a load-more waits does not throw.
 */
package com.zalrivik.clipsurvey;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.zalrivik.clipsurvey.adapter.TrendingFeedAdapter;
import com.zalrivik.clipsurvey.model.POSTHomeFeeds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The trending tab lists the questions most viewed first. */
public class TrendingFragmentTest extends ServerTestBase {

    @Test
    public void trendingTabListsMostViewedFirst() {
        signInDemo();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.tlHomeLayout.getTabAt(1).select();
        assertEquals(1, home.vpContainer.getCurrentItem());
        // The pager creates the fragment's view after the tab is selected, so the list may not
        // exist at once.
        waitFor(() -> home.findViewById(R.id.rv_trending_feeds) != null);
        RecyclerView trending = home.findViewById(R.id.rv_trending_feeds);
        // 8 rows is one full page at the page size of 8.
        waitFor(() -> trending.getAdapter().getItemCount() == 8);
        assertEquals("Where would you travel next?", text(row(trending, 0), R.id.tv_question_name));
        assertEquals("Your favourite street food?", text(row(trending, 1), R.id.tv_question_name));
        assertEquals("Office or working from home?", text(row(trending, 2), R.id.tv_question_name));
    }

    private static RecyclerView trending(HomeActivity home) {
        home.tlHomeLayout.getTabAt(1).select();
        waitFor(() -> home.findViewById(R.id.rv_trending_feeds) != null);
        RecyclerView trending = home.findViewById(R.id.rv_trending_feeds);
        waitFor(() -> trending.getAdapter().getItemCount() == 8);
        return trending;
    }


    @Test
    public void cardWithoutThumbnailShowsThePlaceholderNotTheRecycledImage() {
        signInDemo();
        RecyclerView trending = trending(Robolectric.buildActivity(HomeActivity.class).setup().get());
        TrendingFeedAdapter adapter = (TrendingFeedAdapter) trending.getAdapter();
        RecyclerView.ViewHolder card = trending.findViewHolderForAdapterPosition(0);
        ImageView thumbnail = card.itemView.findViewById(R.id.iv_feed_thumbnail);
        // Picasso delivers its images after a delay on the clock, which only idleFor moves.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The loop ends when Picasso has replaced the video_placeholder with a loaded image,
            // so the holder now carries a real image.
            return shadowOf(thumbnail.getDrawable()).getCreatedFromResId() != R.drawable.video_placeholder;
        });
        // path is raw JSON text, so the loop tries both an empty string and a JSON null for
        // video_thumbnail.
        for (String path : new String[]{"\"\"", "null"}) {
            adapter.mData.set(0, new Gson().fromJson("{\"question_title\":\"No picture\",\"video_thumbnail\":"
                    + path + ",\"answered_users\":[]}", POSTHomeFeeds.Question_detail.class));
            adapter.bindViewHolder(card, 0);
            // Each rebind of the reused holder must put the placeholder back.
            assertEquals(R.drawable.video_placeholder, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void httpErrorStopsTheSpinner() {
        signInDemo();
        answerWithHttpError();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.tlHomeLayout.getTabAt(1).select();
        RecyclerView trending = home.findViewById(R.id.rv_trending_feeds);
        // The list's parent is the SwipeRefreshLayout; after the 404 its refreshing state must
        // turn off, and the list stays empty.
        waitFor(() -> !((SwipeRefreshLayout) trending.getParent()).isRefreshing());
        assertEquals(0, trending.getAdapter().getItemCount());
    }

    @Test
    public void failedLoadMoreDropsItsPlaceholderSoPagingResumes() {
        signInDemo();
        RecyclerView trending = trending(Robolectric.buildActivity(HomeActivity.class).setup().get());
        // A closed port makes the load-more fail on the network rather than with an HTTP error.
        answerWithNetworkFailure();
        scrollToEnd(trending);
        // The count returns to 8 once the failed load-more has removed its loading row.
        waitFor(() -> trending.getAdapter().getItemCount() == 8);
        AppConstants.API_URL = server.apiUrl();
        // With the address working again, 1.1 s passing must not start a load-more without a
        // scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("a load-more without the user's scroll", 8, trending.getAdapter().getItemCount());
        scrollToEnd(trending);
        // The scroll fetches the next page, which adds four rows.
        waitFor(() -> trending.getAdapter().getItemCount() == 12);
    }

    @Test
    public void leavingWhileALoadMoreWaitsDoesNotCrash() {
        signInDemo();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView trending = trending(controller.get());
        layOut(trending);
        // Scrolling to the end appends the null loading row at index 8 before the delayed request
        // is sent.
        trending.scrollBy(0, 100000);
        assertNull(((TrendingFeedAdapter) trending.getAdapter()).mData.get(8));
        // The activity is destroyed while the one-second load-more is still posted; the looper
        // then runs it, and the test passes if nothing throws.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }
}
