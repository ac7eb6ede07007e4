/*
 * One onboarding page: its title, description, background colour (a colour int, not a resource),
 * the drawable shown large in the middle and the drawable shown for it in the bottom bar. It is
 * Serializable so the page list can travel in the fragment's arguments.
 */
package com.zalrivik.clipsurvey.paperonboarding;

import java.io.Serializable;

public class PaperOnboardingPage implements Serializable {

    private String titleText;
    private String descriptionText;
    private int bgColor;
    private int contentIconRes;
    private int bottomBarIconRes;

    public PaperOnboardingPage(String titleText, String descriptionText, int bgColor, int contentIconRes, int bottomBarIconRes) {
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.bgColor = bgColor;
        this.contentIconRes = contentIconRes;
        this.bottomBarIconRes = bottomBarIconRes;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getContentIconRes() {
        return contentIconRes;
    }

    public int getBottomBarIconRes() {
        return bottomBarIconRes;
    }
}
