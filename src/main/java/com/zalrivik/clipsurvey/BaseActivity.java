/*
 * Gives every subclass screen a shared shell that holds a floating video player, and plays a
 * clicked answer video in that player. onCreate must run first: it installs the shell layout and
 * finds the view_stub container. The overridden setContentView methods then add the subclass
 * content into that container instead of replacing the window content.
 */
package com.zalrivik.clipsurvey;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalrivik.clipsurvey.adapter.UsersAdapter;
import com.zalrivik.clipsurvey.interfaces.OnViewAnswerClkListener;

import tcking.github.com.giraffeplayer2.FloatingPlayer.VideoView;

public abstract class BaseActivity extends AppCompatActivity implements OnViewAnswerClkListener{


    LinearLayout view_stub;
    /**
     * Static, so it points at the player of the BaseActivity in front: set in onCreate and again in
     * onResume, cleared when that activity is destroyed.
     */
    public static VideoView floatingVideoPlayer;
    /**
     * Set to the activity in front (onCreate, onResume), so a caller reaching it statically reaches
     * that activity's onClick and player.
     */
    public static OnViewAnswerClkListener onViewAnswerClkListener;
    /** This screen's own floating player, which onResume hands back to the static field. */
    private VideoView ownFloatingVideoPlayer;
    UsersAdapter usersAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version directly because this class's own overrides only add into
        // view_stub, which is still null here, so they would drop the shell layout.
        super.setContentView(R.layout.base_activity);
        onViewAnswerClkListener=this;
        floatingVideoPlayer = findViewById(R.id.floating_video_player);
        ownFloatingVideoPlayer = floatingVideoPlayer;
        view_stub = findViewById(R.id.view_stub);

        usersAdapter = new UsersAdapter(BaseActivity.this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen shown again after a later one finished takes the shared player back. It is not
        // looked up again: by now the screen's content (such as the home feed) may hold a view
        // with the same id.
        onViewAnswerClkListener = this;
        floatingVideoPlayer = ownFloatingVideoPlayer;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (onViewAnswerClkListener == this) {
            onViewAnswerClkListener = null;
            floatingVideoPlayer = null;
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Before onCreate has found view_stub this does nothing, so subclasses must call it after
        // super.onCreate.
        if (view_stub != null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The content is inflated without attaching it and then added with MATCH_PARENT
            // params, so it fills the container whatever its root declares.
            View stubView = inflater.inflate(layoutResID, view_stub, false);
            view_stub.addView(stubView, lp);
        }
    }

    @Override
    public void setContentView(View view) {
        if (view_stub != null) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view_stub.addView(view, lp);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (view_stub != null) {
            view_stub.addView(view, params);
        }
    }

    @Override
    public void onClick(String VideoURL) {
        // Loads the given URL into the shared floating player and starts it, then sets the display
        // model and keeps full screen in landscape.
        floatingVideoPlayer
                .setVideoPath(VideoURL)
                .getPlayer()
                .start();
        floatingVideoPlayer.getPlayer().setDisplayModel(2);
        floatingVideoPlayer.getVideoInfo()
                .setPortraitWhenFullScreen(false);
    }


}
