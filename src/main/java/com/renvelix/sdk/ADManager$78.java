package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdInfoData;
import com.tellatix.videoad.YtRewardedVideoAd;

class ADManager$78 implements Runnable {
	final /* synthetic */ ADManager this$0;
	final AdInfoData adInfo;

	ADManager$78(ADManager adManager, AdInfoData adInfoData) {
		this.this$0 = adManager;
		this.adInfo = adInfoData;
	}

	public void run() {
		if (this.this$0.awdRewardAds.get(this.adInfo.getAdPosId()) == null) {
			// The manager's one AWD ad: the SDK's video screen reports to the ad it built last
			if (this.this$0.awdFullScreenAd == null) {
				this.this$0.awdFullScreenAd = new YtRewardedVideoAd(
						ADManager.activity, this.adInfo.getAdAppKey(),
						this.adInfo.getAdAppId());
			}
			YtRewardedVideoAd rewardedVideoAd = this.this$0.awdFullScreenAd;
			this.this$0.awdRewardAds.put(this.adInfo.getAdPosId(), rewardedVideoAd);
			rewardedVideoAd.setYtSdkItListener(new ADManager$78$1(this));
			rewardedVideoAd.setOnYtRewardInitListener(new ADManager$78$2(this));
			if (rewardedVideoAd.getSdkInitState()) {
				rewardedVideoAd.adsRequest(this.adInfo.getAdPosId());
			}
		} else {
			((YtRewardedVideoAd) this.this$0.awdRewardAds.get(this.adInfo
					.getAdPosId())).adsRequest(this.adInfo.getAdPosId());
		}
	}
}
