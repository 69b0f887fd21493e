/*
 * Glide target that hands a finished image load to setImage, which puts the drawable into the
 * interstitial's background ImageView.
 */
package com.renvelix.sdk.layout;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class InterstitialImageTarget extends SimpleTarget {
    final TTNativeInterstitialView interstitialView;
    final ImageView imageView;

    InterstitialImageTarget(TTNativeInterstitialView interstitialView, ImageView bgImageView) {
        this.interstitialView = interstitialView;
        this.imageView = bgImageView;
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        // The raw target receives an Object, so the cast assumes Glide delivered a GlideDrawable;
        // any other type would throw here.
        setImage((GlideDrawable) resource, glideAnimation);
    }

    public void setImage(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        if (imageView != null) {
            imageView.setImageDrawable(resource);
        }
    }
}
