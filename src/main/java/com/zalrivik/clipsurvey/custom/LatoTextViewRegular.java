/*
 * A text (TextView) drawn in the Lato-Regular font from assets/fonts, placed by the layouts.
 */
package com.zalrivik.clipsurvey.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class LatoTextViewRegular extends TextView {

    public LatoTextViewRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf"));
    }
}
