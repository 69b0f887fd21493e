/*
 * Adds nothing to ImageView. The three constructors only forward to the matching super
 * constructors, so the view can be created in code or inflated from layout XML, with or without a
 * default style attribute.
 */
package com.tellatix.videoad.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Game icon of the used-games row; ImageLoader.loadImage fills it.
 */
public class AdWending_CustomImageView extends ImageView {
    public AdWending_CustomImageView(Context context) {
        super(context);
    }

    public AdWending_CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdWending_CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
