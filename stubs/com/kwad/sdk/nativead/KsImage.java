/*
 * Stand-in for the Kuaishou (KS) ad SDK's com.kwad.sdk.nativead.KsImage: size and URL of an ad
 * image.
 */
package com.kwad.sdk.nativead;

public class KsImage {
    private final int width;
    private final int height;
    private final String imageUrl;

    public KsImage(int width, int height, String imageUrl) {
        this.width = width;
        this.height = height;
        this.imageUrl = imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
