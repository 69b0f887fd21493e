package com.renvelix.sdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;

class ADManager$24$1 implements TTAdNative.BannerAdListener {
   final ADManager$24 outer;

   ADManager$24$1(ADManager$24 outer) {
      this.outer = outer;
   }

   public void onError(int code, String message) {
      AdLog.logError("TTBannerAD error : " + code + ", " + message);
      AdConfig.ttBannerFailed = true;
      this.outer.adManager.bannerListener.onNoAD(message);
      this.outer.adManager.reportAdError(0, this.outer.adInfo, "TT横幅广告加载失败：" + message);
   }

   /**
    * Unlike the GDT banners, the show counters grow on load, before any view is attached, and
    * status 1 is sent even when ad or its view is null.
    */
   public void onBannerAdLoad(TTBannerAd ad) {
      AdLog.logDebug("TTBannerAD onBannerAdLoad ");
      AdConfig.ttBannerFailed = false;
      AdConfig.bannerLoaded = true;
      ++AdConfig.bannerTimes;
      ++AdConfig.ttBannerTimes;
      this.outer.adManager.reportAdError(1, this.outer.adInfo, "TT横幅广告加载成功");
      if(ad == null) {
         AdLog.logError("TTBannerAD ad == null ");
      } else {
         View bannerView = ad.getBannerView();
         if(bannerView == null) {
            AdLog.logError("TTAd bannerView == null ");
         } else {
            // The interval is in milliseconds, so 30000 rotates the banner every 30 seconds.
            ad.setSlideIntervalTime(30000);
            this.outer.adManager.bannerLayout.removeAllViews();
            this.outer.adManager.bannerLayout.addView(bannerView);
            ad.setBannerInteractionListener(new ADManager$24$1$1(this));
            ad.setDownloadListener(new ADManager$24$1$2(this));
            // bannerListener is notified only after a view is actually in the container.
            this.outer.adManager.bannerListener.onBannerAdLoad();
         }
      }
   }
}
