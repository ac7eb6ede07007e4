/*
 * Exercises the categories tab and CategoryQuestionsActivity against the server set up by
 * ServerTestBase. The tests cover rows with question counts, opening one category's questions, the
 * server's message for an unknown id, the row image and load-more failures. Each test signs in
 * first, builds the activity with Robolectric and polls with waitFor, because responses arrive
 * asynchronously. Two tests change static AppConstants values, and the page size is restored in a
 * finally block.
 */
package com.zalrivik.clipsurvey;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The categories tab lists the sessions with their question counts; a row opens its questions. */
public class CategoryFragmentTest extends ServerTestBase {

    @Test
    public void categoryRowOpensItsQuestions() {
        signInDemo();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The categories list with id rv_categories is reached by selecting the tab at index 4.
        home.tlHomeLayout.getTabAt(4).select();
        RecyclerView rv = home.findViewById(R.id.rv_categories);
        // The adapter is set only after the response, so both the null check and the three-row
        // count are awaited.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        assertEquals("Food & Drink", text(row(rv, 0), R.id.tv_cat_name));
        assertEquals("5 questions", text(row(rv, 0), R.id.tv_num_questions));
        assertEquals("4 questions", text(row(rv, 1), R.id.tv_num_questions));

        // Clicks the second row (4 questions); Robolectric does not launch the started intent, so
        // it is fed into a new CategoryQuestionsActivity by hand.
        row(rv, 1).findViewById(R.id.ll_categories).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        CategoryQuestionsActivity questions = Robolectric.buildActivity(CategoryQuestionsActivity.class, started).setup().get();
        assertEquals("Travel", questions.tbToolbar.getTitle().toString());
        // The question list must fill to the same 4 that the category row announced.
        waitFor(() -> questions.rvCategoryQuestions.getAdapter().getItemCount() == 4);
        assertEquals("Do you pack light?", text(row(questions.rvCategoryQuestions, 0), R.id.tv_question_name));
    }

    @Test
    public void unknownCategoryShowsTheServersMessage() {
        signInDemo();
        // Id 99 has no category on the server, so the alert must carry the server's own message
        // text.
        Robolectric.buildActivity(CategoryQuestionsActivity.class,
                new Intent(context, CategoryQuestionsActivity.class).putExtra(AppConstants.CatID, "99")).setup();
        waitFor(() -> shownAlertMessage() != null);
        assertEquals("Unknown category", shownAlertMessage());
    }

    @Test
    public void categoryImageLoadsFromTheStoredBaseUrl() {
        // Changed before sign-in, so the image can load only through the base URL stored at
        // sign-in, not through this constant.
        AppConstants.Base_URL = "https://api.example/vrs_dev/";
        signInDemo();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.tlHomeLayout.getTabAt(4).select();
        RecyclerView rv = home.findViewById(R.id.rv_categories);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        ImageView image = row(rv, 0).findViewById(R.id.iv_cat_image);
        // Picasso delivers its images after a delay on the clock, which only idleFor moves.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Loading counts as done once the drawable is no longer the ic_appicon placeholder.
            return shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.ic_appicon;
        });
    }

    @Test
    public void loadMoreAnsweredWithAnErrorOrOfflineDropsItsRowAndAsksAgainLater() {
        signInDemo();
        // Pages of 2 force several load-mores; the default of 8 is put back in finally so that
        // later tests see it.
        AppConstants.pageLimit = "2";
        try {
            CategoryQuestionsActivity questions = Robolectric.buildActivity(CategoryQuestionsActivity.class,
                    new Intent(context, CategoryQuestionsActivity.class).putExtra(AppConstants.CatID, "2")).setup().get();
            RecyclerView rv = questions.rvCategoryQuestions;
            // The first page fills less than the screen, so a load-more starts at once: 2 rows and the loading row.
            waitFor(() -> rv.getAdapter().getItemCount() == 3);
            // The pending load-more gets an HTTP error; idleFor then runs the screen's delayed
            // posts, after which only the 2 loaded rows remain.
            answerWithHttpError();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            waitFor(() -> rv.getAdapter().getItemCount() == 2);
            // Points the API back at the server so that later requests succeed.
            AppConstants.API_URL = server.apiUrl();
            // While offline, reaching the end shows the no-internet alert instead of sending a
            // request.
            setOnline(false);
            scrollToEnd(rv);
            assertEquals(context.getString(R.string.err_no_internet), shownAlertMessage());
            setOnline(true);
            scrollToEnd(rv);
            // 4 is both pages of 2 rows with no loading row left, proving the failed page was
            // asked for again.
            waitFor(() -> rv.getAdapter().getItemCount() == 4);
        } finally {
            AppConstants.pageLimit = "8";
        }
    }

}
