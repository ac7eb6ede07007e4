/*
 * Binds TrendingFragment's RecyclerView and SwipeRefreshLayout from the inflated layout, and
 * clears them again. The constructor looks up each view by id and type and stores it on the
 * fragment. unbind sets both fields to null, which the fragment's network callbacks check to tell
 * that its view is gone. A binding can be cleared only once.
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

public class TrendingFragment_ViewBinding implements Unbinder {
    private TrendingFragment target;

    @UiThread
    public TrendingFragment_ViewBinding(TrendingFragment target, View source) {
        this.target = target;

        // The quoted field name goes into the error raised when the layout has no view with this
        // id or the view is of another type.
        target.rvTrendingFeeds = Utils.findRequiredViewAsType(source, R.id.rv_trending_feeds, "field 'rvTrendingFeeds'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.input_layout_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrendingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTrendingFeeds = null;
        target.swipeRefreshLayout = null;
    }
}
