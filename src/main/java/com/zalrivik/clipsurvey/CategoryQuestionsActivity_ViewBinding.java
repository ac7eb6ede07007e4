/*
 * Connects the toolbar, list and refresh-layout fields of CategoryQuestionsActivity to their views
 * by id, and clears them again on unbind. ButterKnife's findRequiredViewAsType throws if a view is
 * missing or has another type, so the layout must contain all three ids. The one-argument
 * constructor searches the window's decor view.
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

public class CategoryQuestionsActivity_ViewBinding implements Unbinder {
    private CategoryQuestionsActivity target;

    @UiThread
    public CategoryQuestionsActivity_ViewBinding(CategoryQuestionsActivity target) {
        // The decor view covers the whole window, so views that BaseActivity placed inside its
        // container are found too.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CategoryQuestionsActivity_ViewBinding(CategoryQuestionsActivity target, View source) {
        this.target = target;

        target.rvCategoryQuestions = Utils.findRequiredViewAsType(source, R.id.rv_category_questions, "field 'rvCategoryQuestions'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.input_layout_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tbToolbar = Utils.findRequiredViewAsType(source, R.id.tb_toolbar, "field 'tbToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryQuestionsActivity target = this.target;
        // Because target is cleared on the first call, a second unbind throws instead of nulling
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCategoryQuestions = null;
        target.swipeRefreshLayout = null;
        target.tbToolbar = null;

    }
}
