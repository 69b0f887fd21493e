/*
 * Loads a url into this view with Glide and reports the outcome through ImageLoadListener. A null
 * listener is allowed and only skips the report.
 */
package com.tellatix.videoad.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tellatix.videoad.ImageLoadListener;

/**
 * ImageView that loads a url and tells the listener, on the UI thread, whether it showed.
 */
public class MyImageView extends ImageView {
    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadImage(String url, final ImageLoadListener listener) {
        // into(this) binds the request to this view, so Glide clears an earlier request on the
        // same view when a new load starts.
        Glide.with(getContext()).load(url).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.loadImgFail();
                }
                // Returning false lets Glide continue its own failure handling on the view, such
                // as showing an error drawable if one is set.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                if (listener != null) {
                    listener.loadImgSuccess();
                }
                // Returning false lets Glide set the drawable on this view itself; true would
                // leave the view without the image.
                return false;
            }
        }).into(this);
    }
}
