package com.renvelix.sdk;

import android.os.SystemClock;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;
import com.lzy.okgo.model.Response;
import com.qs.magic.sdk.listener.MagicVideoListener;

class TaRewardVideoListener implements MagicVideoListener {
	private boolean rewardPending;
	final /* synthetic */ TaRewardVideoLoadTask this$0;
	private long playStartTime;

	TaRewardVideoListener(TaRewardVideoLoadTask adManager80) {
		this.this$0 = adManager80;
		this.playStartTime = 0L;
		this.rewardPending = true;
	}

	public void onMagicAdClose(String arg0) {
		AdLog.logError("TARewardVideoAD onMagicAdClose " + arg0);
		if ((this.rewardPending)
				&& (System.currentTimeMillis() - this.playStartTime >= 15000L)
				&& (null != this.this$0.this$0.rewardListener)) {
			AdLog.logDebug("TARewardVideoAD onAdClose 播放完成但没有回调，给与奖励");
			this.this$0.this$0.rewardListener.onRewardVerify(true);
		}
		if (this.this$0.this$0.rewardListener != null)
			this.this$0.this$0.rewardListener.onRewardVideoAdClose();
		
		this.this$0.this$0.taRvShowTime.put(this.this$0.adInfo.getAdPosId(), Long.valueOf(SystemClock.elapsedRealtime()));
		
		this.rewardPending = true;
		
		this.this$0.this$0.loadRewardAd(this.this$0.adInfo);
	}

	public void onMagicAdEmpty() {
		AdLog.logError("TARewardVideoAD onMagicAdEmpty");
	}

	public void onMagicAdFailed(Response<String> response) {
		AdLog.logError("TARewardVideoAD onMagicAdFailed "
				+ (String) response.body());
		if (AdConfig.adCount > 0) {
			this.rewardPending = false;
			this.this$0.this$0.taRvLoading.put(this.this$0.adInfo.getAdPosId(), true);
			if (this.this$0.this$0.rewardListener != null) {
				this.this$0.this$0.rewardListener
						.onError(-2, (String) response.body());
			}
		} else {
			this.this$0.this$0.reportAdError(
					0,
					this.this$0.adInfo,
					"TA激励视频广告加载失败：" + (String) response.body());
		}
	}

	public void onMagicAdShow() {
		AdLog.logDebug("TARewardVideoAD onMagicAdShow");
		this.playStartTime = System.currentTimeMillis();
		this.this$0.this$0.reportAdError(3, this.this$0.adInfo, "tuia激励视频广告显示成功");
		if (this.this$0.this$0.rewardListener != null)
			this.this$0.this$0.rewardListener.onRewardVideoAdShow();
	}

	public void onMagicAdSuccessed() {
		AdLog.logDebug("TARewardVideoAD onMagicAdSuccessed");
		this.this$0.this$0.taRvLoading.put(this.this$0.adInfo.getAdPosId(), false);
		if (this.this$0.this$0.rewardListener != null)
			this.this$0.this$0.rewardListener.onRewardVideoAdLoad();
		this.this$0.this$0.reportAdError(1, this.this$0.adInfo, "Tuia激励视频广告加载成功");
	}

	public void onMagicRequestAd() {
		AdLog.logDebug("TARewardVideoAD onMagicRequestAd");
	}

	public void onMagicRewarded(String arg0) {
		AdLog.logError("TARewardVideoAD onMagicRewarded " + arg0);
		this.rewardPending = false;
		AdLog.logDebug("TARewardVideoAD onReward mRewardAdListener = "
				+ this.this$0.this$0.rewardListener);
		if (this.this$0.this$0.rewardListener != null) {
			AdLog.logDebug("TARewardVideoAD onReward 进入发奖励回调");
			this.this$0.this$0.rewardListener.onRewardVerify(true);
		}
		AdConfig.rewardVideoTimes++;
		AdConfig.taRewardVideoTimes++;
	}
}
