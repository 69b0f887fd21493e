/*
 * Shows the already loaded rewarded video of the source that AdConfig.rewardAdSource names,
 * calling the matching SDK object held by the manager.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;

import mobi.oneway.export.Ad.OWRewardedAd;

class RewardVideoShowTask implements Runnable {
	final ADManager manager;

	RewardVideoShowTask(ADManager manager) {
		this.manager = manager;
	}

	public void run() {
		// A switch on a String throws NullPointerException when rewardAdSource is null; any other
		// unknown value takes the default branch.
		switch (AdConfig.rewardAdSource) {
		case "TT":
			AdLog.logDebug("TT showRVAD");
			this.manager.ttRewardVideo.showRewardVideoAd(ADManager.activity);
			break;
		case "GDT":
			AdLog.logDebug("GDT showRVAD");
			this.manager.gdtRewardVideo.showAD();
			break;
		case "MTG":
			AdLog.logDebug("MTG showRVAD");
			this.manager.mtgRewardVideo.show("1");
			break;
		case "BD":
			AdLog.logDebug("BD showRVAD");
			this.manager.baiduRewardAd.show();
			break;
		case "OW":
			AdLog.logDebug("OW showRVAD");
			// The OW case calls the SDK's static show on the activity instead of a manager field.
			OWRewardedAd.show(ADManager.activity);
			break;
		case "TA":
			AdLog.logDebug("TA showRVAD");
			this.manager.taRewardVideo.openNewVideoTask(ADManager.activity, false);
			break;
		default:
			AdLog.logError("成功加载广告后再进行广告展示！SDK_TYPE_RVAD："
					+ AdConfig.rewardAdSource);
			if (this.manager.rewardListener != null) {
				// An unknown source reaches the host as onNoAD with code -2, but only when
				// rewardListener is set.
				this.manager.rewardListener.onNoAD(-2, "没有广告");
			}
			break;
		}
	}
}
