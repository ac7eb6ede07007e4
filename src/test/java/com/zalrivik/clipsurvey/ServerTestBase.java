package com.zalrivik.clipsurvey;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalrivik.clipsurvey.network.ApiClient;
import com.zalrivik.clipsurvey.network.ApiInterface;
import com.zalrivik.clipsurvey.utils.SessionHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import stubserver.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in API server of stubs/server on a free loopback port for each test and points
 * the app's API address at it, then offers the waits and looks that the screen tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected ApiServer server;
    protected Context context;
    private NetworkInfo onlineNetwork;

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

    /** Points the app at an address where every API call is answered with HTTP 404 and no JSON body. */
    protected void answerWithHttpError() {
        AppConstants.API_URL = server.baseUrl() + "missing/";
    }

    /** Points the app at a loopback port where no server listens, so every API call fails on the network. */
    protected static void answerWithNetworkFailure() {
        ApiServer closed = ApiServer.start(0);
        closed.stop();
        AppConstants.API_URL = closed.apiUrl();
    }

    /** Turns the device's network off or back on, as the app's connection check sees it. */
    protected void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (onlineNetwork == null) {
            onlineNetwork = connectivity.getActiveNetworkInfo();
        }
        shadowOf(connectivity).setActiveNetworkInfo(online ? onlineNetwork : null);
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

    /** Grants every permission the app asks for, as a user who allowed them all. */
    protected static void grantAppPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET);
    }

    /** The app's API client, for seeding the server and reading back what it holds. */
    protected static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /** Uploads a 10 s answer video with the given bytes, as the upload screen does. */
    protected static void answer(String userId, String sessionId, String questionId, byte[] clip) throws IOException {
        MediaType text = MediaType.parse("text/plain");
        api().answerUpload(RequestBody.create(text, "10"), RequestBody.create(text, userId),
                RequestBody.create(text, sessionId), RequestBody.create(text, questionId),
                MultipartBody.Part.createFormData("file", "answer.mp4",
                        RequestBody.create(MediaType.parse("video/mp4"), clip))).execute();
    }

    /** Measures and lays the view out on a 1080x1920 screen. */
    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Lays the list out 20 px high, less than a row, and scrolls it as a user does, a little back and
     * then down to its last row; then waits out the second a load-more waits before asking.
     */
    protected static void scrollToEnd(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20);
        list.scrollBy(0, -1);
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** The list's row at the position, after laying the list out. */
    protected static View row(RecyclerView rv, int position) {
        layOut(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the row's TextView with the id. */
    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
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

    /** Runs the main looper until every API call made so far is answered and its callback has run. */
    protected static void waitForCalls() {
        OkHttpClient client = (OkHttpClient) ApiClient.getClient().callFactory();
        waitFor(() -> client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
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
