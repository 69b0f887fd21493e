/*
 * Runs once the TA reward load has had its time and checks whether the entry's position is still
 * marked loading in taRvLoading. If so, it retries through loadRewardAd while AdConfig.adCount is
 * above 0, and reports a timeout otherwise.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.log.AdLog;

import java.util.TimerTask;

class TaRewardVideoTimeoutTask extends TimerTask {
	final ADManager manager;
	final AdInfoData adInfo;

	TaRewardVideoTimeoutTask(ADManager manager, AdInfoData adinfo) {
		this.manager = manager;
		this.adInfo = adinfo;
	}

	public void run() {
		AdLog.logDebug("Timer--TA-isRVADTimeOut:"
				+ this.manager.taRvLoading.get(this.adInfo.getAdPosId())
				+ ", mAdCount=" + AdConfig.adCount+ ",adLeve = "+this.adInfo.getAdLevel());
		// get() is unboxed to boolean, so the position must already have an entry in taRvLoading.
		if (this.manager.taRvLoading.get(this.adInfo.getAdPosId())) {
			if (AdConfig.adCount <= 0) {
				this.manager.reportAdError(0, this.adInfo, "TA激励视频广告加载超时");
			}
		}
		if (this.manager.taRvLoading.get(this.adInfo.getAdPosId())
				&& AdConfig.adCount > 0){
			// Each retry uses one attempt; for example, adCount 2 allows two more loads before
			// timeouts are reported.
			AdConfig.adCount--;
			this.manager.loadRewardAd(this.adInfo);
		}
	}
}
