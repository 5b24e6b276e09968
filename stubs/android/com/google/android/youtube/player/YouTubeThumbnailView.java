/*
 * Stand-in for the YouTube player API's thumbnail view (not served by any registry): a plain
 * ImageView, which is what the app uses it as (Picasso loads the thumbnail into it).
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
