/*
 * Shows a three-page onboarding carousel and then hands off to LoginSignupActivity. The pages are
 * built as PaperOnboardingPage objects, passed in order to PaperOnboardingFragment and added into
 * fragment_container. The fragment reports either a swipe out past the last page or a tap on skip.
 * Both paths store "isFirstTime" as true in SessionHandler, open the login/signup screen and
 * finish this one.
 */
package com.zalrivik.clipsurvey;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.zalrivik.clipsurvey.paperonboarding.PaperOnboardingFragment;
import com.zalrivik.clipsurvey.paperonboarding.PaperOnboardingPage;
import com.zalrivik.clipsurvey.paperonboarding.listeners.PaperOnboardingOnRightOutListener;
import com.zalrivik.clipsurvey.paperonboarding.listeners.PaperOnboardingSkipListener;
import com.zalrivik.clipsurvey.utils.SessionHandler;

import java.util.ArrayList;

public class IntroScreen extends AppCompatActivity {

    FragmentManager fragmentManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intoscreen);

        /*Intro Screen*/

        PaperOnboardingPage scr1 = new PaperOnboardingPage("Choose the Best", "Compare the answers from different users and choose the best one.",
                Color.parseColor("#F82E20"), R.drawable.intro_icon_multi_answer, R.drawable.intro_icon_multi_answer);
        PaperOnboardingPage scr2 = new PaperOnboardingPage("Hassle-free Upload", "Uploading a video is as easy like 1,2,3. \n Easy upload in a sec.",
                Color.parseColor("#F85D0D"), R.drawable.intro_icon_easy_upload, R.drawable.intro_icon_easy_upload);
        PaperOnboardingPage scr3 = new PaperOnboardingPage("Categorized Video Lists", "Difficult in finding the right video. \n Try our Category based video filter to get the right one.",
                Color.parseColor("#FF7934"), R.drawable.intro_icon_category, R.drawable.intro_icon_category);


        // The order of the list is the display order, with scr1 first and scr3 last.
        ArrayList<PaperOnboardingPage> elements = new ArrayList<>();
        elements.add(scr1);
        elements.add(scr2);
        elements.add(scr3);

        PaperOnboardingFragment onBoardingFragment = PaperOnboardingFragment.newInstance(elements);

        fragmentManager = getSupportFragmentManager();
        // A recreated screen keeps the fragment the system restored and sets the listeners on it.
        if (fragmentManager.findFragmentById(R.id.fragment_container) != null) {
            onBoardingFragment = (PaperOnboardingFragment) fragmentManager.findFragmentById(R.id.fragment_container);
        } else {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, onBoardingFragment);
            // commit schedules the add rather than performing it at once. The listeners below are
            // set on the same fragment instance, so they apply whenever it is attached.
            fragmentTransaction.commit();
        }


        onBoardingFragment.setOnRightOutListener(new PaperOnboardingOnRightOutListener() {
            @Override
            public void onRightOut() {
                // The flag is saved before leaving. finish removes this screen, so pressing back
                // on the login screen does not return to the intro.
                SessionHandler.getInstance().saveBoolean(IntroScreen.this, "isFirstTime", true);
                startActivity(new Intent(IntroScreen.this, LoginSignupActivity.class));
                finish();
            }
        });

        onBoardingFragment.setSkipListener(new PaperOnboardingSkipListener() {
            @Override
            public void onSkip() {
                // Performs the same handoff as onRightOut, but it is reached through the skip
                // control instead of by swiping past the last page.
                SessionHandler.getInstance().saveBoolean(IntroScreen.this, "isFirstTime", true);
                startActivity(new Intent(IntroScreen.this, LoginSignupActivity.class));
                finish();
            }
        });

    }
}
