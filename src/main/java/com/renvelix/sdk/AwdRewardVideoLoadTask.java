package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdInfoData;
import com.tellatix.videoad.YtRewardedVideoAd;

class AwdRewardVideoLoadTask implements Runnable {
	final /* synthetic */ ADManager this$0;
	final AdInfoData adInfo;

	AwdRewardVideoLoadTask(ADManager adManager, AdInfoData adInfoData) {
		this.this$0 = adManager;
		this.adInfo = adInfoData;
	}

	public void run() {
		if (this.this$0.awdRewardAds.get(this.adInfo.getAdPosId()) == null) {
			YtRewardedVideoAd rewardedVideoAd = new YtRewardedVideoAd(
					ADManager.activity, this.adInfo.getAdAppKey(),
					this.adInfo.getAdAppId());
			this.this$0.awdRewardAds.put(this.adInfo.getAdPosId(), rewardedVideoAd);
			rewardedVideoAd.setYtSdkItListener(new AwdRewardVideoInitListener(this));
			rewardedVideoAd.setOnYtRewardInitListener(new AwdRewardVideoListener(this));
		} else {
			((YtRewardedVideoAd) this.this$0.awdRewardAds.get(this.adInfo
					.getAdPosId())).adsRequest(this.adInfo.getAdPosId());
		}
	}
}
