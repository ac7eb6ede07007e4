/*
 * Binds and releases the five view fields of a RecentVideoAnsweredAdapter.FeedListViewHolder. The
 * constructor looks up each view by id in the card layout, and unbind() sets the fields back to
 * null. unbind() may be called only once.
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

public class RecentVideoAnsweredAdapter$FeedListViewHolder_ViewBinding implements Unbinder {
  private RecentVideoAnsweredAdapter.FeedListViewHolder target;

  /**
   * A missing id or a view of the wrong type throws an exception naming the field, so the card
   * layout must contain all five ids with matching types.
   */
  @UiThread
  public RecentVideoAnsweredAdapter$FeedListViewHolder_ViewBinding(
      RecentVideoAnsweredAdapter.FeedListViewHolder target, View source) {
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
    RecentVideoAnsweredAdapter.FeedListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideoImg = null;
    target.tvAnsweredQuestion = null;
    target.tvCategory = null;
    target.tvTotalViews = null;
    target.ivMenu = null;
  }
}
