/*
 * Stores an image's width, height and url through setters only; the ints stay 0 and the url null
 * until set.
 */
package com.tellatix.videoad.Entitys;

/** An image of a native ad. */
public class WdImage {
    private int width;
    private int height;
    private String imageUrl;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
