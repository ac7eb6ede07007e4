/*
 * Tests ShowMoreCommentsActivity, the replies screen reached from the comment rows of
 * QuestionVideoCommentsActivity. @Before stores the demo session and posts one comment through the
 * API client, so question "1" starts with one comment and question "2" starts empty. The tests
 * check that the reply link opens the screen for a result with request code 100, that a sent reply
 * clears the field, and that leaving returns RESULT_OK with the comment id. They also check that
 * the show-more link lists existing replies, that HTTP errors keep the typed text, and that a
 * reused row resets both links' visibility.
 */
package com.zalrivik.clipsurvey;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrivik.clipsurvey.model.POSTQuestionsCommentsList;
import com.zalrivik.clipsurvey.adapter.AnswerCommentsAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A comment's reply and show-more links open its replies; a reply is added and the comment id returned. */
public class ShowMoreCommentsActivityTest extends ServerTestBase {

    @Before
    public void seedComment() throws Exception {
        signInDemo();
        api().postSendComments("1", "1", "Pasta with basil").execute();
    }

    private QuestionVideoCommentsActivity openComments(String questionId) {
        return Robolectric.buildActivity(QuestionVideoCommentsActivity.class,
                new Intent(context, QuestionVideoCommentsActivity.class).putExtra("QuestionID", questionId)).setup().get();
    }

    @Test
    public void replyToACommentJustWrittenGoesUnderItAndLeavingReturnsItsId() throws Exception {
        QuestionVideoCommentsActivity comments = openComments("2");
        // This toast marks the end of the first load, so the count checked later comes from the
        // new comment alone.
        waitFor(() -> ShadowToast.showedToast("No comments yet"));
        comments.etComment.setText("Flat white");
        comments.btnWritecomment.performClick();
        // The total changes to "1" only after the server has answered the post.
        waitFor(() -> comments.tvTotalcomments.getText().toString().equals("1"));
        // row() lays the list out first. The new comment has no replies, so its row shows the
        // reply link.
        row(comments.rvComments, 0).findViewById(R.id.tv_reply).performClick();
        ShadowActivity.IntentForResult started = shadowOf(comments).getNextStartedActivityForResult();
        // The comments screen starts the replies screen for a result with request code 100.
        assertEquals(100, started.requestCode);
        ShowMoreCommentsActivity replies = Robolectric.buildActivity(ShowMoreCommentsActivity.class,
                started.intent).setup().get();
        // The started intent carries the comment, which is shown as the screen's header text.
        assertEquals("Flat white", replies.tvComments.getText().toString());

        replies.etComment.setText("With oat milk");
        replies.btnWritecomment.performClick();
        waitFor(() -> replies.rvReplyComments.getAdapter().getItemCount() == 1);
        // The field is cleared after a successful send; the error test below checks that the text
        // stays when the send fails.
        assertEquals("", replies.etComment.getText().toString());
        // Reads the reply back from the server under comment "2", the id the server gave this
        // comment after the seeded one.
        assertEquals("With oat milk", api().postCommentsReplyList("2").execute().body().getData()
                .getReplies_details().get(0).getReplies());

        replies.onBackPressed();
        // Leaving through back sets RESULT_OK and returns the comment's id in "CommentsID".
        assertEquals(Activity.RESULT_OK, shadowOf(replies).getResultCode());
        assertEquals("2", shadowOf(replies).getResultIntent().getStringExtra("CommentsID"));
    }

    @Test
    public void showMoreLinkListsTheExistingReplies() throws Exception {
        // Adds a reply to the seeded comment before its screen opens.
        api().postSendReplies("1", "1", "Add some pine nuts", "1").execute();
        QuestionVideoCommentsActivity comments = openComments("1");
        waitFor(() -> comments.rvComments.getAdapter().getItemCount() == 1);
        View row = row(comments.rvComments, 0);
        // A comment that already has replies hides its reply link and offers show-more instead.
        assertEquals(View.GONE, row.findViewById(R.id.tv_reply).getVisibility());
        row.findViewById(R.id.tv_show_more_replies).performClick();
        // Show-more uses a plain start, unlike the reply link's start for a result.
        Intent started = shadowOf(comments).getNextStartedActivity();
        ShowMoreCommentsActivity replies = Robolectric.buildActivity(ShowMoreCommentsActivity.class, started)
                .setup().get();
        waitFor(() -> replies.rvReplyComments.getAdapter().getItemCount() == 1);
        assertEquals("Add some pine nuts", replies.showMoreCommentsAdapter.mData.get(0).getReplies());
    }

    @Test
    public void errorAnswersToTheRepliesAndToASentReplyLeaveTheScreenUp() {
        answerWithHttpError();
        POSTQuestionsCommentsList.Comment_detail comment = new POSTQuestionsCommentsList.Comment_detail();
        comment.setComment_id("1");
        ShowMoreCommentsActivity replies = Robolectric.buildActivity(ShowMoreCommentsActivity.class,
                new Intent(context, ShowMoreCommentsActivity.class).putExtra("CommentList", comment)
                        .putExtra(AppConstants.isShowMore, "1")).setup().get();
        // After the failed load the progress dialog must close, not keep spinning.
        waitFor(() -> !replies.customProgressDialog.isShowing());
        replies.etComment.setText("With oat milk");
        // click() runs the looper after the tap so that ButterKnife accepts clicks again in later
        // tests.
        click(replies.btnWritecomment);
        waitFor(() -> !replies.customProgressDialog.isShowing());
        // The typed reply stays after the failed send, so it can be sent again.
        assertEquals("With oat milk", replies.etComment.getText().toString());
    }

    @Test
    public void rowOfACommentWithRepliesReusedForOneWithoutShowsItsReplyLink() throws Exception {
        api().postSendReplies("1", "1", "Add some pine nuts", "1").execute();
        api().postSendComments("1", "1", "Risotto").execute();
        QuestionVideoCommentsActivity comments = openComments("1");
        waitFor(() -> comments.rvComments.getAdapter().getItemCount() == 2);
        AnswerCommentsAdapter adapter = (AnswerCommentsAdapter) comments.rvComments.getAdapter();
        // The order of the two comments is not asserted, so the test finds the position of the
        // comment with replies from replies_count.
        int withReplies = adapter.mData.get(0).getReplies_count().equals("0") ? 1 : 0;
        layOut(comments.rvComments);
        RecyclerView.ViewHolder row = comments.rvComments.findViewHolderForAdapterPosition(withReplies);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_show_more_replies).getVisibility());
        // Binds the other comment's data into the same holder, as reuse does; both links must be
        // set again rather than left from the previous bind.
        adapter.bindViewHolder(row, 1 - withReplies);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_reply).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_show_more_replies).getVisibility());
    }
}
