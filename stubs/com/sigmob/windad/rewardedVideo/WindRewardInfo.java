/*
 * Stand-in for the Sigmob ad SDK's com.sigmob.windad.rewardedVideo.WindRewardInfo: whether the video
 * was watched to the end (the reward).
 */
package com.sigmob.windad.rewardedVideo;

public class WindRewardInfo {
    private final boolean complete;

    WindRewardInfo(boolean complete) {
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }
}
