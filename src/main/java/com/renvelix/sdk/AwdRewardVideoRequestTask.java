package com.renvelix.sdk;

import com.tellatix.videoad.YtRewardedVideoAd;

import java.util.TimerTask;

class AwdRewardVideoRequestTask extends TimerTask {
	final /* synthetic */ AwdRewardVideoInitListener this$1;

	AwdRewardVideoRequestTask(AwdRewardVideoInitListener adManager781) {
		this.this$1 = adManager781;
	}

	public void run() {
		((YtRewardedVideoAd) this.this$1.this$0.this$0.awdRewardAds.get(this.this$1.this$0.adInfo
				.getAdPosId())).adsRequest(this.this$1.this$0.adInfo.getAdPosId());
	}
}
