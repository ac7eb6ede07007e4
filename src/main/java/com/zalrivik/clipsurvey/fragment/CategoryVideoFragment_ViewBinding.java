/*
 * Fills CategoryVideoFragment's list and refresh-layout fields from its root view, and clears them
 * again. Each id is looked up with findRequiredViewAsType. That call throws an
 * IllegalStateException naming the field if the view is absent or of another type.
 */
package com.zalrivik.clipsurvey.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivik.clipsurvey.R;

public class CategoryVideoFragment_ViewBinding implements Unbinder {
  private CategoryVideoFragment target;

  @UiThread
  public CategoryVideoFragment_ViewBinding(CategoryVideoFragment target, View source) {
    this.target = target;

    target.rvVideoAnswered = Utils.findRequiredViewAsType(source, R.id.rv_video_answered, "field 'rvVideoAnswered'", RecyclerView.class);
    target.srVideoAnswered = Utils.findRequiredViewAsType(source, R.id.sr_video_answered, "field 'srVideoAnswered'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryVideoFragment target = this.target;
    // unbind may run once; the next call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVideoAnswered = null;
    target.srVideoAnswered = null;
  }
}
