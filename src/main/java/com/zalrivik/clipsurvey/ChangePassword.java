/*
 * Lets the signed-in user change their password from three fields: old, new and confirm. Text
 * watchers re-check the new and confirm fields as the user types, the submit button repeats the
 * checks, and only when new equals confirm is postChangePasswordAPI called with the stored user
 * id. That call shows a progress dialog until the server answers and closes the screen on success.
 * It extends AppCompatActivity directly, so it has no floating player shell.
 */
package com.zalrivik.clipsurvey;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrivik.clipsurvey.model.POSTChangePassword;
import com.zalrivik.clipsurvey.network.ApiClient;
import com.zalrivik.clipsurvey.network.ApiInterface;
import com.zalrivik.clipsurvey.utils.Config;
import com.zalrivik.clipsurvey.utils.CustomProgressDialog;
import com.zalrivik.clipsurvey.utils.SessionHandler;
import com.zalrivik.clipsurvey.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ChangePassword extends AppCompatActivity implements View.OnClickListener {
    private Toolbar mToolbar;
    private EditText mNewPassword, mConfirmPassword, mOldPassword;
    private Button mUpdatePassword;
    private Snackbar snackbar;
    private LinearLayout linearLayout;
    private TextInputLayout inputLayoutnewpwd, inputLayoutoldpwd, inputLayoutconfpwd;
    CustomProgressDialog customProgressDialog;
    private Window window;
    private LinearLayout InputLayoutSubmit;
    ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initWidgets();

        // The API client is built once here and reused by postChangePasswordAPI.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // On Done, the keyboard is hidden when confirm fails the pattern, or when both new and
        // confirm match it; it stays open only when confirm matches but new does not. Any other
        // action hides the keyboard and returns false, so the default handling still runs.
        mConfirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    if (!mConfirmPassword.getText().toString().matches(Config.passwordMatch)) {

                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    } else {

                        if (mNewPassword.getText().toString().matches(Config.passwordMatch) && mConfirmPassword.getText().toString().matches(Config.passwordMatch)) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                    // Returning true consumes the Done action so the system does not apply its own
                    // handling.
                    return true;
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            }
        });
    }

    public void initWidgets() {
        mToolbar = findViewById(R.id.tb_toolbar);
        setSupportActionBar(mToolbar);
        customProgressDialog=new CustomProgressDialog(this);

        mNewPassword = findViewById(R.id.ACP_LEV_new_pass);
        mConfirmPassword = findViewById(R.id.ACP_LEV_confirm_pass);
        mOldPassword = findViewById(R.id.ACP_LEV_old_pass);

        mUpdatePassword = findViewById(R.id.inputSubmit);
        mUpdatePassword.setOnClickListener(this);
        inputLayoutnewpwd = findViewById(R.id.input_layout_new_pwd);
        inputLayoutoldpwd = findViewById(R.id.input_layout_old_pwd);
        inputLayoutconfpwd = findViewById(R.id.input_layout_conf_pwd);
        linearLayout = findViewById(R.id.inputLayoutChangePassword);

        // Only the new and confirm fields get watchers; the old password is checked only for
        // emptiness on submit.
        mNewPassword.addTextChangedListener(new passwordTextwatcher(mNewPassword));
        mConfirmPassword.addTextChangedListener(new passwordTextwatcher(mConfirmPassword));

        InputLayoutSubmit = findViewById(R.id.inputLayoutSubmit);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.inputSubmit:

                // All three empty gives one combined message, which reuses the err_msg_username
                // string.
                if (mOldPassword.getText().toString().isEmpty() && mNewPassword.getText().toString().isEmpty() && mConfirmPassword.getText().toString().isEmpty()) {
                    snackbar = Snackbar.make(linearLayout, getResources().getString(R.string.err_msg_username), Snackbar.LENGTH_LONG);
                    snackbar.show();
                } else if (mOldPassword.getText().toString().isEmpty()) {
                    snackbar = Snackbar.make(linearLayout, getResources().getString(R.string.err_msg_old_pass), Snackbar.LENGTH_LONG);
                    snackbar.show();
                } else {
                    // The new field is checked first, then confirm; each check sets or clears its
                    // own field's error text.
                    if (!validatePassword()) {
                        return;
                    }
                    // A failing confirm check stops submission with the error left on the confirm
                    // field.
                    if (!validateConfimpassword()) {
                        return;
                    }

                    // If the two differ nothing is sent and the mismatch is flagged on the confirm
                    // field again, since the check above has just cleared its error.
                    if (mConfirmPassword.getText().toString().equals(mNewPassword.getText().toString())) {

                        InputMethodManager imm1 = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm1.hideSoftInputFromWindow(view.getWindowToken(), 0);

                        postChangePasswordAPI();

                    } else {
                        inputLayoutconfpwd.setErrorEnabled(true);
                        inputLayoutconfpwd.setError(getResources().getString(R.string.err_msg_pwd));
                    }
                }

            // The submit case has no break and falls through to default, which only breaks.
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Watches one field: after each change it re-runs that field's pattern check, and for the
     * confirm field it also flags a mismatch with the new password once the edit is applied.
     */
    private class passwordTextwatcher implements TextWatcher {

        private View view;

        private passwordTextwatcher(View view) {
            this.view = view;

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (view.getId()) {

                case R.id.ACP_LEV_new_pass:
                    validatePassword();
                    break;
                case R.id.ACP_LEV_confirm_pass:
                    validateConfimpassword();
                    break;
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Runs after onTextChanged, so a mismatch error here replaces an error that
         * validateConfimpassword just cleared; for example, new "Abc1234!" and confirm "Abc1234@"
         * both pass the pattern, and this still sets err_msg_pwd.
         */
        public void afterTextChanged(Editable editable) {

            switch (view.getId()) {

                case R.id.ACP_LEV_confirm_pass:

                    if (!mConfirmPassword.getText().toString().equals(mNewPassword.getText().toString())) {

                        inputLayoutconfpwd.setErrorEnabled(true);
                        inputLayoutconfpwd.setError(getResources().getString(R.string.err_msg_pwd));
                        // Focus moves back to confirm whenever the two fields differ.
                        inputLayoutconfpwd.requestFocus();
                    }
                    break;
            }
        }
    }

    /**
     * Shows an error on the new field for empty text or a pattern failure, and clears it when the
     * text is valid.
     */
    private Boolean validatePassword() {

        if (mNewPassword.getText().toString().isEmpty()) {
            inputLayoutnewpwd.setErrorEnabled(true);
            inputLayoutnewpwd.setError(getResources().getString(R.string.err_msg_username));
            inputLayoutnewpwd.requestFocus();
        } else if (!mNewPassword.getText().toString().matches(Config.passwordMatch)) {

            inputLayoutnewpwd.setErrorEnabled(true);
            inputLayoutnewpwd.setError(getResources().getString(R.string.err_msg_password));
            inputLayoutnewpwd.requestFocus();
        } else {
            inputLayoutnewpwd.setError(null);
            inputLayoutnewpwd.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Same checks for the confirm field, but returns false on empty text or a pattern failure so
     * that submit stops.
     */
    private Boolean validateConfimpassword() {
        if (mConfirmPassword.getText().toString().isEmpty()) {
            inputLayoutconfpwd.setErrorEnabled(true);
            inputLayoutconfpwd.setError(getResources().getString(R.string.err_msg_username));
            inputLayoutconfpwd.requestFocus();
            return false;
        } else if (!mConfirmPassword.getText().toString().matches(Config.passwordMatch)) {

            inputLayoutconfpwd.setErrorEnabled(true);
            inputLayoutconfpwd.setError(getResources().getString(R.string.err_msg_password));
            inputLayoutconfpwd.requestFocus();
            return false;
        } else {
            inputLayoutconfpwd.setError(null);
            inputLayoutconfpwd.setErrorEnabled(false);
            return true;
        }
    }


    public void postChangePasswordAPI() {

        // Without a connection no request is made and a dialog reports it.
        if (Utils.isConnected(this)){

            customProgressDialog.showDialog();
            // All three values are trimmed before sending, and the user id comes from the session.
            apiInterface.postChangepassword(SessionHandler.getInstance().get(this, AppConstants.UserID),
                    mOldPassword.getText().toString().trim(), mNewPassword.getText().toString().trim(), mConfirmPassword.getText().toString().trim()).enqueue(new Callback<POSTChangePassword>() {
                @Override
                public void onResponse(Call<POSTChangePassword> call, Response<POSTChangePassword> response) {

                    // The progress dialog is dismissed for every response.
                    customProgressDialog.dismiss();

                    // An HTTP error status has no body and takes the failure path.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }

                    // Success shows a toast and closes the screen; any other meta shows the server
                    // message and keeps the screen open for another try.
                    if (response.body().getMeta().equals(AppConstants.SUCCESSMETA)){

                        Toast.makeText(ChangePassword.this,"Password Updated Successfully",Toast.LENGTH_SHORT).show();
                        finish();
                    }else {

                        Utils.showAlertDialog(ChangePassword.this,response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<POSTChangePassword> call, Throwable t) {
                    // On a network failure the dialog is dismissed and an error message shown.
                    customProgressDialog.dismiss();
                    Utils.showAlertDialog(ChangePassword.this, getString(R.string.err_server));
                }
            });
        }else{

            Utils.showAlertDialog(ChangePassword.this,getString(R.string.err_no_internet));
        }
    }
}
