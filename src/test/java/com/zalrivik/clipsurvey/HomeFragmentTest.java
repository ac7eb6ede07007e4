/*
 * Runs the home feed against the server: first page, paging to the end, pull-to-refresh, playing
 * an answerer's video and opening a question. Playing a video must raise the server's view count,
 * and a failure of that count call must cause no trouble. HTTP errors must stop the spinner.
 * Leaving while a load-more is pending must not crash. Each test signs in, builds HomeActivity and
 * polls with waitFor for asynchronous responses.
 */
package com.zalrivik.clipsurvey;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.zalrivik.clipsurvey.adapter.HomeFeedAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed pages, refreshes, plays and counts an answer and opens a question. */
public class HomeFragmentTest extends ServerTestBase {

    @Test
    public void answererPlaysAndIsCountedThumbnailOpensQuestion() throws IOException {
        signInDemo();
        // Stores an answer on the server before the feed loads, so the first card's question (12,
        // as opened below) has an answerer to show.
        answer("1", "2", "12", new byte[]{1, 2, 3});
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView feed = feed(home);
        // The first page holds 8 items, the default page size.
        waitFor(() -> feed.getAdapter().getItemCount() == 8);
        View card = row(feed, 0);
        assertEquals("Do you pack light?", text(card, R.id.tv_question_name));

        RecyclerView users = card.findViewById(R.id.rv_users);
        users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_user_img).performClick();
        // The video URL is built from the server's base URL, and playing it must raise that
        // answer's view count to 1.
        assertEquals(server.baseUrl() + "media/answers/1_1.mp4", HomeActivity.floatingVideoPlayer.getVideoPath());
        assertTrue(HomeActivity.floatingVideoPlayer.getPlayer().isPlaying());
        waitFor(() -> server.answerViews("1") == 1);

        card.findViewById(R.id.iv_feed_thumbnail).performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(QuestionDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("12", details.getStringExtra("QuestionID"));
        // Opening the question pauses the floating player.
        assertFalse(HomeActivity.floatingVideoPlayer.getPlayer().isPlaying());
    }

    @Test
    public void pagingStopsAtLastPageAndPullToRefreshStartsOver() {
        signInDemo();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView feed = feed(home);
        waitFor(() -> feed.getAdapter().getItemCount() == 8);
        scrollToEnd(feed);
        // The second page adds 4 items, making 12, which is all the server has; scrolling again
        // must not add anything.
        waitFor(() -> feed.getAdapter().getItemCount() == 12);
        scrollToEnd(feed);
        assertEquals(12, feed.getAdapter().getItemCount());

        // Scrolls back to the top and lays the list out, because SwipeRefreshLayout starts a pull
        // only when its child cannot scroll further up.
        feed.scrollToPosition(0);
        layOut(feed);
        pull((SwipeRefreshLayout) feed.getParent());
        // Refreshing starts over, so the list drops back to the first page of 8.
        waitFor(() -> feed.getAdapter().getItemCount() == 8);
    }

    /**
     * Waits until the fragment's view exists before looking the list up.
     */
    private static RecyclerView feed(HomeActivity home) {
        waitFor(() -> home.findViewById(R.id.rv_home_feeds) != null);
        return home.findViewById(R.id.rv_home_feeds);
    }


    /** Pulls the list down; Robolectric never ends the spinner's view animation, so its end is played. */
    private static void pull(SwipeRefreshLayout swipe) {
        // Presses at y 100 and drags to y 1500 in steps of 100, far enough to pass the trigger
        // distance.
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 100, 0));
        for (int y = 200; y <= 1500; y += 100) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500, 1500, 0));
        assertTrue(swipe.isRefreshing());
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    @Test
    public void answererPlaysFromTheStoredBaseUrlAndAnErrorAnsweringItsCountIsIgnored() throws IOException {
        // Changed before sign-in, so the video can play only from the base URL stored at sign-in.
        AppConstants.Base_URL = "https://api.example/vrs_dev/";
        signInDemo();
        answer("1", "2", "12", new byte[]{1, 2, 3});
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView feed = feed(home);
        waitFor(() -> feed.getAdapter().getItemCount() == 8);
        // The feed is already loaded, so only the view-count call that follows gets the HTTP
        // error.
        answerWithHttpError();
        // Rebinds the first card so that its answerer row is built again before the click.
        feed.getAdapter().notifyItemChanged(0);
        RecyclerView users = row(feed, 0).findViewById(R.id.rv_users);
        row(users, 0).findViewById(R.id.iv_user_img).performClick();
        assertEquals(server.baseUrl() + "media/answers/1_1.mp4", HomeActivity.floatingVideoPlayer.getVideoPath());
        // Waits for the failing view-count call to finish; the test passes if that failure causes
        // no crash.
        waitForCalls();
    }

    @Test
    public void httpErrorStopsTheSpinner() {
        signInDemo();
        // Set before the first load, so the feed request itself fails and leaves the list empty.
        answerWithHttpError();
        RecyclerView feed = feed(Robolectric.buildActivity(HomeActivity.class).setup().get());
        waitFor(() -> !((SwipeRefreshLayout) feed.getParent()).isRefreshing());
        assertEquals(0, feed.getAdapter().getItemCount());
    }

    @Test
    public void leavingWhileALoadMoreWaitsDoesNotCrash() {
        signInDemo();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView feed = feed(controller.get());
        waitFor(() -> feed.getAdapter().getItemCount() == 8);
        layOut(feed);
        // Scrolls well past the end to trigger a load-more; the loading row appears as a null
        // entry at position 8.
        feed.scrollBy(0, 100000);
        assertNull(((HomeFeedAdapter) feed.getAdapter()).mData.get(8));
        controller.pause().stop().destroy();
        // Advances the clock past the pending load-more after the activity is destroyed; the test
        // passes when nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }
}
