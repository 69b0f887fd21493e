/*
 * Starts one GDT native express banner load, meant to run as a Runnable. It stores the
 * NativeExpressAD on the manager's gdtBannerAd, sized from bannerLayout, and hands the results to
 * a new GdtNativeBannerListener. That listener reads adManager and adInfo back from this task.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdInfoData;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;

class GdtNativeBannerLoadTask implements Runnable {
   /**
    * Read by GdtNativeBannerListener for bannerLayout, badADList and reporting.
    */
   final ADManager adManager;
   final AdInfoData adInfo;

   GdtNativeBannerLoadTask(ADManager manager, AdInfoData info) {
      this.adManager = manager;
      this.adInfo = info;
   }

   public void run() {
      // The ad size comes from the container's last measure pass; before layout, both values are
      // 0.
      this.adManager.gdtBannerAd = new NativeExpressAD(ADManager.activity, new ADSize(this.adManager.bannerLayout.getMeasuredWidth(), this.adManager.bannerLayout.getMeasuredHeight()), this.adInfo.getAdAppId(), this.adInfo.getAdPosId(), new GdtNativeBannerListener(this));
      // Video creatives start muted. The option must be set before loadAD so that it applies to
      // this request.
      this.adManager.gdtBannerAd.setVideoOption((new VideoOption.Builder()).setAutoPlayPolicy(0).setAutoPlayMuted(true).build());
      // Requests a single ad, which matches onADLoaded using only list.get(0).
      this.adManager.gdtBannerAd.loadAD(1);
   }
}
