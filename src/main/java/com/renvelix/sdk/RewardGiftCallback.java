/*
 * Callback for the gift-count request made by RewardWebCloseListener. A response body goes through
 * that listener to the manager's parseRewardResult, and a failure is logged without its message.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.interfaces.Callback;
import com.renvelix.sdk.log.AdLog;

class RewardGiftCallback implements Callback {
	final RewardWebCloseListener listener;

	RewardGiftCallback(RewardWebCloseListener listener) {
		this.listener = listener;
	}

	public void onFailure(String result) {
		AdLog.logDebug("getReward onFailure");
	}

	public void onResponse(String result) {
		this.listener.manager.parseRewardResult(result);
	}
}
