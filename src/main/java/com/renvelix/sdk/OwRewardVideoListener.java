/*
 * Handles OW rewarded video events: it forwards load, show, close and errors to rewardListener,
 * grants the reward, records show counts and times, and sends status reports. rewardPending and
 * showTime link the callbacks. onAdShow stamps the time, and onAdFinish grants the reward and
 * clears rewardPending. onAdClose grants the reward only if finish never came and at least 15 s
 * have passed since show. owRewardLoading is cleared on ready or show and set on an error while
 * adCount remains.
 */
package com.renvelix.sdk;

import android.os.SystemClock;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.log.AdLog;

import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

class OwRewardVideoListener implements OWRewardedAdListener {
	// ==================================mobi.oneway.export.AdListener=====================================
	private boolean rewardPending;
	/**
	 * Wall-clock time of the last onAdShow. It stays 0 until a show, so the 15 s gap test measures
	 * from 0 until then.
	 */
	private long showTime;
	final ADManager manager;
	final AdInfoData adInfo;

	OwRewardVideoListener(ADManager manager, AdInfoData adInfo) {
		this.manager = manager;
		this.adInfo = adInfo;
		this.showTime = 0L;
		// Starts true, so a close can grant the reward even if no finish event arrives.
		this.rewardPending = true;
	}

	public void onAdClick(String tag) {
		AdLog.logDebug("OWRewardVideoAD onAdClick");
	}

	public void onAdClose(String tag, OnewayAdCloseType type) {
		AdLog.logDebug("OWRewardVideoAD onAdClose");
		// Example: a video shown at t and closed at t+20000 ms without onAdFinish is rewarded
		// here, but one closed at t+10000 ms is not.
		if ((this.rewardPending)
				&& (System.currentTimeMillis() - this.showTime >= 15000L)
				&& (null != this.manager.rewardListener)) {
			AdLog.logDebug("OWRewardVideoAD onAdClose 播放完成但没有回调，给与奖励");
			this.manager.rewardListener.onRewardVerify(true);
		}
		if (this.manager.rewardListener != null)
			this.manager.rewardListener.onRewardVideoAdClose();
		// Reset to true so the next video starts with its reward pending.
		this.rewardPending = true;
	}

	public void onAdFinish(String tag, OnewayAdCloseType type, String message) {
		AdLog.logDebug("OWRewardVideoAD onAdFinish");
		// Cleared before the reward is granted, so the close that follows does not grant it a
		// second time.
		this.rewardPending = false;
		AdLog.logDebug("OWRewardVideoAD onAdFinish mRewardAdListener = "
				+ this.manager.rewardListener);
		if (this.manager.rewardListener != null) {
			AdLog.logDebug("OWRewardVideoAD onAdFinish 进入发奖励回调");
			this.manager.rewardListener.onRewardVerify(true);
		}
		// Stores the finish time for each position id using elapsedRealtime, which is a different
		// clock from the one used for showTime.
		this.manager.owRvShowTime.put(this.adInfo.getAdPosId(), SystemClock
				.elapsedRealtime());
		AdConfig.rewardVideoTimes++;
		AdConfig.owRewardVideoTimes++;
	}

	public void onAdReady() {
		AdLog.logDebug("OWRewardVideoAD onAdReady");
		AdConfig.owRewardLoading = false;
		if (this.manager.rewardListener != null)
			this.manager.rewardListener.onRewardVideoAdLoad();
		this.manager.reportAdError(1, this.adInfo, "OW激励视频广告加载成功");
	}

	public void onAdShow(String tag) {
		AdLog.logDebug("OWRewardVideoAD onAdShow");
		AdConfig.owRewardLoading = false;
		this.showTime = System.currentTimeMillis();
		this.manager.reportAdError(3, this.adInfo, "OW激励视频广告显示成功");
		if (this.manager.rewardListener != null)
			this.manager.rewardListener.onRewardVideoAdShow();
	}

	public void onSdkError(OnewaySdkError error, String message) {
		AdLog.logError("OWRewardVideoAD onSdkError:" + error + ":" + message);
		if (AdConfig.adCount > 0) {
			AdConfig.adCount--;
			// Clearing rewardPending stops a later close from granting a reward for a load that
			// failed.
			this.rewardPending = false;
			AdConfig.owRewardLoading = true;
			if (this.manager.rewardListener != null) {
				this.manager.rewardListener.onError(-2, error + ":" + message);
			}
		} else {
			// Code 0 is reported only once adCount is used up. Earlier errors reach only the host.
			this.manager.reportAdError(0, this.adInfo, "OW激励视频广告加载失败：" + error + ":" + message);
		}
	}
}
