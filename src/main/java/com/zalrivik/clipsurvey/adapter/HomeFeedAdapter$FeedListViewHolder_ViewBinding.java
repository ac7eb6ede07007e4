/*
 * Binds and releases the view fields of a HomeFeedAdapter.FeedListViewHolder. The constructor
 * looks up six views in the item layout by id and stores them on the holder, and unbind() sets
 * those fields back to null. The binding must exist before any holder field is read, and unbind()
 * may be called only once.
 */
package com.zalrivik.clipsurvey.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivik.clipsurvey.R;

public class HomeFeedAdapter$FeedListViewHolder_ViewBinding implements Unbinder {
  private HomeFeedAdapter.FeedListViewHolder target;

  /**
   * Each lookup throws an exception naming the field if the id is missing from source or the view
   * has another type, so a layout mismatch shows up when the holder is created rather than when it
   * is bound.
   */
  @UiThread
  public HomeFeedAdapter$FeedListViewHolder_ViewBinding(HomeFeedAdapter.FeedListViewHolder target,
      View source) {
    this.target = target;

    target.rvUsers = Utils.findRequiredViewAsType(source, R.id.rv_users, "field 'rvUsers'", RecyclerView.class);
    target.ivFeedThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_feed_thumbnail, "field 'ivFeedThumbnail'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvQuestionName = Utils.findRequiredViewAsType(source, R.id.tv_question_name, "field 'tvQuestionName'", TextView.class);
    target.tvViews = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'tvViews'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFeedAdapter.FeedListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUsers = null;
    target.ivFeedThumbnail = null;
    target.tvTime = null;
    target.imageView = null;
    target.tvQuestionName = null;
    target.tvViews = null;
  }
}
