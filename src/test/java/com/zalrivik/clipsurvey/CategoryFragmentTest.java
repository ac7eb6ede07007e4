package com.zalrivik.clipsurvey;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the categories tab lists the sessions with their question counts; a row opens its questions. */
public class CategoryFragmentTest extends ServerTestBase {

    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void categoryRowOpensItsQuestions() {
        signInDemo();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.tlHomeLayout.getTabAt(4).select();
        RecyclerView rv = home.findViewById(R.id.rv_categories);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        assertEquals("Food & Drink", text(row(rv, 0), R.id.tv_cat_name));
        assertEquals("5 questions", text(row(rv, 0), R.id.tv_num_questions));
        assertEquals("4 questions", text(row(rv, 1), R.id.tv_num_questions));

        row(rv, 1).findViewById(R.id.ll_categories).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        CategoryQuestionsActivity questions = Robolectric.buildActivity(CategoryQuestionsActivity.class, started).setup().get();
        assertEquals("Travel", questions.tbToolbar.getTitle().toString());
        waitFor(() -> questions.rvCategoryQuestions.getAdapter().getItemCount() == 4);
        assertEquals("Do you pack light?", text(row(questions.rvCategoryQuestions, 0), R.id.tv_question_name));
    }

    @Test
    public void unknownCategoryShowsTheServersMessage() {
        signInDemo();
        Robolectric.buildActivity(CategoryQuestionsActivity.class,
                new Intent(context, CategoryQuestionsActivity.class).putExtra(AppConstants.CatID, "99")).setup();
        waitFor(() -> shownAlertMessage() != null);
        assertEquals("Unknown category", shownAlertMessage());
    }
}
