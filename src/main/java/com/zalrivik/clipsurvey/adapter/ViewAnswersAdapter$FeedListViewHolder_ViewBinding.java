/*
 * Looks up the avatar view in a ViewAnswersAdapter feed row and stores it in the holder's
 * ivUserImg field, then nulls that field on unbind so the holder stops referencing the view.
 */
package com.zalrivik.clipsurvey.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivik.clipsurvey.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ViewAnswersAdapter$FeedListViewHolder_ViewBinding implements Unbinder {
  private ViewAnswersAdapter.FeedListViewHolder target;

  @UiThread
  public ViewAnswersAdapter$FeedListViewHolder_ViewBinding(
      ViewAnswersAdapter.FeedListViewHolder target, View source) {
    this.target = target;

    target.ivUserImg = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'ivUserImg'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewAnswersAdapter.FeedListViewHolder target = this.target;
    // target doubles as the bound flag: the first unbind clears it, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserImg = null;
  }
}
