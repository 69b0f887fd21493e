/* Stand-in for the Pangle/TT (com.bytedance.sdk.openadsdk) SDK's TTImage: a native ad's image; the stand-in has no picture (empty URL, not valid), so nothing is fetched. */
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final String imageUrl;
    private final int width;

    TTImage(String imageUrl, int width) {
        this.imageUrl = imageUrl;
        this.width = width;
    }

    public boolean isValid() {
        return imageUrl != null && imageUrl.length() > 0;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }
}
