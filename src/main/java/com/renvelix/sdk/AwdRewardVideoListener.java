package com.renvelix.sdk;

import android.os.SystemClock;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;
import com.tellatix.videoad.YtRewardVideoListener;

class AwdRewardVideoListener implements YtRewardVideoListener {
	private boolean rewardPending;
	final /* synthetic */ AwdRewardVideoLoadTask this$0;
	private long playStartTime;

	AwdRewardVideoListener(AwdRewardVideoLoadTask adManager78) {
		this.this$0 = adManager78;
		this.playStartTime = 0L;
		this.rewardPending = true;
	}
	
	public void onVideoAdClick(String arg) {
		AdLog.logDebug("AWDRewardVideoAD onADClick " + arg);
	}

	public void onVideoAdClose(String arg) {
		AdLog.logDebug("AWDRewardVideoAD onADClose " + arg);
		if ((this.rewardPending)
				&& (System.currentTimeMillis() - this.playStartTime >= 15000L)
				&& (null != this.this$0.this$0.rewardListener)) {
			AdLog.logDebug("AWDRewardVideoAD onAdClose 播放完成但没有回调，给与奖励");
			this.this$0.this$0.rewardListener.onRewardVerify(true);
		}
		if (this.this$0.this$0.rewardListener != null)
			this.this$0.this$0.rewardListener.onRewardVideoAdClose();
		this.rewardPending = true;
		
		this.this$0.this$0.awdRvShowTime.put(this.this$0.adInfo.getAdPosId(), Long.valueOf(SystemClock.elapsedRealtime()));
		this.this$0.this$0.awdRewardVideo(this.this$0.adInfo);
	}

	public void onVideoAdCp(String arg) {
		AdLog.logDebug("AWDRewardVideoAD onReward " + arg);
		this.rewardPending = false;
		AdLog.logDebug("AWDRewardVideoAD onReward mRewardAdListener = "
				+ this.this$0.this$0.rewardListener);
		if (this.this$0.this$0.rewardListener != null) {
			AdLog.logDebug("AWDRewardVideoAD onReward 进入发奖励回调");
			this.this$0.this$0.rewardListener.onRewardVerify(true);
		}
		AdConfig.rewardVideoTimes++;
		AdConfig.awdRewardVideoTimes++;
		AdLog.logDebug("AWDRewardVideoAD onVideoAdCp " + arg);
	}

	public void onVideoAdLoadSuccess(String arg) {
		AdLog.logDebug("AWDRewardVideoAD onVideoCached " + arg);

		this.this$0.this$0.awdRvLoading.put(this.this$0.adInfo.getAdPosId(), false);
		if (this.this$0.this$0.rewardListener != null) {
			this.this$0.this$0.rewardListener.onRewardVideoAdLoad();
		}
		if (this.this$0.this$0.rewardListener != null) {
			this.this$0.this$0.rewardListener.onRewardVideoCached();
		}

		this.this$0.this$0.reportAdError(1, this.this$0.adInfo, "AWD激励视频广告加载成功");
	}

	public void onVideoAdPlayEnd(String arg) {
		AdLog.logDebug("AWDRewardVideoAD onVideoComplete " + arg);
	}

	public void onVideoAdPlayStart(String arg) {
		AdLog.logDebug("AWDRewardVideoAD onADShow " + arg);
		this.playStartTime = System.currentTimeMillis();
		this.this$0.this$0.reportAdError(3, this.this$0.adInfo, "AWD激励视频广告显示成功");
		if (this.this$0.this$0.rewardListener != null)
			this.this$0.this$0.rewardListener.onRewardVideoAdShow();
	}

	@Override
	public void onVideoAdPreLoadFail(String arg) {
		AdLog.logError("AWDRewardVideoAD onVideoAdPreLoadFail msg:" + arg);
		this.this$0.this$0.awdRvLoading.put(this.this$0.adInfo.getAdPosId(), true);
		if (AdConfig.adCount > 0) {
			this.rewardPending = false;
			if (this.this$0.this$0.rewardListener != null) {
				this.this$0.this$0.rewardListener.onError(-2, arg);
			}
		}
		this.this$0.this$0.reportAdError(0, this.this$0.adInfo, "AWD激励视频广告加载失败：" + arg);
	}

	@Override
	public void onVideoAdPreLoadSuccess(String adPosId) {
		AdLog.logDebug("AWDRewardVideoAD onVideoAdPreLoadSuccess " + adPosId);
	}
}
