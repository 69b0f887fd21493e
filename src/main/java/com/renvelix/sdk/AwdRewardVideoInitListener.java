package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;
import com.tellatix.videoad.YtSdkItListener;

import java.util.Date;

class AwdRewardVideoInitListener implements YtSdkItListener {
	final /* synthetic */ AwdRewardVideoLoadTask this$0;

	AwdRewardVideoInitListener(AwdRewardVideoLoadTask adManager78) {
		this.this$0 = adManager78;
	}

	public void onVideoAdItFailure() {
		AdLog.logError("AWDSDK init Failure");
	}

	public void onVideoAdItSuccess() {
		AdLog.logDebug("AWDSDK RewardedVideoAd init Success "
				+ this.this$0.adInfo.getAdPosId());
		this.this$0.this$0.timer.schedule(new AwdRewardVideoRequestTask(this), new Date(
				System.currentTimeMillis() + 200L));
	}
}
