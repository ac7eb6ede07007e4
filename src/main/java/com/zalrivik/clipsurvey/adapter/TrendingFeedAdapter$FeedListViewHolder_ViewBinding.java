/*
 * Links a trending feed card's six holder fields to the views in its layout and clears those links
 * again. The constructor finds each view under the source by id and stores it on the kept holder.
 * Unbind nulls those fields and may run only once.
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

public class TrendingFeedAdapter$FeedListViewHolder_ViewBinding implements Unbinder {
  private TrendingFeedAdapter.FeedListViewHolder target;

  @UiThread
  public TrendingFeedAdapter$FeedListViewHolder_ViewBinding(TrendingFeedAdapter.FeedListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id or holds another view type,
    // so a mismatched layout fails when the card is created.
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
    TrendingFeedAdapter.FeedListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing fields is what makes a second unbind throw.
    this.target = null;

    target.rvUsers = null;
    target.ivFeedThumbnail = null;
    target.tvTime = null;
    target.imageView = null;
    target.tvQuestionName = null;
    target.tvViews = null;
  }
}
