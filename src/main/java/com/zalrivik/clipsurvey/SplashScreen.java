/*
 * Shows the splash layout and, on Android M and later, asks for the listed runtime permissions
 * when any is missing. After three seconds it opens the next screen, chosen from session flags.
 * The next screen opens whether or not the permissions were granted.
 */
package com.zalrivik.clipsurvey;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.zalrivik.clipsurvey.utils.SessionHandler;

public class SplashScreen extends AppCompatActivity {

    /**
     * Request code that onRequestPermissionsResult checks to match this screen's permission
     * request.
     */
    private static int PERMISSION_ALL = 1;
    /** Runs the delayed routing; onDestroy drops it, so a splash left early opens nothing. */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);

        String[] permissions = {Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                android.Manifest.permission.INTERNET};

        // Below M, permissions are granted at install time, so the request step is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasPermissions(this, permissions)) {
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_ALL);
            } else {
                openNextScreen();
            }
        } else {
            openNextScreen();
        }
    }

    // After the splash delay, opens the intro, home or login screen depending on the session.
    private void openNextScreen(){
        // The handler posts to the main looper here, and the 3000 ms delay sets how long the
        // splash stays visible.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If isFirstTime is unset or false, the intro opens; if it is true and a user id
                // is stored, home opens; if it is true with no user id, login opens.
                if (!SessionHandler.getInstance().getBoolean(SplashScreen.this, "isFirstTime")) {
                    startActivity(new Intent(SplashScreen.this, IntroScreen.class));
                    // Each branch finishes the splash so that back does not return to it.
                    finish();
                } else if ((SessionHandler.getInstance().get(SplashScreen.this, "userid") != null)
                        && SessionHandler.getInstance().getBoolean(SplashScreen.this, "isFirstTime")) {
                    startActivity(new Intent(SplashScreen.this, HomeActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(SplashScreen.this, LoginSignupActivity.class));
                    finish();
                }
            }
        },3000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    public boolean hasPermissions(Context context, String... permissions) {
        // Returns true below M or when the context or list is null; otherwise returns false as
        // soon as one permission is not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_ALL) {
            // Both outcomes continue to the next screen, and only the first grant result is
            // examined.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openNextScreen();
            } else {
                openNextScreen();
            }
        }
    }
}
