package com.renvelix.sdk;

import com.tellatix.videoad.YtRewardedVideoAd;

import java.util.TimerTask;

class ADManager$78$1$1 extends TimerTask {
	final /* synthetic */ ADManager$78$1 this$1;

	ADManager$78$1$1(ADManager$78$1 adManager781) {
		this.this$1 = adManager781;
	}

	public void run() {
		((YtRewardedVideoAd) this.this$1.this$0.this$0.awdRewardAds.get(this.this$1.this$0.adInfo
				.getAdPosId())).adsRequest(this.this$1.this$0.adInfo.getAdPosId());
	}
}
