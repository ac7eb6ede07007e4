/*
 * Connects QuestionDetailsActivity's fields to views in its layout and sends clicks on the
 * comments icon, the view-more text and the record button to onViewClicked; unbind undoes all of
 * it. Each lookup throws if its view id is absent, so binding must happen after the layout is set.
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

import com.zalrivik.clipsurvey.custom.LatoTextViewBold;
import com.zalrivik.clipsurvey.custom.LatoTextViewRegular;

public class QuestionDetailsActivity_ViewBinding implements Unbinder {
  private QuestionDetailsActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View view7f0800c0;

  private View view7f08019e;

  private View view7f080087;

  @UiThread
  public QuestionDetailsActivity_ViewBinding(QuestionDetailsActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionDetailsActivity_ViewBinding(final QuestionDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", LatoTextViewRegular.class);
    target.rvRelatedVideos = Utils.findRequiredViewAsType(source, R.id.rv_related_videos, "field 'rvRelatedVideos'", RecyclerView.class);
    target.rvUserslist = Utils.findRequiredViewAsType(source, R.id.rv_userslist, "field 'rvUserslist'", RecyclerView.class);
    target.tvTotalViews = Utils.findRequiredViewAsType(source, R.id.tv_total_views, "field 'tvTotalViews'", LatoTextViewRegular.class);
    // One lookup serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_comments, "field 'ivComments' and method 'onViewClicked'");
    target.ivComments = Utils.castView(view, R.id.iv_comments, "field 'ivComments'", ImageView.class);
    view7f0800c0 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_view_more, "field 'tvViewMore' and method 'onViewClicked'");
    target.tvViewMore = Utils.castView(view, R.id.tv_view_more, "field 'tvViewMore'", LatoTextViewRegular.class);
    view7f08019e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", LatoTextViewRegular.class);
    target.tvRelatedVideos = Utils.findRequiredViewAsType(source, R.id.tv_related_videos, "field 'tvRelatedVideos'", LatoTextViewRegular.class);
    target.tvTotalcomments = Utils.findRequiredViewAsType(source, R.id.tv_totalcomments, "field 'tvTotalcomments'", LatoTextViewBold.class);
    // The record button gets only a click listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.fab_postvideo, "method 'onViewClicked'");
    view7f080087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailsActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestion = null;
    target.rvRelatedVideos = null;
    target.rvUserslist = null;
    target.tvTotalViews = null;
    target.ivComments = null;
    target.tvViewMore = null;
    target.tvNoData = null;
    target.tvRelatedVideos = null;
    target.tvTotalcomments = null;

    // Removing the listeners means the views no longer hold references to the activity.
    view7f0800c0.setOnClickListener(null);
    view7f0800c0 = null;
    view7f08019e.setOnClickListener(null);
    view7f08019e = null;
    view7f080087.setOnClickListener(null);
    view7f080087 = null;
  }
}
