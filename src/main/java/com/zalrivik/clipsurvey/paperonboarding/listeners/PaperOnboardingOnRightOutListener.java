/*
 * Called by PaperOnboardingFragment when the user moves on from the last page, by a swipe to the
 * left or the next button.
 */
package com.zalrivik.clipsurvey.paperonboarding.listeners;

public interface PaperOnboardingOnRightOutListener {

    void onRightOut();
}
