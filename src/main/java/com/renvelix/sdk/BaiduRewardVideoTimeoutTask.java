package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.log.AdLog;

import java.util.TimerTask;

class BaiduRewardVideoTimeoutTask extends TimerTask {
	final /* synthetic */ ADManager this$0;
	final AdInfoData adInfo;

	BaiduRewardVideoTimeoutTask(ADManager adManager, AdInfoData adinfo) {
		this.this$0 = adManager;
		this.adInfo = adinfo;
	}

	public void run() {
		AdLog.logDebug("Timer--BD-isRVADTimeOut:" + this.this$0.bdRvLoading.get(this.adInfo.getAdPosId())
				+ ", mAdCount="
				+ AdConfig.adCount);
		if (((Boolean) this.this$0.bdRvLoading.get(this.adInfo.getAdPosId())).booleanValue()
				&& AdConfig.adCount <= 0) {
			this.this$0.reportAdError(0, this.adInfo, "BD激励视频广告加载超时");
		}
		if (((Boolean) this.this$0.bdRvLoading.get(this.adInfo.getAdPosId())).booleanValue()
				&& AdConfig.adCount > 0) {
			AdConfig.adCount--;
			this.this$0.loadRewardAd(this.adInfo);
		}
	}
}
