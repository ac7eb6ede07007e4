/*
 * Binds the activity's toolbar and search-list RecyclerView fields by looking up their view ids
 * under a source view, and clears both fields again on unbind. The one-argument constructor uses
 * the window's decor view as the source, so the content view must already be set.
 */
package com.zalrivik.clipsurvey;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchListActivity_ViewBinding implements Unbinder {
  private SearchListActivity target;

  @UiThread
  public SearchListActivity_ViewBinding(SearchListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchListActivity_ViewBinding(SearchListActivity target, View source) {
    this.target = target;

    target.tbToolbar = Utils.findRequiredViewAsType(source, R.id.tb_toolbar, "field 'tbToolbar'", Toolbar.class);
    target.rvSearchlist = Utils.findRequiredViewAsType(source, R.id.rv_searchlist, "field 'rvSearchlist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbToolbar = null;
    target.rvSearchlist = null;
  }
}
