package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdInfoData;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;

class ADManager$22 implements Runnable {
   final ADManager adManager;
   final AdInfoData adInfo;

   ADManager$22(ADManager manager, AdInfoData info) {
      this.adManager = manager;
      this.adInfo = info;
   }

   public void run() {
      // The ad size comes from the container's last measure pass; before layout, both values are
      // 0.
      this.adManager.gdtNativeExpressAd = new NativeExpressAD(ADManager.activity, new ADSize(this.adManager.bannerContainer.getMeasuredWidth(), this.adManager.bannerContainer.getMeasuredHeight()), this.adInfo.getAdAppId(), this.adInfo.getAdPosId(), new ADManager$22$1(this));
      this.adManager.gdtNativeExpressAd.setVideoOption((new VideoOption.Builder()).setAutoPlayPolicy(0).setAutoPlayMuted(true).build());
      // Requests a single ad, which matches onADLoaded using only list.get(0).
      this.adManager.gdtNativeExpressAd.loadAD(1);
   }
}
