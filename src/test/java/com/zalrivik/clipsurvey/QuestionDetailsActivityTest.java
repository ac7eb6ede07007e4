/*
 * Robolectric tests of QuestionDetailsActivity and the screens it opens, run against the
 * ServerTestBase stub server. The details page is checked for its video, view and comment counts,
 * related-question list and answerer list. The tests then follow it into ViewMoreCategoryActivity,
 * UserProfileListActivity and the answer players. Data is first written through the real API with
 * signUp, answer and postSendComments, so every screen loads it over HTTP, and waitFor or
 * waitForStarted poll until the asynchronous calls land. Later cases cover server refusals, HTTP
 * errors, offline scrolling, paging with a page limit of 2, and the order in which back presses
 * are consumed while players are in display model 1.
 */
package com.zalrivik.clipsurvey;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import tcking.github.com.giraffeplayer2.VideoView;

/** A question's details, its related and more questions, and the list of all its answerers. */
public class QuestionDetailsActivityTest extends ServerTestBase {

    /**
     * Registers a user through the API, then reuses the same form without the email to sign in,
     * and returns the server-assigned id that answer takes as its first argument.
     */
    private String signUp(String name) throws IOException {
        HashMap<String, String> form = new HashMap<>();
        form.put("user_name", name);
        form.put("password", "Pass@1234");
        form.put("email", name + "@example.com");
        form.put("name", name);
        api().postSignup(form).execute();
        form.remove("email");
        return api().postSignin(form).execute().body().getData().getId();
    }

    /**
     * Fills the intent extras the details screen reads, with VideoURL as a relative media path,
     * and waits until tvQuestion shows the title, which marks that the activity has loaded.
     */
    private QuestionDetailsActivity openDetails(String id, String sessionId, String title, String views) {
        Intent in = new Intent(context, QuestionDetailsActivity.class);
        in.putExtra("VideoURL", "media/questions/q" + id + ".mp4");
        in.putExtra("QuestionID", id);
        in.putExtra("SessionID", sessionId);
        in.putExtra("QuestionTitle", title);
        in.putExtra("TotalViews", views);
        QuestionDetailsActivity details = Robolectric.buildActivity(QuestionDetailsActivity.class, in).setup().get();
        waitFor(() -> title.equals(details.tvQuestion.getText().toString()));
        return details;
    }

