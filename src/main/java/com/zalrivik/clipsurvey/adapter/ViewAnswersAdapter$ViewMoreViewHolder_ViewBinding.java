/*
 * Binds the 'view more' image of a ViewAnswersAdapter footer row into the holder's ivViewmore
 * field, and nulls the field on unbind.
 */
package com.zalrivik.clipsurvey.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivik.clipsurvey.R;

public class ViewAnswersAdapter$ViewMoreViewHolder_ViewBinding implements Unbinder {
  private ViewAnswersAdapter.ViewMoreViewHolder target;

  @UiThread
  public ViewAnswersAdapter$ViewMoreViewHolder_ViewBinding(
      ViewAnswersAdapter.ViewMoreViewHolder target, View source) {
    this.target = target;

    // The lookup is required, so a layout missing iv_viewmore, or holding another view class
    // there, fails when the holder is constructed.
    target.ivViewmore = Utils.findRequiredViewAsType(source, R.id.iv_viewmore, "field 'ivViewmore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewAnswersAdapter.ViewMoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivViewmore = null;
  }
}
