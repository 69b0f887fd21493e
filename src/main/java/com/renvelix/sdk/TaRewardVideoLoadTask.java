package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdInfoData;
import com.qs.magic.sdk.view.MagicVideoView;

class TaRewardVideoLoadTask implements Runnable {
	final /* synthetic */ ADManager this$0;
	final AdInfoData adInfo;

	TaRewardVideoLoadTask(ADManager adManager, AdInfoData adInfoData) {
		this.this$0 = adManager;
		this.adInfo = adInfoData;
	}

	public void run() {
		MagicVideoView taRewardAd = new MagicVideoView(ADManager.activity,
				"cmge", this.adInfo.getAdAppId(), this.adInfo.getAdAppKey(),
				this.adInfo.getAdPosId(), "cmge", new TaRewardVideoListener(this));
		taRewardAd.loadAd();
		this.this$0.taRewardAds.put(this.adInfo.getAdPosId(), taRewardAd);
	}
}