    @Test
    public void detailsShowVideoViewsCommentsAnswerersAndRelatedThenViewMoreOpensAnAnswerView() throws IOException {
        signInDemo();
        // Two answers by user 1 to question 1 in session 1 give the answerer list two rows, and
        // the one comment makes tvTotalcomments read "1".
        answer("1", "1", "1", new byte[]{1, 2, 3});
        answer("1", "1", "1", new byte[]{1, 2, 3});
        api().postSendComments("1", "1", "Pasta").execute();
        Robolectric.buildActivity(HomeActivity.class).setup();
        QuestionDetailsActivity details = openDetails("1", "1", "What did you cook last weekend?", "42");

        // flVideoPlayer is static, so it is read through the class; the relative VideoURL extra is
        // played from the stub server's base URL, for example baseUrl plus
        // "media/questions/q1.mp4".
        assertEquals(server.baseUrl() + "media/questions/q1.mp4", QuestionDetailsActivity.flVideoPlayer.getVideoPath());
        assertTrue(QuestionDetailsActivity.flVideoPlayer.getPlayer().isPlaying());
        assertEquals("42 Views", details.tvTotalViews.getText().toString());
        assertEquals("1", details.tvTotalcomments.getText().toString());
        assertEquals(4, details.rvRelatedVideos.getAdapter().getItemCount());
        assertEquals("Food & Drink", text(row(details.rvRelatedVideos, 0), R.id.tv_category));

        assertEquals(2, details.rvUserslist.getAdapter().getItemCount());
        // Clicking the second answerer's picture (index 1) plays that answer in the shared
        // BaseActivity player and reports one answer view to the server, which is polled because
        // the report arrives asynchronously.
        row(details.rvUserslist, 1).findViewById(R.id.iv_user_img).performClick();
        assertEquals(server.baseUrl() + "media/answers/1_1.mp4", BaseActivity.floatingVideoPlayer.getVideoPath());
        assertTrue(BaseActivity.floatingVideoPlayer.getPlayer().isPlaying());
        waitFor(() -> server.answerViews("1") == 1);

        details.tvViewMore.performClick();
        // View more starts ViewMoreCategoryActivity; the captured intent is then used to build
        // that screen, whose list must fill to five rows.
        Intent more = waitForStarted(details);
        assertEquals(ViewMoreCategoryActivity.class.getName(), more.getComponent().getClassName());
        ViewMoreCategoryActivity category = Robolectric.buildActivity(ViewMoreCategoryActivity.class, more).setup().get();
        waitFor(() -> category.rvCategoryList.getAdapter().getItemCount() == 5);
        assertEquals("Sweet or savoury snacks?", text(row(category.rvCategoryList, 0), R.id.tv_answered_question));
        // A row click in the category list opens ViewAnsweredVideosActvity carrying the question's
        // relative VideoURL, here question 11's path.
        row(category.rvCategoryList, 0).performClick();
        Intent open = waitForStarted(category);
        assertEquals(ViewAnsweredVideosActvity.class.getName(), open.getComponent().getClassName());
        assertEquals("media/questions/q11.mp4", open.getStringExtra("VideoURL"));

        // A related-question click starts another details screen for question 11 and finishes the
        // current one.
        row(details.rvRelatedVideos, 0).performClick();
        assertEquals("11", waitForStarted(details).getStringExtra("QuestionID"));
        assertTrue(details.isFinishing());
    }

    @Test
    public void fiveAnswerersShowViewMoreWhichListsThemAndPlaysTheChosenAnswer() throws IOException {
        signInDemo();
        // Five distinct signed-up users answer question 4 in session 2, so the details list has
        // five answerer rows.
        for (String name : new String[]{"ann", "ben", "cai", "dev", "eva"}) {
            answer(signUp(name), "2", "4", new byte[]{1, 2, 3});
        }
        QuestionDetailsActivity details = openDetails("4", "2", "Where would you travel next?", "88");

        // Row index 4 is the fifth answerer; its iv_viewmore icon opens UserProfileListActivity
        // for the question.
        row(details.rvUserslist, 4).findViewById(R.id.iv_viewmore).performClick();
        Intent all = waitForStarted(details);
        assertEquals(UserProfileListActivity.class.getName(), all.getComponent().getClassName());
        UserProfileListActivity list = Robolectric.buildActivity(UserProfileListActivity.class, all).setup().get();
        waitFor(() -> list.rvUserslist.getAdapter().getItemCount() == 5);
        View first = row(list.rvUserslist, 0);
        // eva answered last and is listed first, and the tv_reward_points view of her row shows
        // the category name "Travel".
        assertEquals("eva", text(first, R.id.tv_username));
        assertEquals("Travel", text(first, R.id.tv_reward_points));

        first.performClick();
        ViewAnsweredVideosActvity player = Robolectric.buildActivity(ViewAnsweredVideosActvity.class,
                waitForStarted(list)).setup().get();
        // The chosen answer plays from the server base URL plus that answer's media path.
        assertEquals(server.baseUrl() + "media/answers/5_6.mp4", player.flVideoPlayer.getVideoPath());
        assertTrue(player.flVideoPlayer.getPlayer().isPlaying());
    }

    @Test
    public void serverRefusalsOfTheListsShowTheirMessage() {
        signInDemo();
        // The stub server refuses both id 99 lookups, and each list shows the server's refusal
        // message in an alert.
        Robolectric.buildActivity(UserProfileListActivity.class,
                new Intent(context, UserProfileListActivity.class).putExtra("QuestionID", "99")).setup();
        waitFor(() -> "Unknown question".equals(shownAlertMessage()));
        Robolectric.buildActivity(ViewMoreCategoryActivity.class,
                new Intent(context, ViewMoreCategoryActivity.class).putExtra("CatID", "99")).setup();
        waitFor(() -> "Unknown category".equals(shownAlertMessage()));
    }

