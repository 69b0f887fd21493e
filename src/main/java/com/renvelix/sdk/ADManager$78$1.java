package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;
import com.tellatix.videoad.YtSdkItListener;

import java.util.Date;

class ADManager$78$1 implements YtSdkItListener {
	final /* synthetic */ ADManager$78 this$0;

	ADManager$78$1(ADManager$78 adManager78) {
		this.this$0 = adManager78;
	}

	public void onVideoAdItFailure() {
		AdLog.logError("AWDSDK init Failure");
	}

	public void onVideoAdItSuccess() {
		AdLog.logDebug("AWDSDK RewardedVideoAd init Success "
				+ this.this$0.adInfo.getAdPosId());
		this.this$0.this$0.timer.schedule(new ADManager$78$1$1(this), new Date(
				System.currentTimeMillis() + 200L));
	}
}
