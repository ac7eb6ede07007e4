/*
 * Robolectric tests drive the fourth tab of HomeActivity, the profile page, against the stub
 * server from ServerTestBase. Each test signs in as the demo user first, so the session and the
 * server start from the same "Demo User" record. An edited name must reach both the server's user
 * record and the SessionHandler copy. A picked image must be uploaded and then shown through
 * Picasso, and the settings text must start SettingsActivity. Further cases check that an empty
 * name or an HTTP error leaves both copies unchanged, and that after a recreate the profile
 * fragment points at the new activity's pager.
 */
package com.zalrivik.clipsurvey;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalrivik.clipsurvey.fragment.ProfileFragment;
import com.zalrivik.clipsurvey.utils.SessionHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The profile tab shows the user, sends a new name and picture, and opens the settings. */
public class ProfileFragmentTest extends ServerTestBase {

    /**
     * Fixed bytes written into the file that the simulated picker result returns, so the Uri
     * handed back resolves to an existing file.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    @Test
    public void updatesNameThenPictureAndOpensSettings() throws Exception {
        signInDemo();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Index 3 is the fourth tab, which holds et_name, btn_update and the profile picture views
        // used below.
        home.tlHomeLayout.getTabAt(3).select();
        EditText name = home.findViewById(R.id.et_name);
        assertEquals("Demo User", name.getText().toString());

        name.setText("Dana Demo");
        home.findViewById(R.id.btn_update).performClick();
        // The update is answered asynchronously, so the test polls the session value before
        // reading the server's record, which keeps the server assertions from racing the response.
        waitFor(() -> "Dana Demo".equals(SessionHandler.getInstance().get(context, AppConstants.NAME)));
        assertEquals("Dana Demo", server.user("demo").get("name"));
        // A name-only update leaves the server's profile_image empty, and that empty value is what
        // the later picture wait waits to see change.
        assertEquals("", server.user("demo").get("profile_image"));

        home.findViewById(R.id.iv_profile_pic).performClick();
        // peek, unlike get, leaves the intent in the started list; receiveResult then delivers
        // RESULT_OK with the file Uri as if the picker had returned it.
        Intent pick = shadowOf(home).peekNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = new File(context.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), PNG);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        home.findViewById(R.id.btn_update).performClick();
        // The stored picture path stays empty until the upload answers, so a non-empty value marks
        // completion, and it must equal what the server saved.
        waitFor(() -> !"".equals(SessionHandler.getInstance().get(context, AppConstants.PROFILEIMG)));
        assertEquals(server.user("demo").get("profile_image"), SessionHandler.getInstance().get(context, AppConstants.PROFILEIMG));
        ImageView avatar = home.findViewById(R.id.iv_profile_img);
        // Picasso delivers its results in batches 200 ms apart, so the clock must move on.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Each poll moves the main looper clock on by 200 ms and succeeds once the ImageView
            // holds Picasso's drawable, matched by its simple class name.
            return avatar.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });

        home.findViewById(R.id.tv_settings).performClick();
        // The settings click starts SettingsActivity straight away, so the next started intent is
        // checked without waiting.
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyNameIsRefusedAndAnErrorAnswerChangesNothing() {
        signInDemo();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.tlHomeLayout.getTabAt(3).select();
        ((EditText) home.findViewById(R.id.et_name)).setText("");
        // An empty name is refused on the device with an alert; the session and the server both
        // keep "Demo User".
        home.findViewById(R.id.btn_update).performClick();
        waitFor(() -> "Please enter your name".equals(shownAlertMessage()));
        assertEquals("Demo User", SessionHandler.getInstance().get(context, AppConstants.NAME));
        assertEquals("Demo User", server.user("demo").get("name"));

        // From here the API answers with an HTTP error, so even a valid name shows the err_server
        // alert and the stored name stays unchanged.
        answerWithHttpError();
        ((EditText) home.findViewById(R.id.et_name)).setText("Dana Demo");
        home.findViewById(R.id.btn_update).performClick();
        waitFor(() -> context.getString(R.string.err_server).equals(shownAlertMessage()));
        assertEquals("Demo User", SessionHandler.getInstance().get(context, AppConstants.NAME));
    }

    @Test
    public void restoredProfilePageKnowsItsPager() {
        signInDemo();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // recreate destroys and rebuilds the activity, so the fragments come back from saved state
        // rather than being created fresh.
        controller.recreate();
        HomeActivity home = controller.get();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileFragment) {
                // The private viewPager field is read by reflection and must be the very object
                // held by the rebuilt activity's vpContainer.
                assertSame(home.vpContainer, ReflectionHelpers.getField(f, "viewPager"));
                return;
            }
        }
        // Reached only when none of the restored fragments is a ProfileFragment.
        fail("no profile page");
    }
}
