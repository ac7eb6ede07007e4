/*
 * Looks up the avatar view in a UsersAdapter feed row and stores it in the holder's ivUserImg
 * field, then clears that field on unbind so the holder stops referencing the view.
 */
package com.zalrivik.clipsurvey.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivik.clipsurvey.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UsersAdapter$FeedListViewHolder_ViewBinding implements Unbinder {
  private UsersAdapter.FeedListViewHolder target;

  @UiThread
  public UsersAdapter$FeedListViewHolder_ViewBinding(UsersAdapter.FeedListViewHolder target,
      View source) {
    this.target = target;

    target.ivUserImg = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'ivUserImg'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsersAdapter.FeedListViewHolder target = this.target;
    // target doubles as the bound flag: the first unbind nulls it, so any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserImg = null;
  }
}
