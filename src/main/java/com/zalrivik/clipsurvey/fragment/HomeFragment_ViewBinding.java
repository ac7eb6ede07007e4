/*
 * Binds only HomeFragment's floating video player and clears it again on unbind, which may run
 * once before throwing IllegalStateException. HomeFragment finds its feed list and refresh layout
 * with findViewById, so unbind leaves them set.
 */
package com.zalrivik.clipsurvey.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivik.clipsurvey.R;

import tcking.github.com.giraffeplayer2.VideoView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.floatingVideoPlayer = Utils.findRequiredViewAsType(source, R.id.floating_video_player, "field 'floatingVideoPlayer'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.floatingVideoPlayer = null;
  }
}
