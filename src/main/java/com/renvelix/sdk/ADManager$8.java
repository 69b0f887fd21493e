package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.log.AdLog;
import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;

import java.util.Map;

class ADManager$8 implements Runnable {
	final /* synthetic */ ADManager this$0;
	final AdInfoData adInfo;

	ADManager$8(ADManager adManager, AdInfoData adInfoData) {
		this.this$0 = adManager;
		this.adInfo = adInfoData;
	}

	public void run() {
		if (AdLog.isEnabled()) {
			MIntegralConstans.DEBUG = true;
		}
		MIntegralSDK mIntegrelSDK = MIntegralSDKFactory.getMIntegralSDK();
		Map<String, String> map = mIntegrelSDK.getMTGConfigurationMap(
				this.adInfo.getAdAppId(), this.adInfo.getAdAppKey());
		mIntegrelSDK.init(map, ADManager.activity);
	}
}
