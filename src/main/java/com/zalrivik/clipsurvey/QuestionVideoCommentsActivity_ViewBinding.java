/*
 * Connects the activity's view fields and click handler to a view tree. The constructor looks up
 * each required view by id and casts it to the field's type. It routes clicks on btn_writecomment
 * and tv_post_video to onViewClicked through DebouncingOnClickListener. unbind reverses every
 * step, and a second call throws.
 */
package com.zalrivik.clipsurvey;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivik.clipsurvey.custom.LatoEditextRegular;
import com.zalrivik.clipsurvey.custom.LatoTextViewBold;
import com.zalrivik.clipsurvey.custom.LatoTextViewRegular;

public class QuestionVideoCommentsActivity_ViewBinding implements Unbinder {
  private QuestionVideoCommentsActivity target;

  private View btnWritecommentView;

  private View tvPostVideoView;

  @UiThread
  public QuestionVideoCommentsActivity_ViewBinding(QuestionVideoCommentsActivity target) {
    // Uses the window's decor view, so the content view must already be set, as it is after
    // setContentView in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionVideoCommentsActivity_ViewBinding(final QuestionVideoCommentsActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", LatoTextViewRegular.class);
    target.rvComments = Utils.findRequiredViewAsType(source, R.id.lv_comments, "field 'rvComments'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", LatoTextViewRegular.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", LatoEditextRegular.class);
    // The raw view is kept in btnWritecommentView so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.btn_writecomment, "field 'btnWritecomment' and method 'onViewClicked'");
    target.btnWritecomment = Utils.castView(view, R.id.btn_writecomment, "field 'btnWritecomment'", ImageView.class);
    btnWritecommentView = view;
    // The debouncing listener passes the clicked view, so onViewClicked can tell the two buttons
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvUserslist = Utils.findRequiredViewAsType(source, R.id.rv_userslist, "field 'rvUserslist'", RecyclerView.class);
    target.tvTotalViews = Utils.findRequiredViewAsType(source, R.id.tv_total_views, "field 'tvTotalViews'", LatoTextViewRegular.class);
    view = Utils.findRequiredView(source, R.id.tv_post_video, "field 'tvPostVideo' and method 'onViewClicked'");
    target.tvPostVideo = Utils.castView(view, R.id.tv_post_video, "field 'tvPostVideo'", LatoTextViewRegular.class);
    tvPostVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTotalcomments = Utils.findRequiredViewAsType(source, R.id.tv_totalcomments, "field 'tvTotalcomments'", LatoTextViewBold.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionVideoCommentsActivity target = this.target;
    // target is nulled on the first call, so calling unbind twice throws IllegalStateException
    // instead of clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestion = null;
    target.rvComments = null;
    target.tvNoData = null;
    target.etComment = null;
    target.btnWritecomment = null;
    target.rvUserslist = null;
    target.tvTotalViews = null;
    target.tvPostVideo = null;
    target.tvTotalcomments = null;

    // Removing the listeners drops the anonymous classes that still reference the activity through
    // target.
    btnWritecommentView.setOnClickListener(null);
    btnWritecommentView = null;
    tvPostVideoView.setOnClickListener(null);
    tvPostVideoView = null;
  }
}
