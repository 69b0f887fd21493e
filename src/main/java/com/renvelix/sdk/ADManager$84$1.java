package com.renvelix.sdk;

import com.renvelix.sdk.interfaces.Callback;
import com.renvelix.sdk.log.AdLog;

class ADManager$84$1 implements Callback {
	final /* synthetic */ ADManager$84 this$0;

	ADManager$84$1(ADManager$84 adManager84) {
		this.this$0 = adManager84;
	}

	public void onFailure(String result) {
		AdLog.logDebug("getReward onFailure");
	}

	public void onResponse(String result) {
		this.this$0.this$0.parseRewardResult(result);
	}
}
