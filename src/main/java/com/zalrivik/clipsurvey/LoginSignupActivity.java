/*
 * Shows a screen with a radio toggle between a sign-in form and a sign-up form, validates
 * whichever form is submitted, and sends it to the remote API through Retrofit. A sign-in goes
 * through postCallLoginApi. On a success meta it stores the returned user fields via
 * SessionHandler and replaces this screen with HomeActivity. A sign-up goes through
 * postCallSignupApi and, if accepted, chains straight into postCallLoginApi with the new email and
 * password, so one progress dialog spans both calls. The non-cancelable dialog is shown before
 * each request and hidden on every failure or final outcome.
 */
package com.zalrivik.clipsurvey;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrivik.clipsurvey.custom.LatoButtonRegular;
import com.zalrivik.clipsurvey.custom.LatoEditextRegular;
import com.zalrivik.clipsurvey.model.POSTSignin;
import com.zalrivik.clipsurvey.model.POSTSignup;
import com.zalrivik.clipsurvey.network.ApiClient;
import com.zalrivik.clipsurvey.network.ApiInterface;
import com.zalrivik.clipsurvey.utils.SessionHandler;
import com.zalrivik.clipsurvey.utils.Utils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class LoginSignupActivity extends AppCompatActivity {

    /**
     * One shared dialog that the user cannot cancel; it is shown in onViewClicked and only the
     * Retrofit callbacks hide it, so every callback branch has to dismiss it or the screen stays
     * blocked.
     */
    ProgressDialog mProgressDialog;
    @BindView(R.id.rb_signin) RadioButton rbSignin;
    @BindView(R.id.rb_signup) RadioButton rbSignup;
    @BindView(R.id.rg_toggle) RadioGroup rgToggle;

    @BindView(R.id.input_login_Username)  LatoEditextRegular etLoginUsername;
    @BindView(R.id.input_login_Password)  LatoEditextRegular etLoginPassword;
    @BindView(R.id.btn_login)  LatoButtonRegular btnLogin;
    @BindView(R.id.ll_login)  LinearLayout llLogin;

    @BindView(R.id.input_signup_Username)  LatoEditextRegular etSignupUsername;
    @BindView(R.id.input_signup_email_addr)  LatoEditextRegular etSignupEmailAddr;
    @BindView(R.id.input_signup_mobile_num)  LatoEditextRegular etSignupMobileNum;
    @BindView(R.id.input_signup_npassword)  LatoEditextRegular etSignupNpassword;
    @BindView(R.id.input_signup_cpassword)  LatoEditextRegular etSignupCpassword;
    @BindView(R.id.btn_sign_up)  LatoButtonRegular btnSignup;

    @BindView(R.id.sv_signin)  ScrollView svSignin;
    @BindView(R.id.sv_signup)  ScrollView svSignup;
    @BindView(R.id.input_signup_name)  LatoEditextRegular etSignupName;
    @BindView(R.id.ll_signup) LinearLayout llSignup;

    /**
     * Implementation of ApiInterface built once in onCreate; it is null before then.
     */
    ApiInterface apiInterface;

    /**
     * Request bodies reused across attempts: each submit overwrites the same keys, so the maps
     * never grow beyond the keys put into them here.
     */
    private HashMap<String,String> postSigninData = new HashMap<>();
    private HashMap<String,String> postSignupData = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_signup);
        // Must run after setContentView so the bound fields can be found in the inflated layout;
        // any of them used before this line is null.
        ButterKnife.bind(this);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Loading");
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // Switches which form is visible, svSignin for sign-in and llSignup for sign-up; any other
        // checked id is ignored.
        rgToggle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_signin:
                        svSignin.setVisibility(View.VISIBLE);
                        llSignup.setVisibility(View.GONE);
                        break;

                    case R.id.rb_signup:
                        svSignin.setVisibility(View.GONE);
                        llSignup.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Single handler for three views, dispatched on the clicked view's id.
     */
    @OnClick({R.id.btn_login, R.id.tv_forgotpwd, R.id.btn_sign_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Checks run in order and only the first failing one shows an alert. The empty
                // check uses the raw text while the request sends trimmed text, so a value of only
                // spaces passes here and is sent as an empty string.
                if (etLoginUsername.getText().toString().isEmpty()) {
                    Utils.showAlertDialog(LoginSignupActivity.this,getString(R.string.err_email_empty) );

                } else if (etLoginPassword.getText().toString().isEmpty()) {
                    Utils.showAlertDialog(LoginSignupActivity.this,getString(R.string.err_password_empty) );
                } else {
                    // Shown before the call; postCallLoginApi's callbacks dismiss it.
                    mProgressDialog.show();
                    postCallLoginApi(etLoginUsername.getText().toString().trim(), etLoginPassword.getText().toString().trim());
                }
                break;

            case R.id.tv_forgotpwd:
                startActivity(new Intent(LoginSignupActivity.this, ForgotPasswordActivity.class));
                break;

            case R.id.btn_sign_up:
                // Validation stops at the first failure. Example: username filled and email "amy@"
                // makes the empty check pass; if isValidEmail returns false, err_email_invalid is
                // shown and the password checks never run. The mobile number field is neither
                // checked nor sent, and the name field is sent unchecked.
                if (etSignupUsername.getText().toString().isEmpty()) {
                    Utils.showAlertDialog(LoginSignupActivity.this, getString(R.string.err_username));
                } else if (etSignupEmailAddr.getText().toString().isEmpty()) {
                    Utils.showAlertDialog(LoginSignupActivity.this, getString(R.string.err_email_empty));
                } else if (!Utils.isValidEmail(etSignupEmailAddr.getText().toString())) {
                    Utils.showAlertDialog(LoginSignupActivity.this, getString(R.string.err_email_invalid));
                } else if (etSignupNpassword.getText().toString().isEmpty()) {
                    Utils.showAlertDialog(LoginSignupActivity.this, getString(R.string.err_password_empty));
                } else if (!etSignupNpassword.getText().toString().matches(AppConstants.passwordMatch)) {
                    Utils.showAlertDialog(LoginSignupActivity.this, getString(R.string.err_password_notvalid));
                } else if (etSignupCpassword.getText().toString().isEmpty()) {
                    Utils.showAlertDialog(LoginSignupActivity.this, getString(R.string.err_cpassword_empty));
                } else if (!etSignupNpassword.getText().toString().equals(etSignupCpassword.getText().toString())) {
                    Utils.showAlertDialog(LoginSignupActivity.this, getString(R.string.err_password_match));
                } else {
                    mProgressDialog.show();
                    // Values go in untrimmed. PASSWORD takes the confirm field, which equals the
                    // new password by the check above, and the "name" key receives the
                    // name field's text.
                    postSignupData.put(AppConstants.USERNAME, etSignupUsername.getText().toString());
                    postSignupData.put(AppConstants.PASSWORD, etSignupCpassword.getText().toString());
                    postSignupData.put(AppConstants.EMAIL, etSignupEmailAddr.getText().toString());
                    postSignupData.put("name",etSignupName.getText().toString());
                    postCallSignupApi();
                }
                break;
        }
    }

    /**
     * Sends the credentials asynchronously. The username argument is the login field text, or the
     * email address when called after a sign-up.
     */
    public void postCallLoginApi(String username, String password) {

        postSigninData.put(AppConstants.USERNAME,username);
        postSigninData.put(AppConstants.PASSWORD,password);
        apiInterface.postSignin(postSigninData).enqueue(new Callback<POSTSignin>() {
            @Override
            public void onResponse(@NonNull Call<POSTSignin> call, @NonNull Response<POSTSignin> response) {
                mProgressDialog.dismiss();
                // An HTTP error status has no body and takes the failure path.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Success is decided by the meta string equalling AppConstants.SUCCESSMETA, not by
                // the HTTP status; any other meta shows the server's message instead.
                if (response.body().getMeta().equals(AppConstants.SUCCESSMETA))
                {
                    // Session keys mix AppConstants keys with literal strings such as "userid" and
                    // "PROFILEIMG"; code reading the session must use these same keys.
                    SessionHandler.getInstance().save(LoginSignupActivity.this,"userid",response.body().getData().getId());
                    SessionHandler.getInstance().save(LoginSignupActivity.this,AppConstants.USERNAME,response.body().getData().getUser_name());
                    SessionHandler.getInstance().save(LoginSignupActivity.this,AppConstants.EMAIL,response.body().getData().getEmail());
                    SessionHandler.getInstance().save(LoginSignupActivity.this,"name",response.body().getData().getName());
                    SessionHandler.getInstance().save(LoginSignupActivity.this,"PROFILEIMG",response.body().getData().getProfile_image());
                    SessionHandler.getInstance().save(LoginSignupActivity.this,AppConstants.Base_URL,response.body().getData().getBase_url());

                    Intent intent = new Intent(LoginSignupActivity.this, HomeActivity.class);
                    startActivity(intent);
                    // finish removes this screen from the back stack, so Back from HomeActivity
                    // does not return here.
                    finish();

                }else
                {
                    Utils.showAlertDialog(LoginSignupActivity.this,response.body().getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<POSTSignin> call, @NonNull Throwable t) {
                // A network or parsing failure hides the dialog and shows an error message; the
                // form keeps its input.
                mProgressDialog.dismiss();
                Utils.showAlertDialog(LoginSignupActivity.this, getString(R.string.err_server));
            }
        });
    }

    /**
     * Posts postSignupData as filled in onViewClicked, so it must only be called after that map is
     * populated.
     */
    public void postCallSignupApi() {
        apiInterface.postSignup(postSignupData).enqueue(new Callback<POSTSignup>() {
            @Override
            public void onResponse(@NonNull Call<POSTSignup> call, @NonNull Response<POSTSignup> response) {

                // An HTTP error status has no body and takes the failure path.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                // On success the dialog stays showing because the chained login call dismisses it.
                // That login is sent with the email address and the confirm password, not the
                // username.
                if (response.body().getMeta().equals(AppConstants.SUCCESSMETA))
                {
                    postCallLoginApi(etSignupEmailAddr.getText().toString(),etSignupCpassword.getText().toString());
                }else
                {
                    mProgressDialog.dismiss();
                    Utils.showAlertDialog(LoginSignupActivity.this,response.body().getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<POSTSignup> call, @NonNull Throwable t) {
                mProgressDialog.dismiss();
                Utils.showAlertDialog(LoginSignupActivity.this, getString(R.string.err_server));
            }
        });
    }
}
