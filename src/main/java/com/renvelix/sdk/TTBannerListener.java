/*
 * Handles the TT banner load result. On error it sets ttBannerFailed, tells bannerListener and
 * reports code 0. On load it clears the flag, counts the banner and reports code 1, then puts the
 * banner view into bannerLayout along with its interaction and download listeners.
 */
package com.renvelix.sdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;

class TTBannerListener implements TTAdNative.BannerAdListener {
   final TTBannerLoadTask task;

   TTBannerListener(TTBannerLoadTask task) {
      this.task = task;
   }

   public void onError(int code, String message) {
      AdLog.logError("TTBannerAD error : " + code + ", " + message);
      // TTBannerTimeoutTask checks this flag to decide whether to move on to the next banner
      // entry.
      AdConfig.ttBannerFailed = true;
      this.task.adManager.bannerListener.onNoAD(message);
      this.task.adManager.reportAdError(0, this.task.adInfo, "TT横幅广告加载失败：" + message);
   }

   /**
    * Unlike the GDT banners, the show counters grow on load, before any view is attached, and
    * status 1 is sent even when ad or its view is null.
    */
   public void onBannerAdLoad(TTBannerAd ad) {
      AdLog.logDebug("TTBannerAD onBannerAdLoad ");
      AdConfig.ttBannerFailed = false;
      // bannerLoaded stays true even when ad or its view turns out to be null below.
      AdConfig.bannerLoaded = true;
      ++AdConfig.bannerTimes;
      ++AdConfig.ttBannerTimes;
      this.task.adManager.reportAdError(1, this.task.adInfo, "TT横幅广告加载成功");
      if(ad == null) {
         AdLog.logError("TTBannerAD ad == null ");
      } else {
         View bannerView = ad.getBannerView();
         if(bannerView == null) {
            AdLog.logError("TTAd bannerView == null ");
         } else {
            // The interval is in milliseconds, so 30000 rotates the banner every 30 seconds.
            ad.setSlideIntervalTime(30000);
            // Clearing first keeps only one banner in bannerLayout when a later load replaces it.
            this.task.adManager.bannerLayout.removeAllViews();
            this.task.adManager.bannerLayout.addView(bannerView);
            ad.setBannerInteractionListener(new TTBannerInteractionListener(this));
            ad.setDownloadListener(new TTBannerDownloadListener(this));
            // bannerListener is notified only after a view is actually in the container.
            this.task.adManager.bannerListener.onBannerAdLoad();
         }
      }
   }
}
