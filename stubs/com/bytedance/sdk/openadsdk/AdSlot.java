/* Stand-in for the Pangle/TT (com.bytedance.sdk.openadsdk) SDK's AdSlot: one ad request's settings, built by its Builder. */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    final String codeId;
    final int adCount;
    final int imageWidth;
    final float expressWidth;
    final float expressHeight;
    final int rewardAmount;
    final String rewardName;

    /**
     * Only these seven settings reach the AdSlot in this stub: deep-link support, image height,
     * native ad type, orientation, media extra and user ID stay in the Builder, unlike the Pangle
     * SDK, whose AdSlot keeps them and offers getters for them.
     */
    AdSlot(Builder builder) {
        this.codeId = builder.codeId;
        this.adCount = builder.adCount;
        this.imageWidth = builder.imageWidth;
        this.expressWidth = builder.expressWidth;
        this.expressHeight = builder.expressHeight;
        this.rewardAmount = builder.rewardAmount;
        this.rewardName = builder.rewardName;
    }

    public static class Builder {
        String codeId;
        boolean supportDeepLink;
        int imageWidth;
        int imageHeight;
        float expressWidth;
        float expressHeight;
        int adCount = 1;
        int nativeAdType;
        int orientation;
        String mediaExtra;
        String userID;
        int rewardAmount;
        String rewardName;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            this.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.imageWidth = width;
            this.imageHeight = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.expressWidth = width;
            this.expressHeight = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setNativeAdType(int nativeAdType) {
            this.nativeAdType = nativeAdType;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            this.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setUserID(String userID) {
            this.userID = userID;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
