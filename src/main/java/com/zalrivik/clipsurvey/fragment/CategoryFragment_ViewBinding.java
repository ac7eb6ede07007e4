package com.zalrivik.clipsurvey.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivik.clipsurvey.R;

/**
 * Assigns the category list's views by id, as ButterKnife's generated bindings do for the other
 * fragments. findRequiredViewAsType throws if a view is missing or has another type.
 */
public class CategoryFragment_ViewBinding implements Unbinder {
    private CategoryFragment target;

    @UiThread
    public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
        this.target = target;

        target.rvCategories = Utils.findRequiredViewAsType(source, R.id.rv_categories, "field 'rvCategories'", RecyclerView.class);
        target.srCategories = Utils.findRequiredViewAsType(source, R.id.sr_categories, "field 'srCategories'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCategories = null;
        target.srCategories = null;
    }
}
