/*
 * Stand-in for the Mintegral (MTG) ad SDK's com.mintegral.msdk.out.BannerSize: a size type with a
 * width and height, stored only.
 */
package com.mintegral.msdk.out;

public class BannerSize {
    public static final int SMART_TYPE = 3;

    final int type;
    final int width;
    final int height;

    public BannerSize(int type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height;
    }
}
