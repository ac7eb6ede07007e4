package com.zalrivik.clipsurvey;

import android.support.v7.widget.RecyclerView;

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
        assertEquals("Where would you travel next?", text(row(trending, 0), R.id.tv_question_name));
        assertEquals("Your favourite street food?", text(row(trending, 1), R.id.tv_question_name));
        assertEquals("Office or working from home?", text(row(trending, 2), R.id.tv_question_name));
    }
}
