/*
 * Collects an email address and asks the server to start a password reset for it. A submit tap is
 * checked locally (non-empty, then email format), the keyboard is hidden, and postCallForgotpwdAPI
 * sends the address through the Retrofit ApiInterface while customProgressDialog is shown. A
 * success meta closes the screen, and any other reply shows the server's message in an alert (an
 * error status or a transport failure shows the generic server error). Both
 * objects the request uses are created in onCreate, so a submit can only be handled after onCreate
 * has run.
 */
package com.zalrivik.clipsurvey;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrivik.clipsurvey.custom.LatoButtonRegular;
import com.zalrivik.clipsurvey.custom.LatoEditextRegular;
import com.zalrivik.clipsurvey.model.POSTForgotPassword;
import com.zalrivik.clipsurvey.network.ApiClient;
import com.zalrivik.clipsurvey.network.ApiInterface;
import com.zalrivik.clipsurvey.utils.CustomProgressDialog;
import com.zalrivik.clipsurvey.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity {

    @BindView(R.id.ATTB_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ALTV_title)
    TextView ALTVTitle;
    @BindView(R.id.et_email)
    LatoEditextRegular etEmail;
    @BindView(R.id.btn_submit)
    LatoButtonRegular btnSubmit;
    /*ForgotPassword*/
    ApiInterface apiInterface;
    /**
     * Shown while the reset request is in flight; both Retrofit callbacks dismiss it.
     */
    CustomProgressDialog customProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // ButterKnife fills the @BindView fields and wires btn_submit to onViewClicked, so submit
        // taps are only handled after this line.
        ButterKnife.bind(this);
        initWidgets();
        customProgressDialog = new CustomProgressDialog(this);
        // Created once here and reused for every submit; postCallForgotpwdAPI dereferences it, so
        // it must exist before the first click.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked(View view) {
        // The checks run in order: an empty field gives err_email_empty and Utils.isValidEmail is
        // never called, so only a non-empty address is format-checked.
        if (etEmail.getText().toString().isEmpty()) {
            Utils.showAlertDialog(ForgotPasswordActivity.this, getString(R.string.err_email_empty));
        } else {
            if (!Utils.isValidEmail(etEmail.getText().toString())) {
                Utils.showAlertDialog(ForgotPasswordActivity.this, getString(R.string.err_email_invalid));
            } else {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(view.getWindowToken(),
                                InputMethodManager.RESULT_UNCHANGED_SHOWN);
                // The request is sent only after both checks pass; it reads the typed text again
                // from etEmail rather than receiving it as an argument.
                postCallForgotpwdAPI();
            }
        }
    }

    /* Tool bar */
    private void initWidgets() {
        mToolbar = findViewById(R.id.ATTB_toolbar);
        mToolbar.setTitle(getString(R.string.txt_forgot_password));
        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        // Installing the toolbar as the action bar makes taps on the navigation icon arrive as
        // android.R.id.home, which onOptionsItemSelected handles by finishing.
        setSupportActionBar(mToolbar);
    }

    /*Forgot Password  API*/
    public void postCallForgotpwdAPI() {
        // With no connection there is no progress dialog and no request, only the err_no_internet
        // alert.
        if (Utils.isConnected(ForgotPasswordActivity.this)) {
            customProgressDialog.showDialog();
            apiInterface.postForgotpassword(etEmail.getText().toString())
                    .enqueue(new Callback<POSTForgotPassword>() {
                        @Override
                        public void onResponse(@NonNull Call<POSTForgotPassword> call,
                                               @NonNull Response<POSTForgotPassword> response) {
                            customProgressDialog.dismiss();
                            // An HTTP error status has no body and takes the failure path.
                            if (response.body() == null) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            // Only a meta equal to AppConstants.SUCCESSMETA closes the screen;
                            // finishing returns the user to whichever screen launched this one.
                            if (response.body().getMeta().equals(AppConstants.SUCCESSMETA)) {
                                finish();
                            } else {
                                Utils.showAlertDialog(ForgotPasswordActivity.this, response.body().getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Call<POSTForgotPassword> call, Throwable t) {
                            // A transport failure removes the progress dialog and shows an error
                            // message; the user stays on the form and can tap submit again.
                            customProgressDialog.dismiss();
                            Utils.showAlertDialog(ForgotPasswordActivity.this, getString(R.string.err_server));
                        }
                    });
        } else {
            Utils.showAlertDialog(ForgotPasswordActivity.this, getString(R.string.err_no_internet));
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Back finishes this activity directly instead of calling super.
        finish();
    }
}
