package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.log.AdLog;

import java.util.TimerTask;

class OwRewardVideoTimeoutTask extends TimerTask {
	final /* synthetic */ ADManager this$0;
	final AdInfoData adInfo;

	OwRewardVideoTimeoutTask(ADManager adManager, AdInfoData adinfo) {
		this.this$0 = adManager;
		this.adInfo = adinfo;
	}

	public void run() {
		AdLog.logDebug("Timer--OW-isRVADTimeOut:" + AdConfig.owRewardLoading
				+ ", mAdCount="
				+ AdConfig.adCount);
		if ((AdConfig.owRewardLoading) && (AdConfig.adCount <= 0)) {
			this.this$0.reportAdError(0, this.adInfo, "OW激励视频广告加载超时");
		}
	}
}
