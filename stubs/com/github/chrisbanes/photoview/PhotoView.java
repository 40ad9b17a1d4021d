/*
 * Stand-in for the PhotoView zoom library's view, which no registry here serves: a plain
 * ImageView that can be inflated from XML, without the pinch zoom.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    /**
     * Only this XML constructor exists here. The library also has PhotoView(Context).
     */
    public PhotoView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }
}
