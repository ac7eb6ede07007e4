package com.zalrivik.clipsurvey;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** Job 8: the trending tab lists the questions most viewed first. */
public class TrendingFragmentTest extends ServerTestBase {

    @Test
    public void trendingTabListsMostViewedFirst() {
        signInDemo();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.tlHomeLayout.getTabAt(1).select();
        assertEquals(1, home.vpContainer.getCurrentItem());
        waitFor(() -> home.findViewById(R.id.rv_trending_feeds) != null);
        RecyclerView trending = home.findViewById(R.id.rv_trending_feeds);
        waitFor(() -> trending.getAdapter().getItemCount() == 8);

        trending.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        trending.layout(0, 0, 1080, 1920);
        assertEquals("Where would you travel next?", title(trending, 0));
        assertEquals("Your favourite street food?", title(trending, 1));
        assertEquals("Office or working from home?", title(trending, 2));
    }

    private static String title(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_question_name)).getText().toString();
    }
}
