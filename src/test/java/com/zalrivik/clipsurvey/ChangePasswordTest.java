/*
 * Drives the change-password screen opened from Settings and checks the outcome by logging in
 * directly through the API. Local checks show errors either in a snackbar or on the confirm
 * field's TextInputLayout, and the absence of a ProgressDialog shows that no request was sent.
 * Server refusals and HTTP errors appear as alerts, and the screen finishes only on success.
 */
package com.zalrivik.clipsurvey;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings opens the change-password form, whose new password the server then accepts at login. */
public class ChangePasswordTest extends ServerTestBase {

    /**
     * Set by each test through openFromSettings and read by type, submit and error.
     */
    private ChangePassword screen;

    /**
     * Opening through Settings also checks that the Settings entry starts ChangePassword; the
     * started intent is then replayed, because Robolectric does not launch it.
     */
    private ChangePassword openFromSettings() {
        signInDemo();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.tv_change_password).performClick();
        Intent started = waitForStarted(settings);
        assertEquals(ChangePassword.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ChangePassword.class, started).setup().get();
    }

    private void type(String oldPassword, String newPassword, String confirm) {
        ((EditText) screen.findViewById(R.id.ACP_LEV_old_pass)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.ACP_LEV_new_pass)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.ACP_LEV_confirm_pass)).setText(confirm);
    }

    private void submit(String oldPassword, String newPassword, String confirm) {
        type(oldPassword, newPassword, confirm);
        screen.findViewById(R.id.inputSubmit).performClick();
    }

    private String error(int layout) {
        return String.valueOf(((TextInputLayout) screen.findViewById(layout)).getError());
    }

    /**
     * Depth-first search of the view tree for the snackbar's text view; later matches replace
     * earlier ones, and it returns null when no snackbar is shown.
     */
    private static String snackbarText(View view) {
        if (view.getId() == android.support.design.R.id.snackbar_text) {
            return ((TextView) view).getText().toString();
        }
        String found = null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = snackbarText(((ViewGroup) view).getChildAt(i));
            found = text != null ? text : found;
        }
        return found;
    }

    /**
     * Signs in through the API client rather than the UI and returns the response's meta code,
     * which equals SUCCESSMETA when the password is accepted.
     */
    private int login(String password) throws Exception {
        HashMap<String, String> body = new HashMap<>();
        body.put(AppConstants.USERNAME, "demo");
        body.put(AppConstants.PASSWORD, password);
        return api().postSignin(body).execute().body().getMeta();
    }

    @Test
    public void newPasswordIsSavedAndAcceptedAtLogin() throws Exception {
        screen = openFromSettings();
        submit("Demo@1234", "Next@5678", "Next@5678");
        // The screen finishes only after the server accepts the change.
        waitFor(screen::isFinishing);
        assertEquals(AppConstants.SUCCESSMETA, login("Next@5678"));
    }

    @Test
    public void checksThenWrongOldPasswordShowsServerMessage() throws Exception {
        screen = openFromSettings();
        // An empty old password is reported in a snackbar, not on a field.
        submit("", "Next@5678", "Next@5678");
        waitFor(() -> screen.getString(R.string.err_msg_old_pass).equals(snackbarText(screen.getWindow().getDecorView())));
        // "next5678" has no capital and no symbol, so it fails the password pattern; the error
        // appears at once, without waiting.
        submit("Demo@1234", "next5678", "next5678");
        assertEquals(screen.getString(R.string.err_msg_password), error(R.id.input_layout_conf_pwd));
        // Typing alone, without submitting, already flags the mismatching confirmation.
        type("Demo@1234", "Next@5678", "Next@5679");
        assertEquals(screen.getString(R.string.err_msg_pwd), error(R.id.input_layout_conf_pwd));
        // Submitting with the mismatch must not start a request, so no progress dialog may appear.
        screen.findViewById(R.id.inputSubmit).performClick();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog));
        // A correctly formed form with a wrong old password reaches the server, and the old
        // password must still work afterwards.
        submit("Wrong@1234", "Next@5678", "Next@5678");
        waitFor(() -> "The old password is wrong".equals(shownAlertMessage()));
        assertEquals(AppConstants.SUCCESSMETA, login("Demo@1234"));
    }

    @Test
    public void toolbarBackButtonClosesTheScreen() {
        screen = openFromSettings();
        ViewGroup toolbar = screen.findViewById(R.id.tb_toolbar);
        // The toolbar's navigation button is its ImageButton child, so every ImageButton is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void newPasswordEditedAfterConfirmIsFlaggedAndAnHttpErrorShowsTheServerErrorMessage() {
        // Set before the screen opens, so the submission below gets an HTTP error.
        answerWithHttpError();
        screen = openFromSettings();
        type("Demo@1234", "Next@5678", "Next@5678");
        ((EditText) screen.findViewById(R.id.ACP_LEV_new_pass)).setText("Next@9999");
        screen.findViewById(R.id.inputSubmit).performClick();
        assertEquals(screen.getString(R.string.err_msg_pwd), error(R.id.input_layout_conf_pwd));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog));
        submit("Demo@1234", "Next@5678", "Next@5678");
        waitFor(() -> screen.getString(R.string.err_server).equals(shownAlertMessage()));
        // After an HTTP error the screen stays open so the user can retry.
        assertFalse(screen.isFinishing());
    }
}
