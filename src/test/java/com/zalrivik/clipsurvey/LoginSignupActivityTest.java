/*
 * Covers sign-in and sign-up on LoginSignupActivity against the server. Local checks run in a
 * fixed order, each refusing with an alert and no progress dialog. A successful attempt saves the
 * user name, the user id and the base URL in the session, opens HomeActivity and finishes the
 * screen. Server refusals and HTTP errors show alerts and keep the screen open.
 */
package com.zalrivik.clipsurvey;

import android.app.ProgressDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zalrivik.clipsurvey.utils.SessionHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in and sign up, their checks and the server's refusals. */
public class LoginSignupActivityTest extends ServerTestBase {

    /**
     * Set by each test before the helpers use it.
     */
    private LoginSignupActivity screen;

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Touches the middle of the view through the window, as a finger does, so a view lying over it takes the touch. */
    private void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = screen.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idles the main looper because a view runs its click from a post queued on touch-up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the button and checks that its alert shows the message and no request was started. */
    private void assertRefusedLocally(int button, int message) {
        // The local checks run synchronously, so the alert is read right after the click.
        click(screen.findViewById(button));
        assertEquals(screen.getString(message), shownAlertMessage());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog));
    }

    /**
     * The session must hold the typed user name under USERNAME and the server's id for that user
     * under "userid".
     */
    private void assertOpensHomeAs(String userName) {
        assertEquals(HomeActivity.class.getName(), waitForStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals(userName, SessionHandler.getInstance().get(context, AppConstants.USERNAME));
        assertEquals(server.user(userName).get("id"), SessionHandler.getInstance().get(context, "userid"));
    }

    @Test
    public void signInSavesSessionAndOpensHome() {
        screen = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        type(R.id.input_login_Username, "demo");
        type(R.id.input_login_Password, "Demo@1234");
        // Uses a window touch rather than a direct click, so the button must be the view that
        // actually receives the touch.
        touch(screen.findViewById(R.id.btn_login));
        assertOpensHomeAs("demo");
        // The base URL saved at sign-in is the server's, stored under the key
        // AppConstants.Base_URL.
        assertEquals(server.baseUrl(), SessionHandler.getInstance().get(context, AppConstants.Base_URL));
    }

    @Test
    public void signInChecksThenWrongPasswordShowsServerMessage() {
        screen = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        // An empty user name is reported with the empty-email message.
        assertRefusedLocally(R.id.btn_login, R.string.err_email_empty);
        type(R.id.input_login_Username, "demo");
        assertRefusedLocally(R.id.btn_login, R.string.err_password_empty);
        type(R.id.input_login_Password, "Wrong@1234");
        click(screen.findViewById(R.id.btn_login));
        waitFor(() -> "Wrong password".equals(shownAlertMessage()));
        // A refused sign-in leaves no user id in the session.
        assertNull(SessionHandler.getInstance().get(context, "userid"));
    }

    @Test
    public void signUpCreatesAccountAndSignsIn() {
        screen = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        click(screen.findViewById(R.id.rb_signup));
        // Choosing sign-up makes the sign-up form visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_signup).getVisibility());
        type(R.id.input_signup_Username, "amy");
        type(R.id.input_signup_email_addr, "amy@example.com");
        type(R.id.input_signup_npassword, "Amy@12345");
        type(R.id.input_signup_cpassword, "Amy@12345");
        click(screen.findViewById(R.id.btn_sign_up));
        assertOpensHomeAs("amy");
        // The email typed in the form reaches the server's record for the new user.
        assertEquals("amy@example.com", server.user("amy").get("email"));
    }

    @Test
    public void signUpChecksInOrderThenTakenNameShowsServerMessage() {
        screen = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        click(screen.findViewById(R.id.rb_signup));
        // The checks run in this order: user name, empty email, malformed email, empty password,
        // password pattern, empty confirmation, mismatch; each fix exposes the next one.
        assertRefusedLocally(R.id.btn_sign_up, R.string.err_username);
        type(R.id.input_signup_Username, "demo");
        assertRefusedLocally(R.id.btn_sign_up, R.string.err_email_empty);
        type(R.id.input_signup_email_addr, "amy@");
        assertRefusedLocally(R.id.btn_sign_up, R.string.err_email_invalid);
        type(R.id.input_signup_email_addr, "amy@example.com");
        assertRefusedLocally(R.id.btn_sign_up, R.string.err_password_empty);
        // "amy12345!" has no capital letter, so it fails the pattern check.
        type(R.id.input_signup_npassword, "amy12345!");
        assertRefusedLocally(R.id.btn_sign_up, R.string.err_password_notvalid);
        type(R.id.input_signup_npassword, "Amy@12345");
        assertRefusedLocally(R.id.btn_sign_up, R.string.err_cpassword_empty);
        type(R.id.input_signup_cpassword, "Amy@12346");
        assertRefusedLocally(R.id.btn_sign_up, R.string.err_password_match);
        type(R.id.input_signup_cpassword, "Amy@12345");
        click(screen.findViewById(R.id.btn_sign_up));
        // "demo" already exists, so the server refuses it and the alert shows the server's
        // message.
        waitFor(() -> "This user name is already taken".equals(shownAlertMessage()));
        // The refused sign-up must not have created the account.
        assertNull(server.user("amy@example.com"));
    }

    @Test
    public void signInAndSignUpAnsweredWithAnHttpErrorShowTheServerErrorMessage() {
        // Set before both attempts, so sign-in and sign-up each get an HTTP error.
        answerWithHttpError();
        screen = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        type(R.id.input_login_Username, "demo");
        type(R.id.input_login_Password, "Demo@1234");
        click(screen.findViewById(R.id.btn_login));
        waitFor(() -> screen.getString(R.string.err_server).equals(shownAlertMessage()));
        // Closes the sign-in alert before the sign-up attempt, so the next alert read comes from
        // sign-up.
        ShadowDialog.getLatestDialog().dismiss();
        click(screen.findViewById(R.id.rb_signup));
        type(R.id.input_signup_Username, "amy");
        type(R.id.input_signup_email_addr, "amy@example.com");
        type(R.id.input_signup_npassword, "Amy@12345");
        type(R.id.input_signup_cpassword, "Amy@12345");
        click(screen.findViewById(R.id.btn_sign_up));
        waitFor(() -> screen.getString(R.string.err_server).equals(shownAlertMessage()));
        // After both errors the screen stays open.
        assertFalse(screen.isFinishing());
    }
}
