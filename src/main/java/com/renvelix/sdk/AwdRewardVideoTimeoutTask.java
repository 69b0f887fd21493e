package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.log.AdLog;

import java.util.TimerTask;

class AwdRewardVideoTimeoutTask extends TimerTask {
	final /* synthetic */ ADManager this$0;
	final AdInfoData adInfo;

	AwdRewardVideoTimeoutTask(ADManager adManager, AdInfoData adinfo) {
		this.this$0 = adManager;
		this.adInfo = adinfo;
	}

	public void run() {
		try {
			AdLog.logDebug("Timer--AWD-isRVADTimeOut:"
					+ this.this$0.awdRvLoading.get(this.adInfo.getAdPosId())
					+ ", mAdCount=" + AdConfig.adCount+ ",adLeve = "+this.adInfo.getAdLevel());
			if ((this.this$0.awdRvLoading != null) && (this.this$0.awdRvLoading.size() > 0)
					&& (((Boolean) this.this$0.awdRvLoading.get(this.adInfo.getAdPosId())).booleanValue())
					&& (AdConfig.adCount <= 0)) {
				this.this$0.reportAdError(0, this.adInfo, "AWD激励视频广告加载超时");
			}
			if ((this.this$0.awdRvLoading != null) && (this.this$0.awdRvLoading.size() > 0)
					&& (((Boolean) this.this$0.awdRvLoading.get(this.adInfo.getAdPosId())).booleanValue())
					&& (AdConfig.adCount > 0)) {
				AdConfig.adCount--;
				this.this$0.awdRewardVideo(this.adInfo);
			}
		} catch (Exception localException) {
			AdLog.logError("mAWDRVADTimeOutList.get(adinfo.getAdposid()) err ="
					+ localException.toString());
			this.this$0.awdRewardVideo(this.adInfo);
		}
	}
}
