/*
 * Robolectric tests of QuestionVideoCommentsActivity against the stub server. Reached from the
 * details comment icon, the screen adds one question view and shows the question's title and
 * video. A typed comment appears as a row at once and is still there after the screen is reopened.
 * Ten comments are paged eight at a time, and a load-more that fails on the network drops its
 * progress row and succeeds when retried. Further cases check that a server refusal shows its
 * message, that error answers leave the screen open, and that back is first taken by players in
 * display model 1.
 */
package com.zalrivik.clipsurvey;

import android.content.Intent;
import android.os.Looper;

import com.zalrivik.clipsurvey.utils.Camera2VideoAcitivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The comments screen lists a question's comments page by page, counts a view and adds comments. */
public class QuestionVideoCommentsActivityTest extends ServerTestBase {

    /**
     * Builds and sets up the screen from the given intent, so the same intent can be reused to
     * open the screen a second time.
     */
    private QuestionVideoCommentsActivity open(Intent intent) {
        return Robolectric.buildActivity(QuestionVideoCommentsActivity.class, intent).setup().get();
    }

    /**
     * Counts every adapter row, including a progress row while a page is loading.
     */
    private static int rows(QuestionVideoCommentsActivity screen) {
        return screen.rvComments.getAdapter().getItemCount();
    }

    @Test
    public void commentIconOpensCommentsThatPlayTheQuestionAndKeepANewCommentAndOfferRecording() {
        signInDemo();
        QuestionDetailsActivity details = Robolectric.buildActivity(QuestionDetailsActivity.class,
                new Intent(context, QuestionDetailsActivity.class).putExtra("QuestionID", "1")).setup().get();
        // Waits for the details load before clicking, so the comment icon's intent is built from
        // loaded data.
        waitFor(() -> !details.questionTitle.isEmpty());
        details.findViewById(R.id.iv_comments).performClick();
        Intent toComments = waitForStarted(details);
        // The view count is read before opening, so the one view that opening comments adds can be
        // checked.
        int views = server.questionViews("1");
        QuestionVideoCommentsActivity comments = open(toComments);
        waitFor(() -> server.questionViews("1") == views + 1
                && ShadowToast.showedToast("No comments yet"));
        assertEquals("What did you cook last weekend?", comments.tvQuestion.getText().toString());
        assertEquals(server.baseUrl() + "media/questions/q1.mp4", QuestionVideoCommentsActivity.flVideoPlayer.getVideoPath());

        // A click with an empty comment box adds no row.
        comments.btnWritecomment.performClick();
        assertEquals(0, rows(comments));
        // Idling the main looper runs whatever the empty click posted before the real comment is
        // typed.
        shadowOf(Looper.getMainLooper()).idle();
        comments.etComment.setText("Pasta with basil");
        // A non-empty comment shows as a row at once, and the count text updates only after the
        // server answers.
        comments.btnWritecomment.performClick();
        assertEquals(1, rows(comments));
        waitFor(() -> comments.tvTotalcomments.getText().toString().equals("1"));

        // Reopening with the same intent loads the comment back from the server, so it must have
        // been stored there.
        QuestionVideoCommentsActivity reopened = open(toComments);
        waitFor(() -> rows(reopened) == 1);
        assertEquals("Pasta with basil", reopened.answerCommentsAdapter.mData.get(0).getComments());
        assertEquals("1", reopened.tvTotalcomments.getText().toString());
        reopened.tvPostVideo.performClick();
        Intent toCamera = waitForStarted(reopened);
        assertEquals(Camera2VideoAcitivity.class.getName(), toCamera.getComponent().getClassName());
        assertEquals("1", toCamera.getStringExtra("QuestionID"));
    }

    /** Signs in, writes ten comments on question 1 and opens its comments, showing the first page of 8. */
    private QuestionVideoCommentsActivity openTenComments() throws Exception {
        signInDemo();
        for (int i = 1; i <= 10; i++) {
            api().postSendComments("1", "1", "Comment " + i).execute();
        }
        QuestionVideoCommentsActivity comments = open(new Intent(context, QuestionVideoCommentsActivity.class)
                .putExtra("QuestionID", "1"));
        // Ten comments at 8 per page leave 2 for the second page.
        waitFor(() -> rows(comments) == 8);
        return comments;
    }

    @Test
    public void pagingLoadsTheNextPageAndStopsAtTheLast() throws Exception {
        QuestionVideoCommentsActivity comments = openTenComments();
        // Laying out the list reaches its end and appends a progress row, giving 9; after one
        // second on the clock the second page replaces that row with two comments, giving 10.
        layOut(comments.rvComments);
        assertEquals(9, rows(comments));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> rows(comments) == 10);
        // "Comment 1", the first one written, sits at the last index, so the list runs newest
        // first.
        assertEquals("Comment 1", comments.answerCommentsAdapter.mData.get(9).getComments());
        // A further layout adds no progress row, because the short last page ended paging.
        layOut(comments.rvComments);
        assertEquals(10, rows(comments));
    }

    @Test
    public void serverRefusalShowsItsMessage() {
        signInDemo();
        // The stub server does not know question 99 and refuses the request; its message is shown
        // in an alert.
        open(new Intent(context, QuestionVideoCommentsActivity.class).putExtra("QuestionID", "99"));
        waitFor(() -> shownAlertMessage() != null);
        assertEquals("Unknown question", shownAlertMessage());
    }

    @Test
    public void errorAnswersLeaveTheScreenUpAndBackFirstLeavesFullScreen() {
        signInDemo();
        // Every call now answers with an HTTP error, and both the load and the comment post must
        // fail without closing the screen.
        answerWithHttpError();
        QuestionVideoCommentsActivity comments = open(new Intent(context, QuestionVideoCommentsActivity.class)
                .putExtra("QuestionID", "1"));
        waitForCalls();
        comments.etComment.setText("Pasta with basil");
        click(comments.btnWritecomment);
        waitForCalls();

        // The first back press goes to the static question player and the second to the floating
        // player, each set to display model 1, and only the third finishes the screen.
        QuestionVideoCommentsActivity.flVideoPlayer.getPlayer().setDisplayModel(1);
        comments.onBackPressed();
        assertFalse(comments.isFinishing());
        BaseActivity.floatingVideoPlayer.getPlayer().setDisplayModel(1);
        comments.onBackPressed();
        assertFalse(comments.isFinishing());
        comments.onBackPressed();
        assertTrue(comments.isFinishing());
    }

    @Test
    public void aFailedLoadMoreDropsItsProgressRowAndPagingResumes() throws Exception {
        QuestionVideoCommentsActivity comments = openTenComments();
        answerWithNetworkFailure();
        // The screen's mApiInterface is replaced so the load-more started by scrolling goes
        // through the failing client; its progress row is then removed, leaving 8 rows.
        comments.mApiInterface = api();
        scrollToEnd(comments.rvComments);
        waitFor(() -> rows(comments) == 8);
        // Restoring both the API URL and the client lets the next scroll load the last two
        // comments.
        AppConstants.API_URL = server.apiUrl();
        comments.mApiInterface = api();
        scrollToEnd(comments.rvComments);
        waitFor(() -> rows(comments) == 10);
    }
}
