/*
 * Binds ForgotPasswordActivity's views for ButterKnife. The constructor looks up each annotated
 * view under the given root, writes it into the activity's fields and attaches a debounced click
 * listener that forwards to onViewClicked. unbind reverses all of this. The one-argument
 * constructor uses the window's decor view as the root.
 */
package com.zalrivik.clipsurvey;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivik.clipsurvey.custom.LatoButtonRegular;
import com.zalrivik.clipsurvey.custom.LatoEditextRegular;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  /**
   * Kept so unbind can still remove the click listener from the submit button after the field
   * references are cleared.
   */
  private View view7f0900ab;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.ALTVTitle = Utils.findRequiredViewAsType(source, R.id.ALTV_title, "field 'ALTVTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.ATTB_toolbar, "field 'mToolbar'", Toolbar.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", LatoEditextRegular.class);
    // Looked up once and then cast, because the same view both fills btnSubmit and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", LatoButtonRegular.class);
    view7f0900ab = view;
    // DebouncingOnClickListener drops taps that follow too quickly after one it has just handled,
    // so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ALTVTitle = null;
    target.mToolbar = null;
    target.etEmail = null;
    target.btnSubmit = null;

    view7f0900ab.setOnClickListener(null);
    view7f0900ab = null;
  }
}
