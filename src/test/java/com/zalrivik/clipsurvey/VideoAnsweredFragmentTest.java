/*
 * Tests the answered-videos tab, position 2 of HomeActivity's pager, which holds its own ViewPager
 * of child pages, Recent and Category. pages and recentList reach those pages through the tab's
 * child fragment manager. The tests upload answers with answer(), then check the Recent list's
 * order and details, and that tapping a row starts ViewAnsweredVideosActvity playing that answer's
 * bytes. They also check the switch to the Category page, the empty-list toast, and that a
 * detached and reattached tab fills its rebuilt pages.
 */
package com.zalrivik.clipsurvey;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrivik.clipsurvey.fragment.CategoryVideoFragment;
import com.zalrivik.clipsurvey.fragment.RecentVideoFragment;
import com.zalrivik.clipsurvey.fragment.VideoAnsweredFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import tcking.github.com.giraffeplayer2.VideoView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The answered-videos tab lists the user's answers and a row plays its answer. */
public class VideoAnsweredFragmentTest extends ServerTestBase {

    /** The pages of the answered-videos tab, which are that tab's own children. */
    private static List<Fragment> pages(HomeActivity home) {
        // Only the tab fragment is in the activity's manager; its pages are in its child manager.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoAnsweredFragment) {
                return f.getChildFragmentManager().getFragments();
            }
        }
        throw new AssertionError("no answered-videos tab");
    }

    private RecyclerView recentList(HomeActivity home) {
        home.tlHomeLayout.getTabAt(2).select();
        for (Fragment f : pages(home)) {
            if (f instanceof RecentVideoFragment) {
                // The Recent page's list is found in that page's own view.
                return f.getView().findViewById(R.id.rv_video_answered);
            }
        }
        throw new AssertionError("no Recent page");
    }

    @Test
    public void recentListsAnswersNewestFirstAndRowPlaysIt() throws Exception {
        signInDemo();
        // The two uploads have different bytes so that the played video can be told from the other
        // one.
        answer("1", "1", "1", new byte[]{1});
        answer("1", "2", "4", new byte[]{4, 4});
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView rv = recentList(home);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        View first = row(rv, 0);
        // Row 0 is expected to be the later upload, since the list is newest first.
        assertEquals("Where would you travel next?", text(first, R.id.tv_answered_question));
        assertEquals("Travel", text(first, R.id.tv_category));

        first.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewAnsweredVideosActvity.class.getName(), started.getComponent().getClassName());
        VideoView player = Robolectric.buildActivity(ViewAnsweredVideosActvity.class, started).setup().get()
                .findViewById(R.id.fl_video_player);
        assertTrue(player.getPlayer().isPlaying());
        // Downloads the player's video path from the server and compares it with the second
        // upload's bytes, {4, 4}.
        try (InputStream in = new URL(player.getVideoPath()).openStream()) {
            assertArrayEquals(new byte[]{4, 4}, in.readAllBytes());
        }

        ViewPager pages = home.findViewById(R.id.vp_video_answered);
        ((TabLayout) home.findViewById(R.id.tb_video_answered)).getTabAt(1).select();
        // The Category page must sit in this tab's own pager, and that pager must be showing item
        // 1.
        assertTrue(pages(home).stream().anyMatch(f -> f instanceof CategoryVideoFragment
                && f.getView().getParent() == pages && pages.getCurrentItem() == 1));
    }

    @Test
    public void noAnswersShowsTheServersMessage() {
        signInDemo();
        RecyclerView rv = recentList(Robolectric.buildActivity(HomeActivity.class).setup().get());
        // The test waits on the toast because the count is 0 both before and after the answer
        // arrives.
        waitFor(() -> ShadowToast.showedToast("You have not answered any question yet"));
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void recreatedTabViewListsTheAnswersInItsOwnPages() throws Exception {
        signInDemo();
        answer("1", "1", "1", new byte[]{1});
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.tlHomeLayout.getTabAt(2).select();
        // FragmentPagerAdapter tags each page fragment "android:switcher:" followed by the pager
        // id and the position, so this finds the fragment at position 2.
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_container + ":2");
        // Detaching and then attaching destroys and rebuilds the tab's view; commitNow applies
        // each step at once.
        home.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        // Lays out the rebuilt view so that its pager creates the pages.
        layOut(tab.getView());
        RecyclerView rv = tab.getView().findViewById(R.id.rv_video_answered);
        // The list in the rebuilt view must still be filled, which shows the pages attached to the
        // new view's pager.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
    }
}
