package com.zalrivik.clipsurvey;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalrivik.clipsurvey.fragment.CategoryVideoFragment;
import com.zalrivik.clipsurvey.fragment.RecentVideoFragment;
import com.zalrivik.clipsurvey.network.ApiClient;
import com.zalrivik.clipsurvey.network.ApiInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import tcking.github.com.giraffeplayer2.VideoView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the answered-videos tab lists the user's answers and a row plays its answer. */
public class VideoAnsweredFragmentTest extends ServerTestBase {

    private void answer(String sessionId, String questionId, byte[] clip) throws Exception {
        MediaType text = MediaType.parse("text/plain");
        ApiClient.getClient().create(ApiInterface.class).answerUpload(RequestBody.create(text, "10"),
                RequestBody.create(text, "1"), RequestBody.create(text, sessionId), RequestBody.create(text, questionId),
                MultipartBody.Part.createFormData("video", "answer.mp4", RequestBody.create(MediaType.parse("video/mp4"), clip)))
                .execute();
    }

    private RecyclerView recentList(HomeActivity home) {
        home.tlHomeLayout.getTabAt(2).select();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecentVideoFragment) {
                return f.getView().findViewById(R.id.rv_video_answered);
            }
        }
        throw new AssertionError("no Recent page");
    }

    @Test
    public void recentListsAnswersNewestFirstAndRowPlaysIt() throws Exception {
        signInDemo();
        answer("1", "1", new byte[]{1});
        answer("2", "4", new byte[]{4, 4});
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView rv = recentList(home);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Where would you travel next?", ((TextView) row.findViewById(R.id.tv_answered_question)).getText().toString());
        assertEquals("Travel", ((TextView) row.findViewById(R.id.tv_category)).getText().toString());

        row.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewAnsweredVideosActvity.class.getName(), started.getComponent().getClassName());
        VideoView player = Robolectric.buildActivity(ViewAnsweredVideosActvity.class, started).setup().get()
                .findViewById(R.id.fl_video_player);
        assertTrue(player.getPlayer().isPlaying());
        try (InputStream in = new URL(player.getVideoPath()).openStream()) {
            assertArrayEquals(new byte[]{4, 4}, in.readAllBytes());
        }

        ViewPager pages = home.findViewById(R.id.vp_video_answered);
        ((TabLayout) home.findViewById(R.id.tb_video_answered)).getTabAt(1).select();
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CategoryVideoFragment
                && f.getView().getParent() == pages && pages.getCurrentItem() == 1));
    }

    @Test
    public void noAnswersShowsTheServersMessage() {
        signInDemo();
        RecyclerView rv = recentList(Robolectric.buildActivity(HomeActivity.class).setup().get());
        waitFor(() -> ShadowToast.showedToast("You have not answered any question yet"));
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
