/*
 * Connects LoginSignupActivity's annotated fields to the views of its layout and routes clicks on
 * btn_login, btn_sign_up and tv_forgotpwd to onViewClicked. The constructor looks up each required
 * view by id and fails if one is missing or of the wrong type. It also keeps the three clickable
 * views so unbind can detach their listeners. unbind clears every field and listener, and may run
 * only once per binding.
 */
package com.zalrivik.clipsurvey;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivik.clipsurvey.custom.LatoButtonRegular;
import com.zalrivik.clipsurvey.custom.LatoEditextRegular;

public class LoginSignupActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this doubles as the guard against a second unbind.
   */
  private LoginSignupActivity target;

  /**
   * Held only so unbind can remove the click listeners.
   */
  private View viewBtnLogin;
  private View viewBtnSignup;
  private View viewTvForgotpwd;

  @UiThread
  public LoginSignupActivity_ViewBinding(LoginSignupActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginSignupActivity_ViewBinding(final LoginSignupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // description string names the field in that error.
    target.rbSignin = Utils.findRequiredViewAsType(source, R.id.rb_signin, "field 'rbSignin'", RadioButton.class);
    target.rbSignup = Utils.findRequiredViewAsType(source, R.id.rb_signup, "field 'rbSignup'", RadioButton.class);
    target.rgToggle = Utils.findRequiredViewAsType(source, R.id.rg_toggle, "field 'rgToggle'", RadioGroup.class);
    target.etLoginUsername = Utils.findRequiredViewAsType(source, R.id.input_login_Username, "field 'etLoginUsername'", LatoEditextRegular.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.input_login_Password, "field 'etLoginPassword'", LatoEditextRegular.class);
    // The clickable view is looked up once, then cast for the field and reused for the listener,
    // so field and click handler refer to the same view.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", LatoButtonRegular.class);
    viewBtnLogin = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself shortly after,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    target.etSignupUsername = Utils.findRequiredViewAsType(source, R.id.input_signup_Username, "field 'etSignupUsername'", LatoEditextRegular.class);
    target.etSignupEmailAddr = Utils.findRequiredViewAsType(source, R.id.input_signup_email_addr, "field 'etSignupEmailAddr'", LatoEditextRegular.class);
    target.etSignupMobileNum = Utils.findRequiredViewAsType(source, R.id.input_signup_mobile_num, "field 'etSignupMobileNum'", LatoEditextRegular.class);
    target.etSignupNpassword = Utils.findRequiredViewAsType(source, R.id.input_signup_npassword, "field 'etSignupNpassword'", LatoEditextRegular.class);
    target.etSignupCpassword = Utils.findRequiredViewAsType(source, R.id.input_signup_cpassword, "field 'etSignupCpassword'", LatoEditextRegular.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "field 'btnSignup' and method 'onViewClicked'");
    target.btnSignup = Utils.castView(view, R.id.btn_sign_up, "field 'btnSignup'", LatoButtonRegular.class);
    viewBtnSignup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.svSignin = Utils.findRequiredViewAsType(source, R.id.sv_signin, "field 'svSignin'", ScrollView.class);
    target.svSignup = Utils.findRequiredViewAsType(source, R.id.sv_signup, "field 'svSignup'", ScrollView.class);
    target.etSignupName = Utils.findRequiredViewAsType(source, R.id.input_signup_name, "field 'etSignupName'", LatoEditextRegular.class);
    target.llSignup = Utils.findRequiredViewAsType(source, R.id.ll_signup, "field 'llSignup'", LinearLayout.class);
    // tv_forgotpwd has no field, only the click handler, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.tv_forgotpwd, "method 'onViewClicked'");
    viewTvForgotpwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    LoginSignupActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbSignin = null;
    target.rbSignup = null;
    target.rgToggle = null;
    target.etLoginUsername = null;
    target.etLoginPassword = null;
    target.btnLogin = null;
    target.llLogin = null;
    target.etSignupUsername = null;
    target.etSignupEmailAddr = null;
    target.etSignupMobileNum = null;
    target.etSignupNpassword = null;
    target.etSignupCpassword = null;
    target.btnSignup = null;
    target.svSignin = null;
    target.svSignup = null;
    target.etSignupName = null;
    target.llSignup = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewBtnSignup.setOnClickListener(null);
    viewBtnSignup = null;
    viewTvForgotpwd.setOnClickListener(null);
    viewTvForgotpwd = null;
  }
}