    @Test
    public void backingToDetailsPlaysAnswersThereRecordingNeedsEveryPermissionAndBackFirstLeavesFullScreen() throws IOException {
        signInDemo();
        answer("1", "1", "1", new byte[]{1, 2, 3});
        // The details screen is driven through its controller so that it can be paused and then
        // resumed while the comments screen is in front.
        ActivityController<QuestionDetailsActivity> front = Robolectric.buildActivity(QuestionDetailsActivity.class,
                new Intent(context, QuestionDetailsActivity.class).putExtra("QuestionID", "1")).setup();
        QuestionDetailsActivity details = front.get();
        waitFor(() -> details.rvUserslist.getAdapter() != null);
        details.ivComments.performClick();
        // Details is paused and stopped before comments is built, comments is paused before
        // details resumes, and comments is destroyed last, which follows the lifecycle order of a
        // real forward and back navigation.
        front.pause().stop();
        ActivityController<QuestionVideoCommentsActivity> later = Robolectric.buildActivity(
                QuestionVideoCommentsActivity.class, waitForStarted(details)).setup();
        waitFor(() -> ShadowToast.showedToast("No comments yet"));
        later.pause();
        front.restart().start().resume();
        later.stop().destroy();
        row(details.rvUserslist, 0).findViewById(R.id.iv_user_img).performClick();
        // After the return, an answerer click must play in the details screen's own
        // floating_video_player view.
        VideoView own = details.findViewById(R.id.floating_video_player);
        assertTrue(own.getPlayer().isPlaying());

        // Only RECORD_AUDIO is granted; the result reports CAMERA as -1
        // (PackageManager.PERMISSION_DENIED), so no recording screen may start.
        shadowOf(details.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        details.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA}, new int[]{0, -1});
        assertNull(shadowOf(details).getNextStartedActivity());

