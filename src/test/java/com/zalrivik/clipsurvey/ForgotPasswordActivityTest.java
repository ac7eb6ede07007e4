/*
 * Opens the password-reset form from the sign-in screen's link and checks how it submits an email.
 * Empty, malformed and offline submissions are refused locally with alerts and no progress dialog.
 * A known email closes the form, while an unknown email or an HTTP error leaves it open with an
 * alert.
 */
package com.zalrivik.clipsurvey;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The sign-in screen's link opens the reset form, which asks the server for a reset mail. */
public class ForgotPasswordActivityTest extends ServerTestBase {

    private ForgotPasswordActivity openFromSignIn() {
        LoginSignupActivity signIn = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        click(signIn.findViewById(R.id.tv_forgotpwd));
        // The started intent is replayed into a new activity, because Robolectric does not launch
        // it.
        Intent started = waitForStarted(signIn);
        assertEquals(ForgotPasswordActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ForgotPasswordActivity.class, started).setup().get();
    }

    private static void submit(ForgotPasswordActivity screen, String email) {
        ((EditText) screen.findViewById(R.id.et_email)).setText(email);
        click(screen.findViewById(R.id.btn_submit));
    }

    @Test
    public void knownEmailIsSentAndClosesTheForm() {
        ForgotPasswordActivity screen = openFromSignIn();
        submit(screen, "demo@example.com");
        waitFor(screen::isFinishing);
    }

    @Test
    public void checksAndOfflineThenUnknownEmailShowsServerMessage() {
        ForgotPasswordActivity screen = openFromSignIn();
        submit(screen, "");
        assertEquals(screen.getString(R.string.err_email_empty), shownAlertMessage());
        // "amy@" has no domain, so the email check rejects it before the connection check.
        submit(screen, "amy@");
        assertEquals(screen.getString(R.string.err_email_invalid), shownAlertMessage());
        setOnline(false);
        submit(screen, "demo@example.com");
        // The connection is checked only after the email is valid, so only a well-formed address
        // reaches the offline message.
        assertEquals(screen.getString(R.string.err_no_internet), shownAlertMessage());
        setOnline(true);
        // None of the three refusals may have started a request.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog));
        submit(screen, "nobody@example.com");
        // The alert shows the server's message, which includes the submitted address.
        waitFor(() -> "No account is registered with nobody@example.com".equals(shownAlertMessage()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void resetAnsweredWithAnHttpErrorShowsTheServerErrorMessage() {
        // Set before the form opens, so the reset request gets an HTTP error.
        answerWithHttpError();
        ForgotPasswordActivity screen = openFromSignIn();
        submit(screen, "demo@example.com");
        waitFor(() -> screen.getString(R.string.err_server).equals(shownAlertMessage()));
        assertFalse(screen.isFinishing());
    }
}
