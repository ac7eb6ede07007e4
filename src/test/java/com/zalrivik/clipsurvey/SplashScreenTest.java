/*
 * Tests SplashScreen, which waits about three seconds and then starts IntroScreen,
 * LoginSignupActivity or HomeActivity depending on the stored session. @Before grants every
 * permission. The first test then denies the camera, so the splash requests permissions with code
 * 1 and routes only after it gets the answer. routeAfterSplash builds a new splash each time and
 * brackets the delay between 2.9 s and 3.1 s.
 */
package com.zalrivik.clipsurvey;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.zalrivik.clipsurvey.utils.SessionHandler;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The launcher waits three seconds and routes by the stored session. */
public class SplashScreenTest extends ServerTestBase {

    @Before
    public void grantPermissions() {
        grantAppPermissions();
    }

    private Intent routeAfterSplash() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Nothing may start by 2.9 s; 0.2 s more brings the clock to 3.1 s, by which time the
        // route must have started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void missingPermissionsAreAskedForAndADenialStillRoutes() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Robolectric records the permission request as a started activity with this action. The
        // null that follows shows the splash did not route during the 4 s, while the request was
        // unanswered.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // A denial for request code 1 still leads to routing 3 s later, to the intro screen
        // because no session is stored.
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(IntroScreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstRunOpensIntroThenSignInThenHome() {
        assertEquals(IntroScreen.class.getName(), routeAfterSplash().getComponent().getClassName());

        // isFirstTime alone, with no user id, routes to sign-in; signInDemo then adds the user id
        // and routes to home. The stored session carries over between the splashes built in this
        // one test.
        SessionHandler.getInstance().saveBoolean(context, "isFirstTime", true);
        assertEquals(LoginSignupActivity.class.getName(), routeAfterSplash().getComponent().getClassName());

        signInDemo();
        assertEquals(HomeActivity.class.getName(), routeAfterSplash().getComponent().getClassName());
    }
}