        // Back is pressed three times: the first press goes to the floating player and the second
        // to the static question player, each set to display model 1, and only the third finishes
        // the activity.
        own.getPlayer().setDisplayModel(1);
        details.onBackPressed();
        assertFalse(details.isFinishing());
        QuestionDetailsActivity.flVideoPlayer.getPlayer().setDisplayModel(1);
        details.onBackPressed();
        assertFalse(details.isFinishing());
        details.onBackPressed();
        assertTrue(details.isFinishing());
    }

    @Test
    public void anErrorAnsweringTheViewCountIsIgnored() throws IOException {
        signInDemo();
        answer("1", "1", "1", new byte[]{1, 2, 3});
        QuestionDetailsActivity details = openDetails("1", "1", "What did you cook last weekend?", "42");
        waitFor(() -> details.rvUserslist.getAdapter().getItemCount() == 1);
        // The error mode is switched on after the list has loaded, and the adapter's apiInterface
        // is replaced by reflection so that its view-count call goes through the error-answering
        // client.
        answerWithHttpError();
        ReflectionHelpers.setField(details.rvUserslist.getAdapter(), "apiInterface", api());
        row(details.rvUserslist, 0).findViewById(R.id.iv_user_img).performClick();
        // The answer still plays although its view-count call is answered with an error;
        // waitForCalls then lets that call finish inside the test.
        assertEquals(server.baseUrl() + "media/answers/1_1.mp4", BaseActivity.floatingVideoPlayer.getVideoPath());
        waitForCalls();
    }

    @Test
    public void answererRowKeepsTheVideoThumbnailAndAnEmptyLaterPageKeepsTheQuestions() throws IOException {
        signInDemo();
        answer("1", "1", "1", new byte[]{1, 2, 3});
        UserProfileListActivity list = Robolectric.buildActivity(UserProfileListActivity.class,
                new Intent(context, UserProfileListActivity.class).putExtra("QuestionID", "1")).setup().get();
        waitFor(() -> list.rvUserslist.getAdapter().getItemCount() == 1);
        // The row's iv_video must end up showing the video_thumbnail drawable, identified through
        // the shadow's creating resource id.
        ImageView video = row(list.rvUserslist, 0).findViewById(R.id.iv_video);
        waitFor(() -> video.getDrawable() != null
                && shadowOf(video.getDrawable()).getCreatedFromResId() == R.drawable.video_thumbnail);

        ViewMoreCategoryActivity category = Robolectric.buildActivity(ViewMoreCategoryActivity.class,
                new Intent(context, ViewMoreCategoryActivity.class).putExtra("CatID", "1")).setup().get();
        waitFor(() -> category.rvCategoryList.getAdapter().getItemCount() == 5);
        // Handing updateRecyclerView an empty page must leave the five loaded questions in place.
        category.viewMoreQuestionListAdapter.updateRecyclerView(category, new ArrayList<>());
        assertEquals(5, category.rvCategoryList.getAdapter().getItemCount());
    }

    @Test
    public void listsAnsweredWithAnErrorOrOfflineStopLoadingAndPageOnLater() throws IOException {
        signInDemo();
        answerWithHttpError();
        // With the API answering errors, the first category load must still stop the swipe-refresh
        // spinner.
        ViewMoreCategoryActivity failed = Robolectric.buildActivity(ViewMoreCategoryActivity.class,
                new Intent(context, ViewMoreCategoryActivity.class).putExtra("CatID", "1")).setup().get();
        waitFor(() -> !failed.srCategoryList.isRefreshing());
        // Points the API back at the stub server, so the answers and loads that follow succeed.
        AppConstants.API_URL = server.apiUrl();
        for (int i = 0; i < 4; i++) {
            answer("1", "1", "1", new byte[]{1, 2, 3});
        }
        // A page limit of 2 makes the four answers span two pages; the finally block restores 8 so
        // later tests page as before.
        AppConstants.pageLimit = "2";
        try {
            // Each first page fills less than the screen, so a load-more starts at once: 2 rows and the loading row.
            ViewMoreCategoryActivity category = Robolectric.buildActivity(ViewMoreCategoryActivity.class,
                    new Intent(context, ViewMoreCategoryActivity.class).putExtra("CatID", "1")).setup().get();
            waitFor(() -> category.rvCategoryList.getAdapter().getItemCount() == 3);
            // With category_id switched to 99, the load-more that runs once the clock has moved
            // 1100 ms asks for an unknown category and shows the server's alert.
            category.category_id = "99";
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            waitFor(() -> "Unknown category".equals(shownAlertMessage()));
            category.category_id = "1";
            // A scroll while offline must not load anything; once online again, a scroll to the
            // end fetches at least one row beyond the initial three.
            setOnline(false);
            scrollToEnd(category.rvCategoryList);
            setOnline(true);
            scrollToEnd(category.rvCategoryList);
            waitFor(() -> category.rvCategoryList.getAdapter().getItemCount() >= 4);

            UserProfileListActivity users = Robolectric.buildActivity(UserProfileListActivity.class,
                    new Intent(context, UserProfileListActivity.class).putExtra("QuestionID", "1")).setup().get();
            // Three rows are two answerers plus the loading row; the delayed load-more then fails
            // with an HTTP error, and only the loading row is dropped, leaving 2.
            waitFor(() -> users.rvUserslist.getAdapter().getItemCount() == 3);
            answerWithHttpError();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            waitFor(() -> users.rvUserslist.getAdapter().getItemCount() == 2);
            AppConstants.API_URL = server.apiUrl();
            // With the API restored, a scroll to the end fetches the other two answerers, for 4
            // rows.
            scrollToEnd(users.rvUserslist);
            waitFor(() -> users.rvUserslist.getAdapter().getItemCount() == 4);
        } finally {
            AppConstants.pageLimit = "8";
        }
    }

}
