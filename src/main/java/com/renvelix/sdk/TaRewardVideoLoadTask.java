/*
 * Creates one MagicVideoView reward ad for the entry and starts loading it, with a fresh
 * TaRewardVideoListener bound to this task.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdInfoData;
import com.qs.magic.sdk.view.MagicVideoView;

class TaRewardVideoLoadTask implements Runnable {
	final ADManager manager;
	final AdInfoData adInfo;

	TaRewardVideoLoadTask(ADManager manager, AdInfoData adInfoData) {
		this.manager = manager;
		this.adInfo = adInfoData;
	}

	public void run() {
		MagicVideoView taRewardAd = new MagicVideoView(ADManager.activity,
				"cmge", this.adInfo.getAdAppId(), this.adInfo.getAdAppKey(),
				this.adInfo.getAdPosId(), "cmge", new TaRewardVideoListener(this));
		taRewardAd.loadAd();
		// Stored by position id, so a new load for the same position replaces the earlier view in
		// taRewardAds.
		this.manager.taRewardAds.put(this.adInfo.getAdPosId(), taRewardAd);
	}
}
