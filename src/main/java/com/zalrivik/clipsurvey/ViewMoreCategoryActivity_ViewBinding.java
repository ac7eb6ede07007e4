/*
 * Looks up the activity's toolbar, category list and swipe-refresh layout by id and assigns them
 * to its fields. unbind clears those fields again, so the activity no longer holds the views.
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

public class ViewMoreCategoryActivity_ViewBinding implements Unbinder {
  private ViewMoreCategoryActivity target;

  @UiThread
  public ViewMoreCategoryActivity_ViewBinding(ViewMoreCategoryActivity target) {
    // Looks the views up under the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewMoreCategoryActivity_ViewBinding(ViewMoreCategoryActivity target, View source) {
    this.target = target;

    target.tbToolbar = Utils.findRequiredViewAsType(source, R.id.tb_toolbar, "field 'tbToolbar'", Toolbar.class);
    target.rvCategoryList = Utils.findRequiredViewAsType(source, R.id.rv_category_list, "field 'rvCategoryList'", RecyclerView.class);
    target.srCategoryList = Utils.findRequiredViewAsType(source, R.id.sr_category_list, "field 'srCategoryList'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewMoreCategoryActivity target = this.target;
    // A second unbind throws, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbToolbar = null;
    target.rvCategoryList = null;
    target.srCategoryList = null;
  }
}
