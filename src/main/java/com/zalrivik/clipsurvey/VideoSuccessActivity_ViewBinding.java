/*
 * Looks up VideoSuccessActivity's back button, stores it in btnBack and sends its clicks to
 * onViewClicked, and unbind undoes both steps.
 */
package com.zalrivik.clipsurvey;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VideoSuccessActivity_ViewBinding implements Unbinder {
  private VideoSuccessActivity target;

  private View view7f080055;

  @UiThread
  public VideoSuccessActivity_ViewBinding(VideoSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoSuccessActivity_ViewBinding(final VideoSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    // The view is kept in view7f080055 so that unbind can detach its click listener after the
    // target field is cleared.
    view7f080055 = view;
    // DebouncingOnClickListener passes a click to doClick and then ignores further clicks until a
    // re-enable posted to the main thread runs, so a quick double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;

    view7f080055.setOnClickListener(null);
    view7f080055 = null;
  }
}
