/*
 * Binds UserProfileListActivity's toolbar, RecyclerView and SwipeRefreshLayout fields to their
 * views by id, and unbind clears them again. ButterKnife.bind(activity) uses the one-argument
 * constructor, which searches the window's decor view.
 */
package com.zalrivik.clipsurvey;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserProfileListActivity_ViewBinding implements Unbinder {
  private UserProfileListActivity target;

  @UiThread
  public UserProfileListActivity_ViewBinding(UserProfileListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfileListActivity_ViewBinding(UserProfileListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the field's name when the id is missing from the layout
    // or the view has another type, so a layout mismatch shows up at bind time.
    target.tbToolbar = Utils.findRequiredViewAsType(source, R.id.tb_toolbar, "field 'tbToolbar'", Toolbar.class);
    target.rvUserslist = Utils.findRequiredViewAsType(source, R.id.rv_userslist, "field 'rvUserslist'", RecyclerView.class);
    target.inputLayoutSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.input_layout_swipe_refresh, "field 'inputLayoutSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileListActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbToolbar = null;
    target.rvUserslist = null;
    target.inputLayoutSwipeRefresh = null;
  }
}
