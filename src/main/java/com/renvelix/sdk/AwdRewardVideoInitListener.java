/*
 * On AWD SDK init success, schedules AwdRewardVideoRequestTask on the manager timer to run 200 ms
 * later and request the ad; on failure it only logs, so nothing is requested.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;
import com.tellatix.videoad.YtSdkItListener;

import java.util.Date;

class AwdRewardVideoInitListener implements YtSdkItListener {
	final AwdRewardVideoLoadTask task;

	AwdRewardVideoInitListener(AwdRewardVideoLoadTask task) {
		this.task = task;
	}

	public void onVideoAdItFailure() {
		AdLog.logError("AWDSDK init Failure");
	}

	public void onVideoAdItSuccess() {
		AdLog.logDebug("AWDSDK RewardedVideoAd init Success "
				+ this.task.adInfo.getAdPosId());
		this.task.manager.timer.schedule(new AwdRewardVideoRequestTask(this), new Date(
				System.currentTimeMillis() + 200L));
	}
}
