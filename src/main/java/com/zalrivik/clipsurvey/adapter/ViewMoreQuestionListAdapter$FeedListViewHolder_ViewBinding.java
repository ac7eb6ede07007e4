/*
 * Fills the five view fields of a ViewMoreQuestionListAdapter.FeedListViewHolder from its row
 * view, and clears them again. The constructor looks up each id under source with ButterKnife's
 * findRequiredViewAsType. That call throws an IllegalStateException naming the field when the view
 * is absent or of another type. unbind may run once per binding.
 */
package com.zalrivik.clipsurvey.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivik.clipsurvey.R;
import com.zalrivik.clipsurvey.custom.LatoTextViewRegular;

public class ViewMoreQuestionListAdapter$FeedListViewHolder_ViewBinding implements Unbinder {
  private ViewMoreQuestionListAdapter.FeedListViewHolder target;

  @UiThread
  public ViewMoreQuestionListAdapter$FeedListViewHolder_ViewBinding(
      ViewMoreQuestionListAdapter.FeedListViewHolder target, View source) {
    this.target = target;

    target.ivVideoImg = Utils.findRequiredViewAsType(source, R.id.iv_video_img, "field 'ivVideoImg'", ImageView.class);
    target.tvAnsweredQuestion = Utils.findRequiredViewAsType(source, R.id.tv_answered_question, "field 'tvAnsweredQuestion'", LatoTextViewRegular.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", LatoTextViewRegular.class);
    target.tvTotalViews = Utils.findRequiredViewAsType(source, R.id.tv_total_views, "field 'tvTotalViews'", LatoTextViewRegular.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewMoreQuestionListAdapter.FeedListViewHolder target = this.target;
    // A second unbind finds target already null and throws. Clearing target before the fields
    // makes any later call fail the same way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideoImg = null;
    target.tvAnsweredQuestion = null;
    target.tvCategory = null;
    target.tvTotalViews = null;
    target.ivMenu = null;
  }
}
