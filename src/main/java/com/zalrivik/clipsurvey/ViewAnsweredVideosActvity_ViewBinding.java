/*
 * Resolves the six @BindView fields of ViewAnsweredVideosActvity from the content view by id and
 * type, and unbind sets them to null so the activity no longer holds its views. No click listeners
 * are attached, so unbind has nothing else to undo.
 */
package com.zalrivik.clipsurvey;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivik.clipsurvey.custom.LatoTextViewRegular;

import tcking.github.com.giraffeplayer2.VideoView;

public class ViewAnsweredVideosActvity_ViewBinding implements Unbinder {
  private ViewAnsweredVideosActvity target;

  @UiThread
  public ViewAnsweredVideosActvity_ViewBinding(ViewAnsweredVideosActvity target) {
    // The one-argument form searches the whole window's decor view, so it must run after
    // setContentView has inflated actvity_view_answers.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewAnsweredVideosActvity_ViewBinding(ViewAnsweredVideosActvity target, View source) {
    this.target = target;

    target.tbToolbar = Utils.findRequiredViewAsType(source, R.id.tb_toolbar, "field 'tbToolbar'", Toolbar.class);
    // The view at fl_video_player must be the GiraffePlayer VideoView. Any other type makes this
    // lookup throw here rather than fail at a later cast.
    target.flVideoPlayer = Utils.findRequiredViewAsType(source, R.id.fl_video_player, "field 'flVideoPlayer'", VideoView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", LatoTextViewRegular.class);
    target.tvTotalViews = Utils.findRequiredViewAsType(source, R.id.tv_total_views, "field 'tvTotalViews'", LatoTextViewRegular.class);
    target.rvUserslist = Utils.findRequiredViewAsType(source, R.id.rv_userslist, "field 'rvUserslist'", RecyclerView.class);
    target.rlQuestions = Utils.findRequiredViewAsType(source, R.id.rl_questions, "field 'rlQuestions'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewAnsweredVideosActvity target = this.target;
    // unbind can be used once: the first call sets target to null and a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbToolbar = null;
    target.flVideoPlayer = null;
    target.tvQuestion = null;
    target.tvTotalViews = null;
    target.rvUserslist = null;
    target.rlQuestions = null;
  }
}
