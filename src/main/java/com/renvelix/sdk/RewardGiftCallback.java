package com.renvelix.sdk;

import com.renvelix.sdk.interfaces.Callback;
import com.renvelix.sdk.log.AdLog;

class RewardGiftCallback implements Callback {
	final /* synthetic */ RewardWebCloseListener this$0;

	RewardGiftCallback(RewardWebCloseListener adManager84) {
		this.this$0 = adManager84;
	}

	public void onFailure(String result) {
		AdLog.logDebug("getReward onFailure");
	}

	public void onResponse(String result) {
		this.this$0.this$0.parseRewardResult(result);
	}
}
