/*
 * A button (Button) drawn in the Lato-Regular font from assets/fonts, placed by the layouts.
 */
package com.zalrivik.clipsurvey.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class LatoButtonRegular extends Button {

    public LatoButtonRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf"));
    }
}
