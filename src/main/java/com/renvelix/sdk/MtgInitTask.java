/*
 * Initialises the Mintegral SDK with the app id and key of the given ad entry. If AdLog is
 * enabled, it turns on the SDK's debug flag first.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.log.AdLog;
import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;

import java.util.Map;

class MtgInitTask implements Runnable {
	final ADManager manager;
	final AdInfoData adInfo;

	MtgInitTask(ADManager manager, AdInfoData adInfoData) {
		this.manager = manager;
		this.adInfo = adInfoData;
	}

	public void run() {
		if (AdLog.isEnabled()) {
			// This task only ever sets the flag to true, never back to false.
			MIntegralConstans.DEBUG = true;
		}
		MIntegralSDK mIntegralSDK = MIntegralSDKFactory.getMIntegralSDK();
		Map<String, String> map = mIntegralSDK.getMTGConfigurationMap(
				this.adInfo.getAdAppId(), this.adInfo.getAdAppKey());
		// Initialisation passes ADManager.activity, so that static field must already be set when
		// this runs.
		mIntegralSDK.init(map, ADManager.activity);
	}
}
