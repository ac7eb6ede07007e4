/*
 * Looks up the toolbar by id under a source view, or under the window's decor view by default,
 * assigns it to the activity's tbToolbar field, and on unbind nulls that field and releases the
 * activity.
 */
package com.zalrivik.clipsurvey;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    target.tbToolbar = Utils.findRequiredViewAsType(source, R.id.tb_toolbar, "field 'tbToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // this.target is cleared right after the check, so any later unbind call fails here instead of
    // touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbToolbar = null;
  }
}
