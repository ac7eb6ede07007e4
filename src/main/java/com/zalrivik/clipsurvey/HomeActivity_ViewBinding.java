/*
 * Binds HomeActivity's views for ButterKnife. The constructor looks up each annotated view under
 * the given root and writes it into the activity's fields, and unbind clears them again. No
 * listeners are attached here, because HomeActivity wires its own in clickListner and initViews.
 */
package com.zalrivik.clipsurvey;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // iv_search and iv_edit use the optional lookup, matching their @Nullable fields. If the
    // layout lacks either one, its field stays null instead of the lookup throwing. Every required
    // lookup below throws when its id is missing from the layout.
    target.ivSearch = Utils.findOptionalViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivEdit = Utils.findOptionalViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.fabVideo = Utils.findRequiredViewAsType(source, R.id.fab_video, "field 'fabVideo'", FloatingActionButton.class);
    target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", RelativeLayout.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    target.tlHomeLayout = Utils.findRequiredViewAsType(source, R.id.tl_home, "field 'tlHomeLayout'", TabLayout.class);
    target.svSearchList = Utils.findRequiredViewAsType(source, R.id.sv_search_list, "field 'svSearchList'", SearchView.class);
    target.ivAppicon = Utils.findRequiredViewAsType(source, R.id.iv_appicon, "field 'ivAppicon'", ImageView.class);
    target.ivProfileImg = Utils.findRequiredViewAsType(source, R.id.iv_profile_img, "field 'ivProfileImg'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all nine fields so the activity no longer holds the views after unbinding.
    target.ivSearch = null;
    target.ivEdit = null;
    target.fabVideo = null;
    target.llTitleBar = null;
    target.vpContainer = null;
    target.tlHomeLayout = null;
    target.svSearchList = null;
    target.ivAppicon = null;
    target.ivProfileImg = null;
  }
}
