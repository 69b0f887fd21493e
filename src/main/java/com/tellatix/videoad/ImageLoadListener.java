/*
 * The callback pair that MyImageView.loadImage fires from Glide's request listener.
 */
package com.tellatix.videoad;

/** Image load result, on the UI thread. */
public interface ImageLoadListener {
    void loadImgSuccess();

    void loadImgFail();
}
