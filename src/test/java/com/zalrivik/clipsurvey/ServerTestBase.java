package com.zalrivik.clipsurvey;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zalrivik.clipsurvey.utils.SessionHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in API server of stubs/server on a free loopback port for each test and points
 * the app's API address at it, then offers the waits and looks that the job tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected ApiServer server;
    protected Context context;

    @Before
    public void startServer() {
        server = ApiServer.start(0);
        AppConstants.API_URL = server.apiUrl();
        AppConstants.Base_URL = server.baseUrl();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        // Runs what the last click posted, such as ButterKnife re-enabling clicks for later tests.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Stores the demo user's session as a sign-in does, without going through the sign-in screen. */
    protected void signInDemo() {
        Map<String, Object> user = server.user("demo");
        SessionHandler.getInstance().save(context, "userid", String.valueOf(user.get("id")));
        SessionHandler.getInstance().save(context, AppConstants.USERNAME, String.valueOf(user.get("user_name")));
        SessionHandler.getInstance().save(context, "name", String.valueOf(user.get("name")));
        SessionHandler.getInstance().save(context, "PROFILEIMG", String.valueOf(user.get("profile_image")));
        SessionHandler.getInstance().save(context, AppConstants.Base_URL, server.baseUrl());
        SessionHandler.getInstance().saveBoolean(context, "isFirstTime", true);
    }

    /** Runs the main looper until the condition holds: Retrofit's callbacks arrive there from OkHttp's thread. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Taps the view, then runs the main looper: ButterKnife's click listener ignores further taps,
     * in every screen and later tests too, until a runnable it posts there has run.
     */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another one and returns that intent. */
    protected static Intent waitForStarted(Activity activity) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The message of the alert most recently shown, or null when none is. */
    protected static String shownAlertMessage() {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog shown = ShadowDialog.getShownDialogs().get(i);
            if (shown instanceof AlertDialog && shown.isShowing()
                    && !(shown instanceof android.app.ProgressDialog)) {
                return String.valueOf(shadowOf((AlertDialog) shown).getMessage());
            }
        }
        return null;
    }
}
