/*
 * Timer task that requests an ad for the position on the object stored in awdRewardAds by
 * AwdRewardVideoLoadTask, which must already be there.
 */
package com.renvelix.sdk;

import java.util.TimerTask;

class AwdRewardVideoRequestTask extends TimerTask {
	final AwdRewardVideoInitListener listener;

	AwdRewardVideoRequestTask(AwdRewardVideoInitListener listener) {
		this.listener = listener;
	}

	public void run() {
		this.listener.task.manager.awdRewardAds.get(this.listener.task.adInfo
				.getAdPosId()).adsRequest(this.listener.task.adInfo.getAdPosId());
	}
}
