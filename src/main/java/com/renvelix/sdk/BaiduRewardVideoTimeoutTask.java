/*
 * Timeout check for one BD rewarded-video position keyed in bdRvLoading. While the position is
 * still loading, it reports a timeout once AdConfig.adCount is 0, or otherwise spends one count
 * and calls loadRewardAd again. The position needs an entry in the map, because a null Boolean
 * throws on unboxing.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.log.AdLog;

import java.util.TimerTask;

class BaiduRewardVideoTimeoutTask extends TimerTask {
	final ADManager manager;
	final AdInfoData adInfo;

	BaiduRewardVideoTimeoutTask(ADManager manager, AdInfoData adinfo) {
		this.manager = manager;
		this.adInfo = adinfo;
	}

	public void run() {
		AdLog.logDebug("Timer--BD-isRVADTimeOut:" + this.manager.bdRvLoading.get(this.adInfo.getAdPosId())
				+ ", mAdCount="
				+ AdConfig.adCount);
		if (this.manager.bdRvLoading.get(this.adInfo.getAdPosId())
				&& AdConfig.adCount <= 0) {
			this.manager.reportAdError(0, this.adInfo, "BD激励视频广告加载超时");
		}
		if (this.manager.bdRvLoading.get(this.adInfo.getAdPosId())
				&& AdConfig.adCount > 0) {
			AdConfig.adCount--;
			this.manager.loadRewardAd(this.adInfo);
		}
	}
}
