/*
 * Loads an AWD rewarded video for one position and keeps one YtRewardedVideoAd per position id in
 * awdRewardAds. The first run creates and stores the object and attaches the init and reward
 * listeners, and the actual request then waits for init success. Later runs request directly on
 * the stored object.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdInfoData;
import com.tellatix.videoad.YtRewardedVideoAd;

class AwdRewardVideoLoadTask implements Runnable {
	final ADManager manager;
	final AdInfoData adInfo;

	AwdRewardVideoLoadTask(ADManager manager, AdInfoData adInfoData) {
		this.manager = manager;
		this.adInfo = adInfoData;
	}

	public void run() {
		if (this.manager.awdRewardAds.get(this.adInfo.getAdPosId()) == null) {
			YtRewardedVideoAd rewardedVideoAd = new YtRewardedVideoAd(
					ADManager.activity, this.adInfo.getAdAppKey(),
					this.adInfo.getAdAppId());
			this.manager.awdRewardAds.put(this.adInfo.getAdPosId(), rewardedVideoAd);
			rewardedVideoAd.setYtSdkItListener(new AwdRewardVideoInitListener(this));
			rewardedVideoAd.setOnYtRewardInitListener(new AwdRewardVideoListener(this));
		} else {
			this.manager.awdRewardAds.get(this.adInfo
					.getAdPosId()).adsRequest(this.adInfo.getAdPosId());
		}
	}
}
