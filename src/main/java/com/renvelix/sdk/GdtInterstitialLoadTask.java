/*
 * Creates a GDT unified interstitial from adInfo's app and position ids and stores it in
 * manager.unifiedInterstitial, replacing any earlier one. It then applies muted autoplay video
 * options and a maximum video duration of 30, and starts the load. Results arrive in a
 * GdtInterstitialListener bound to this task.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdInfoData;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * 优量汇插屏加载任务
 */
class GdtInterstitialLoadTask implements Runnable {

    final ADManager manager;
    final AdInfoData adInfo;

    GdtInterstitialLoadTask(ADManager manager, AdInfoData adInfo) {
        this.manager = manager;

        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        manager.unifiedInterstitial = new UnifiedInterstitialAD(ADManager.activity, adInfo.getAdAppId(), adInfo.getAdPosId(), new GdtInterstitialListener(this));
        VideoOption vo = new VideoOption.Builder()
                .setAutoPlayMuted(true) // 自动播放时静音
                .setAutoPlayPolicy(1) // 自动播放策略
                .build();
        // The options are set before loadAD so that they apply to this request.
        manager.unifiedInterstitial.setVideoOption(vo);
        manager.unifiedInterstitial.setMaxVideoDuration(30);
        manager.unifiedInterstitial.setVideoPlayPolicy(1); // 视频播放策略
        manager.unifiedInterstitial.loadAD();
    }
}
