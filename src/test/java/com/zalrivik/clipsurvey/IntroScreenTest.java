/*
 * Walks the three onboarding pages by skip or by swipes. Leaving for sign-in must start
 * LoginSignupActivity, save the first-run flag under "isFirstTime" and finish the intro screen.
 * The flag stays unset while the user is still on the pages.
 */
package com.zalrivik.clipsurvey;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalrivik.clipsurvey.utils.SessionHandler;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The three onboarding pages, left by skip or by moving past the last page. */
public class IntroScreenTest extends ServerTestBase {

    /**
     * Checks all three signs of having left: sign-in started, flag saved, intro finishing.
     */
    private void assertLeftForSignIn(IntroScreen intro, Intent started) {
        assertEquals(LoginSignupActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(SessionHandler.getInstance().getBoolean(context, "isFirstTime"));
        assertTrue(intro.isFinishing());
    }

    private static void swipeLeft(View page) {
        // A 600-pixel drag to the left within 20 ms, fast enough to count as a fling to the next
        // page.
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, 500, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 600, 500, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 500, 0));
    }

    @Test
    public void skipStoresFirstRunAndOpensSignIn() {
        IntroScreen intro = Robolectric.buildActivity(IntroScreen.class).setup().get();
        intro.findViewById(R.id.btn_skip).performClick();
        assertLeftForSignIn(intro, waitForStarted(intro));
    }

    @Test
    public void swipesWalkThreePagesThenOpenSignIn() {
        IntroScreen intro = Robolectric.buildActivity(IntroScreen.class).setup().get();
        TextView title = intro.findViewById(R.id.onboarding_title);
        assertEquals("Choose the Best", title.getText().toString());
        swipeLeft(intro.findViewById(R.id.onboarding_root));
        assertEquals("Hassle-free Upload", title.getText().toString());
        swipeLeft(intro.findViewById(R.id.onboarding_root));
        assertEquals("Categorized Video Lists", title.getText().toString());
        // Reaching the last page does not set the flag; only moving past it does.
        assertFalse(SessionHandler.getInstance().getBoolean(context, "isFirstTime"));
        swipeLeft(intro.findViewById(R.id.onboarding_root));
        assertLeftForSignIn(intro, waitForStarted(intro));
    }
}
