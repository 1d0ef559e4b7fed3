package com.alrotor.wallpapers.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view of the wallpaper screen, inflated from its layout.
 */
public class TouchImageView extends ImageView {

    /**
     * The two-argument constructor is the one layout inflation calls.
     */
    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
