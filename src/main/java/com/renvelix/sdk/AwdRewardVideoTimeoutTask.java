/*
 * Timeout check for one AWD rewarded-video position, driven by awdRvLoading and the shared
 * AdConfig.adCount. While the position is still marked loading, it reports a timeout once adCount
 * is 0, or otherwise spends one count and loads again. A missing map entry makes the Boolean
 * unboxing throw, and the catch then loads again without spending a count.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.log.AdLog;

import java.util.TimerTask;

class AwdRewardVideoTimeoutTask extends TimerTask {
	final ADManager manager;
	final AdInfoData adInfo;

	AwdRewardVideoTimeoutTask(ADManager manager, AdInfoData adinfo) {
		this.manager = manager;
		this.adInfo = adinfo;
	}

	public void run() {
		try {
			AdLog.logDebug("Timer--AWD-isRVADTimeOut:"
					+ this.manager.awdRvLoading.get(this.adInfo.getAdPosId())
					+ ", mAdCount=" + AdConfig.adCount+ ",adLeve = "+this.adInfo.getAdLevel());
			if ((this.manager.awdRvLoading != null) && (this.manager.awdRvLoading.size() > 0)
					&& (this.manager.awdRvLoading.get(this.adInfo.getAdPosId()))
					&& (AdConfig.adCount <= 0)) {
				this.manager.reportAdError(0, this.adInfo, "AWD激励视频广告加载超时");
			}
			if ((this.manager.awdRvLoading != null) && (this.manager.awdRvLoading.size() > 0)
					&& (this.manager.awdRvLoading.get(this.adInfo.getAdPosId()))
					&& (AdConfig.adCount > 0)) {
				AdConfig.adCount--;
				this.manager.awdRewardVideo(this.adInfo);
			}
		} catch (Exception e) {
			AdLog.logError("mAWDRVADTimeOutList.get(adinfo.getAdposid()) err ="
					+ e.toString());
			this.manager.awdRewardVideo(this.adInfo);
		}
	}
}
