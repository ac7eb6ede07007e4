/*
 * Fills the four view fields of a UsersProfileListAdapter row holder from the row layout: avatar,
 * name text, second text line and video image. On unbind it nulls all four so the holder stops
 * referencing the views.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class UsersProfileListAdapter$UsersListViewHolder_ViewBinding implements Unbinder {
  private UsersProfileListAdapter.UsersListViewHolder target;

  @UiThread
  public UsersProfileListAdapter$UsersListViewHolder_ViewBinding(
      UsersProfileListAdapter.UsersListViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a layout missing one of these ids, or holding a view of a different
    // class, fails here rather than during binding.
    target.ivUserImg = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'ivUserImg'", CircleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", LatoTextViewRegular.class);
    target.tvRewardPoints = Utils.findRequiredViewAsType(source, R.id.tv_reward_points, "field 'tvRewardPoints'", LatoTextViewRegular.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsersProfileListAdapter.UsersListViewHolder target = this.target;
    // target doubles as the bound flag; once it is cleared, any further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserImg = null;
    target.tvUsername = null;
    target.tvRewardPoints = null;
    target.ivVideo = null;
  }
}
