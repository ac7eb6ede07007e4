/*
 * Called by PaperOnboardingFragment when the user taps its skip control, on any page.
 */
package com.zalrivik.clipsurvey.paperonboarding.listeners;

public interface PaperOnboardingSkipListener {

    void onSkip();
}
