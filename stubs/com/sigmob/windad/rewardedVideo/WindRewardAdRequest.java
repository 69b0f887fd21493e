/*
 * Stand-in for the Sigmob ad SDK's com.sigmob.windad.rewardedVideo.WindRewardAdRequest: placement
 * id, user id and options, stored.
 */
package com.sigmob.windad.rewardedVideo;

import java.util.Map;

public class WindRewardAdRequest {
    final String placementId;
    final String userId;
    final Map<String, Object> options;

    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }
}
