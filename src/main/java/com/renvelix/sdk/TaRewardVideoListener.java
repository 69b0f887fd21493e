/*
 * Handles the callbacks of one TA (MagicVideoView) reward video for a single ad entry. It relays
 * them to the manager's rewardListener and keeps the manager's per-position maps taRvLoading and
 * taRvShowTime current. A reward is granted either by onMagicRewarded or, as a fallback, on close
 * after at least 15 seconds of play with no reward callback. Closing the video always starts a new
 * load of the same entry.
 */
package com.renvelix.sdk;

import android.os.SystemClock;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;
import com.lzy.okgo.model.Response;
import com.qs.magic.sdk.listener.MagicVideoListener;

class TaRewardVideoListener implements MagicVideoListener {
	/**
	 * True while a reward is still owed for the current play. onMagicRewarded and a failed load
	 * with attempts left clear it, and close sets it again.
	 */
	private boolean rewardPending;
	final TaRewardVideoLoadTask task;
	/**
	 * Wall-clock time of the last onMagicAdShow, used to measure play length on close.
	 */
	private long playStartTime;

	TaRewardVideoListener(TaRewardVideoLoadTask task) {
		this.task = task;
		this.playStartTime = 0L;
		this.rewardPending = true;
	}

	public void onMagicAdClose(String msg) {
		AdLog.logError("TARewardVideoAD onMagicAdClose " + msg);
		// Example: shown at t and closed at t+16000 ms with no onMagicRewarded yet, the reward is
		// verified here. Closed at t+10000 ms, it is not.
		if ((this.rewardPending)
				&& (System.currentTimeMillis() - this.playStartTime >= 15000L)
				&& (null != this.task.manager.rewardListener)) {
			AdLog.logDebug("TARewardVideoAD onAdClose 播放完成但没有回调，给与奖励");
			this.task.manager.rewardListener.onRewardVerify(true);
		}
		if (this.task.manager.rewardListener != null)
			this.task.manager.rewardListener.onRewardVideoAdClose();
		
		// Records the close time per position on the elapsed-realtime clock, which keeps counting
		// across wall-clock changes.
		this.task.manager.taRvShowTime.put(this.task.adInfo.getAdPosId(), SystemClock.elapsedRealtime());
		
		// Re-arms the fallback for the next play.
		this.rewardPending = true;
		
		// Starts a fresh load of the same entry right after close.
		this.task.manager.loadRewardAd(this.task.adInfo);
	}

	public void onMagicAdEmpty() {
		AdLog.logError("TARewardVideoAD onMagicAdEmpty");
	}

	public void onMagicAdFailed(Response<String> response) {
		AdLog.logError("TARewardVideoAD onMagicAdFailed "
				+ response.body());
		// With attempts left, the position stays marked as loading so that
		// TaRewardVideoTimeoutTask, which checks taRvLoading, will retry. With none left, the
		// failure is only reported.
		if (AdConfig.adCount > 0) {
			this.rewardPending = false;
			this.task.manager.taRvLoading.put(this.task.adInfo.getAdPosId(), true);
			if (this.task.manager.rewardListener != null) {
				this.task.manager.rewardListener
						.onError(-2, response.body());
			}
		} else {
			this.task.manager.reportAdError(
					0,
					this.task.adInfo,
					"TA激励视频广告加载失败：" + response.body());
		}
	}

	public void onMagicAdShow() {
		AdLog.logDebug("TARewardVideoAD onMagicAdShow");
		this.playStartTime = System.currentTimeMillis();
		this.task.manager.reportAdError(3, this.task.adInfo, "tuia激励视频广告显示成功");
		if (this.task.manager.rewardListener != null)
			this.task.manager.rewardListener.onRewardVideoAdShow();
	}

	public void onMagicAdSuccessed() {
		AdLog.logDebug("TARewardVideoAD onMagicAdSuccessed");
		// False here tells TaRewardVideoTimeoutTask the load finished, so it neither retries nor
		// reports a timeout.
		this.task.manager.taRvLoading.put(this.task.adInfo.getAdPosId(), false);
		if (this.task.manager.rewardListener != null)
			this.task.manager.rewardListener.onRewardVideoAdLoad();
		this.task.manager.reportAdError(1, this.task.adInfo, "Tuia激励视频广告加载成功");
	}

	public void onMagicRequestAd() {
		AdLog.logDebug("TARewardVideoAD onMagicRequestAd");
	}

	public void onMagicRewarded(String msg) {
		AdLog.logError("TARewardVideoAD onMagicRewarded " + msg);
		// Clearing the flag keeps the close handler from granting a second reward for the same
		// play.
		this.rewardPending = false;
		AdLog.logDebug("TARewardVideoAD onReward mRewardAdListener = "
				+ this.task.manager.rewardListener);
		if (this.task.manager.rewardListener != null) {
			AdLog.logDebug("TARewardVideoAD onReward 进入发奖励回调");
			this.task.manager.rewardListener.onRewardVerify(true);
		}
		// Reward counts go up only on this callback, not for the fallback grant on close.
		AdConfig.rewardVideoTimes++;
		AdConfig.taRewardVideoTimes++;
	}
}
