/*
 * Turns AWD rewarded-video callbacks into calls on ADManager's reward listener, status reports and
 * the per-position maps awdRvLoading and awdRvShowTime. A load success marks the position as no
 * longer loading, and a preload failure marks it loading again so AwdRewardVideoTimeoutTask can
 * retry. A close records the close time and requests the next video.
 */
package com.renvelix.sdk;

import android.os.SystemClock;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;
import com.tellatix.videoad.YtRewardVideoListener;

class AwdRewardVideoListener implements YtRewardVideoListener {
	/**
	 * Starts true and is set back to true on every close; onVideoAdCp clears it, and so does a
	 * preload failure while retries remain.
	 */
	private boolean rewardPending;
	final AwdRewardVideoLoadTask task;
	private long playStartTime;

	AwdRewardVideoListener(AwdRewardVideoLoadTask task) {
		this.task = task;
		this.playStartTime = 0L;
		this.rewardPending = true;
	}
	
	public void onVideoAdClick(String adPosId) {
		AdLog.logDebug("AWDRewardVideoAD onADClick " + adPosId);
	}

	public void onVideoAdClose(String adPosId) {
		AdLog.logDebug("AWDRewardVideoAD onADClose " + adPosId);
		// Example: play starts at t and closes at t+16000 ms with no onVideoAdCp; 16000 >= 15000,
		// so onRewardVerify(true) is sent here, while a close at t+10000 gets no reward.
		if ((this.rewardPending)
				&& (System.currentTimeMillis() - this.playStartTime >= 15000L)
				&& (null != this.task.manager.rewardListener)) {
			AdLog.logDebug("AWDRewardVideoAD onAdClose 播放完成但没有回调，给与奖励");
			this.task.manager.rewardListener.onRewardVerify(true);
		}
		if (this.task.manager.rewardListener != null)
			this.task.manager.rewardListener.onRewardVideoAdClose();
		// Reset so that the next play starts out expecting a reward callback again.
		this.rewardPending = true;
		
		// The close time is stored from elapsedRealtime, a different clock from the
		// currentTimeMillis used for playStartTime.
		this.task.manager.awdRvShowTime.put(this.task.adInfo.getAdPosId(), SystemClock.elapsedRealtime());
		this.task.manager.awdRewardVideo(this.task.adInfo);
	}

	public void onVideoAdCp(String adPosId) {
		AdLog.logDebug("AWDRewardVideoAD onReward " + adPosId);
		this.rewardPending = false;
		AdLog.logDebug("AWDRewardVideoAD onReward mRewardAdListener = "
				+ this.task.manager.rewardListener);
		if (this.task.manager.rewardListener != null) {
			AdLog.logDebug("AWDRewardVideoAD onReward 进入发奖励回调");
			this.task.manager.rewardListener.onRewardVerify(true);
		}
		AdConfig.rewardVideoTimes++;
		AdConfig.awdRewardVideoTimes++;
		AdLog.logDebug("AWDRewardVideoAD onVideoAdCp " + adPosId);
	}

	public void onVideoAdLoadSuccess(String adPosId) {
		AdLog.logDebug("AWDRewardVideoAD onVideoCached " + adPosId);

		// False in awdRvLoading tells AwdRewardVideoTimeoutTask that the load finished, so it
		// neither retries nor reports a timeout.
		this.task.manager.awdRvLoading.put(this.task.adInfo.getAdPosId(), false);
		if (this.task.manager.rewardListener != null) {
			this.task.manager.rewardListener.onRewardVideoAdLoad();
		}
		if (this.task.manager.rewardListener != null) {
			this.task.manager.rewardListener.onRewardVideoCached();
		}

		this.task.manager.reportAdError(1, this.task.adInfo, "AWD激励视频广告加载成功");
	}

	public void onVideoAdPlayEnd(String adPosId) {
		AdLog.logDebug("AWDRewardVideoAD onVideoComplete " + adPosId);
	}

	public void onVideoAdPlayStart(String adPosId) {
		AdLog.logDebug("AWDRewardVideoAD onADShow " + adPosId);
		this.playStartTime = System.currentTimeMillis();
		this.task.manager.reportAdError(3, this.task.adInfo, "AWD激励视频广告显示成功");
		if (this.task.manager.rewardListener != null)
			this.task.manager.rewardListener.onRewardVideoAdShow();
	}

	@Override
	public void onVideoAdPreLoadFail(String adPosId) {
		AdLog.logError("AWDRewardVideoAD onVideoAdPreLoadFail msg:" + adPosId);
		this.task.manager.awdRvLoading.put(this.task.adInfo.getAdPosId(), true);
		// With retries left, the caller hears error -2 at once; the failure is reported below in
		// either case.
		if (AdConfig.adCount > 0) {
			this.rewardPending = false;
			if (this.task.manager.rewardListener != null) {
				this.task.manager.rewardListener.onError(-2, adPosId);
			}
		}
		this.task.manager.reportAdError(0, this.task.adInfo, "AWD激励视频广告加载失败：" + adPosId);
	}

	@Override
	public void onVideoAdPreLoadSuccess(String adPosId) {
		AdLog.logDebug("AWDRewardVideoAD onVideoAdPreLoadSuccess " + adPosId);
	}
}
