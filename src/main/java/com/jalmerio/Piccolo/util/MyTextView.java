/*
 * A TextView that sets the default bold typeface after construction, replacing any typeface given
 * through XML attributes.
 */
package com.jalmerio.Piccolo.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** The app's bold text. */
public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
