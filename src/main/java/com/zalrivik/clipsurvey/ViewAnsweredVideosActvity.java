/*
 * Plays one answer video in a GiraffePlayer VideoView. The address is the base URL stored by
 * SessionHandler under AppConstants.Base_URL joined with the "VideoURL" intent extra. The question
 * text, view count, user list and toolbar are bound but not filled here.
 */
package com.zalrivik.clipsurvey;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrivik.clipsurvey.custom.LatoTextViewRegular;
import com.zalrivik.clipsurvey.utils.SessionHandler;

import tcking.github.com.giraffeplayer2.VideoView;

public class ViewAnsweredVideosActvity extends AppCompatActivity {
    @BindView(R.id.fl_video_player)
    VideoView flVideoPlayer;
    @BindView(R.id.tv_question)
    LatoTextViewRegular tvQuestion;
    @BindView(R.id.tv_total_views)
    LatoTextViewRegular tvTotalViews;
    @BindView(R.id.rv_userslist)
    RecyclerView rvUserslist;
    @BindView(R.id.tb_toolbar)
    Toolbar tbToolbar;
    @BindView(R.id.rl_questions)
    RelativeLayout rlQuestions;
    String videoURL;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_view_answers);
        ButterKnife.bind(this);
        // Without the extra nothing is played, and the player settings below are skipped as well.
        if (getIntent().getStringExtra("VideoURL") != null) {
            flVideoPlayer.setVideoPath(SessionHandler.getInstance().get(this, AppConstants.Base_URL) +
                    getIntent().getStringExtra("VideoURL")).getPlayer().start();

            // Display model 0 and the full-screen orientation flag are applied after start has
            // been requested.
            flVideoPlayer.getPlayer().setDisplayModel(0);

            flVideoPlayer.getVideoInfo().setPortraitWhenFullScreen(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Releases the player once the superclass has handled the back key.
        flVideoPlayer.getPlayer().release();
    }
}
