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
	private long showTime;
	final /* synthetic */ ADManager this$0;
	final /* synthetic */ AdInfoData val$adInfo;

	OwRewardVideoListener(ADManager paramADManager, AdInfoData paramAdInfoData) {
		this.this$0 = paramADManager;
		this.val$adInfo = paramAdInfoData;
		this.showTime = 0L;
		this.rewardPending = true;
	}

	public void onAdClick(String arg) {
		AdLog.logDebug("OWRewardVideoAD onAdClick");
	}

	public void onAdClose(String arg, OnewayAdCloseType arg1) {
		AdLog.logDebug("OWRewardVideoAD onAdClose");
		if ((this.rewardPending)
				&& (System.currentTimeMillis() - this.showTime >= 15000L)
				&& (null != this.this$0.rewardListener)) {
			AdLog.logDebug("OWRewardVideoAD onAdClose 播放完成但没有回调，给与奖励");
			this.this$0.rewardListener.onRewardVerify(true);
		}
		if (this.this$0.rewardListener != null)
			this.this$0.rewardListener.onRewardVideoAdClose();
		this.rewardPending = true;
	}

	public void onAdFinish(String arg, OnewayAdCloseType arg1, String arg2) {
		AdLog.logDebug("OWRewardVideoAD onAdFinish");
		this.rewardPending = false;
		AdLog.logDebug("OWRewardVideoAD onAdFinish mRewardAdListener = "
				+ this.this$0.rewardListener);
		if (this.this$0.rewardListener != null) {
			AdLog.logDebug("OWRewardVideoAD onAdFinish 进入发奖励回调");
			this.this$0.rewardListener.onRewardVerify(true);
		}
		this.this$0.owRvShowTime.put(this.val$adInfo.getAdPosId(), Long.valueOf(SystemClock
				.elapsedRealtime()));
		AdConfig.rewardVideoTimes++;
		AdConfig.owRewardVideoTimes++;
	}

	public void onAdReady() {
		AdLog.logDebug("OWRewardVideoAD onAdReady");
		AdConfig.owRewardLoading = false;
		if (this.this$0.rewardListener != null)
			this.this$0.rewardListener.onRewardVideoAdLoad();
		this.this$0.reportAdError(1, this.val$adInfo, "OW激励视频广告加载成功");
	}

	public void onAdShow(String arg) {
		AdLog.logDebug("OWRewardVideoAD onAdShow");
		AdConfig.owRewardLoading = false;
		this.showTime = System.currentTimeMillis();
		this.this$0.reportAdError(3, this.val$adInfo, "OW激励视频广告显示成功");
		if (this.this$0.rewardListener != null)
			this.this$0.rewardListener.onRewardVideoAdShow();
	}

	public void onSdkError(OnewaySdkError arg, String arg1) {
		AdLog.logError("OWRewardVideoAD onSdkError:" + arg + ":" + arg1);
		if (AdConfig.adCount > 0) {
			AdConfig.adCount--;
			this.rewardPending = false;
			AdConfig.owRewardLoading = true;
			if (this.this$0.rewardListener != null) {
				this.this$0.rewardListener.onError(-2, arg + ":" + arg1);
			}
		} else {
			this.this$0.reportAdError(0, this.val$adInfo, "OW激励视频广告加载失败：" + arg + ":" + arg1);
		}
	}
}
