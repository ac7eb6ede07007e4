/*
 * Connects VideoAnsweredFragment's five bound fields to views in its inflated layout, and releases
 * them later. The constructor looks up each view by id and expected type and assigns it to the
 * fragment. unbind drops the fragment reference and sets every one of those fields to null. The
 * fragment's onDestroyView calls it once per bound view.
 */
package com.zalrivik.clipsurvey.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivik.clipsurvey.R;

public class VideoAnsweredFragment_ViewBinding implements Unbinder {
    private VideoAnsweredFragment target;

    @UiThread
    public VideoAnsweredFragment_ViewBinding(VideoAnsweredFragment target, View source) {
        this.target = target;

        // Each lookup needs a view with this id and type inside source. Otherwise binding stops
        // with an error that names the field.
        target.rbSignin = Utils.findRequiredViewAsType(source, R.id.rb_signin, "field 'rbSignin'", RadioButton.class);
        target.rbSignup = Utils.findRequiredViewAsType(source, R.id.rb_signup, "field 'rbSignup'", RadioButton.class);
        target.rgToggle = Utils.findRequiredViewAsType(source, R.id.rg_toggle, "field 'rgToggle'", RadioGroup.class);
        target.tbVideoAnswered = Utils.findRequiredViewAsType(source, R.id.tb_video_answered, "field 'tbVideoAnswered'", TabLayout.class);
        target.vpVideoAnswered = Utils.findRequiredViewAsType(source, R.id.vp_video_answered, "field 'vpVideoAnswered'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoAnsweredFragment target = this.target;
        // A null target means this binding was already cleared, so a second unbind stops here
        // instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rbSignin = null;
        target.rbSignup = null;
        target.rgToggle = null;
        target.tbVideoAnswered = null;
        target.vpVideoAnswered = null;
    }
}
