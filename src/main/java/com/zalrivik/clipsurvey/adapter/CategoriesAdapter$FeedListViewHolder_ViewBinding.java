/*
 * Finds the category row's image, name, question count and clickable layout by id within the given
 * row view and assigns them to the holder. unbind clears those fields and drops the link to the
 * holder.
 */
package com.zalrivik.clipsurvey.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivik.clipsurvey.R;
import com.zalrivik.clipsurvey.custom.LatoTextViewRegular;

import de.hdodenhof.circleimageview.CircleImageView;

public class CategoriesAdapter$FeedListViewHolder_ViewBinding implements Unbinder {
  private CategoriesAdapter.FeedListViewHolder target;

  @UiThread
  public CategoriesAdapter$FeedListViewHolder_ViewBinding(CategoriesAdapter.FeedListViewHolder target,
      View source) {
    this.target = target;

    // Each view must exist with the stated type; the quoted field name describes it if the lookup
    // fails.
    target.ivCatImage = Utils.findRequiredViewAsType(source, R.id.iv_cat_image, "field 'ivCatImage'", CircleImageView.class);
    target.tvCatName = Utils.findRequiredViewAsType(source, R.id.tv_cat_name, "field 'tvCatName'", LatoTextViewRegular.class);
    target.tvNumQuestions = Utils.findRequiredViewAsType(source, R.id.tv_num_questions, "field 'tvNumQuestions'", LatoTextViewRegular.class);
    target.llCategories = Utils.findRequiredViewAsType(source, R.id.ll_categories, "field 'llCategories'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoriesAdapter.FeedListViewHolder target = this.target;
    // A second unbind throws, since the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCatImage = null;
    target.tvCatName = null;
    target.tvNumQuestions = null;
    target.llCategories = null;
  }
}
