/*
 * Stand-in for the Kuaishou (KS) ad SDK's com.kwad.sdk.video.VideoPlayConfig and its Builder:
 * play settings, stored only.
 */
package com.kwad.sdk.video;

public class VideoPlayConfig {
    final boolean skipThirtySecond;

    VideoPlayConfig(boolean skipThirtySecond) {
        this.skipThirtySecond = skipThirtySecond;
    }

    public static class Builder {
        private boolean skipThirtySecond;

        public Builder skipThirtySecond(boolean skip) {
            this.skipThirtySecond = skip;
            return this;
        }

        public VideoPlayConfig build() {
            return new VideoPlayConfig(skipThirtySecond);
        }
    }
}
