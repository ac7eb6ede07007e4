/*
 * A text (TextView) drawn in the Lato-Bold font from assets/fonts, placed by the layouts.
 */
package com.zalrivik.clipsurvey.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class LatoTextViewBold extends TextView {

    public LatoTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bold.ttf"));
    }
}
