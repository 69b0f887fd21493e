/*
 * Timer check for an OW rewarded video load. If owRewardLoading is still set and adCount is used
 * up, it reports the timeout with code 0; otherwise it only logs. Unlike the interstitial timer,
 * it never spends adCount.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.log.AdLog;

import java.util.TimerTask;

class OwRewardVideoTimeoutTask extends TimerTask {
	final ADManager manager;
	final AdInfoData adInfo;

	OwRewardVideoTimeoutTask(ADManager manager, AdInfoData adinfo) {
		this.manager = manager;
		this.adInfo = adinfo;
	}

	public void run() {
		AdLog.logDebug("Timer--OW-isRVADTimeOut:" + AdConfig.owRewardLoading
				+ ", mAdCount="
				+ AdConfig.adCount);
		if ((AdConfig.owRewardLoading) && (AdConfig.adCount <= 0)) {
			this.manager.reportAdError(0, this.adInfo, "OW激励视频广告加载超时");
		}
	}
}
