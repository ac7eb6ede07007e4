/*
 * Binds the 'view more' image of a UsersAdapter footer row into the holder's ivViewmore field when
 * constructed, and releases it on unbind.
 */
package com.zalrivik.clipsurvey.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivik.clipsurvey.R;

public class UsersAdapter$ViewMoreViewHolder_ViewBinding implements Unbinder {
  private UsersAdapter.ViewMoreViewHolder target;

  @UiThread
  public UsersAdapter$ViewMoreViewHolder_ViewBinding(UsersAdapter.ViewMoreViewHolder target,
      View source) {
    this.target = target;

    // The lookup is required, so a layout without iv_viewmore, or with a view of another class
    // there, fails when the holder is built.
    target.ivViewmore = Utils.findRequiredViewAsType(source, R.id.iv_viewmore, "field 'ivViewmore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsersAdapter.ViewMoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivViewmore = null;
  }
}
