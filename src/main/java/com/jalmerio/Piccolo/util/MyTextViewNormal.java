/*
 * A TextView that resets its typeface to the platform default after construction, so XML typeface
 * or text-style attributes do not change its font.
 */
package com.jalmerio.Piccolo.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** The app's normal text. */
public class MyTextViewNormal extends TextView {

    public MyTextViewNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT);
    }
}
