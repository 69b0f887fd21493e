/*
 * Handles the result of a TT native banner request made by TTNativeBannerLoadTask. A failure
 * reports status 0 and sets AdConfig.ttNativeBannerFailed, which TTNativeBannerTimeoutTask reads.
 * A load puts a TtNativeBannerView built from the first ad into manager.bannerLayout and tells
 * bannerListener.
 */
package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.layout.TtNativeBannerView;

import java.util.List;

class TTNativeBannerLoadListener implements TTAdNative.NativeAdListener {
   /**
    * Gives access to the manager and to the entry carried in status reports.
    */
   final TTNativeBannerLoadTask task;

   TTNativeBannerLoadListener(TTNativeBannerLoadTask task) {
      this.task = task;
   }

   /**
    * Only ttNativeBannerFailed is set; bannerListener is not told of the failure.
    */
   public void onError(int code, String message) {
      this.task.adManager.reportAdError(0, this.task.adInfo, "TTNativeBannerAD加载失败");
      AdConfig.ttNativeBannerFailed = true;
      this.task.adManager.selectFirstReadyAd(this.task.adManager.badADList);
   }

   /**
    * The flag is cleared so the native banner timer does not fall back. Status 3 and the exposure
    * are reported at load time, without a show callback.
    */
   public void onNativeAdLoad(List<TTNativeAd> list) {
      if(list.get(0) != null) {
         AdConfig.ttNativeBannerFailed = false;
         AdConfig.bannerLoaded = true;
         this.task.adManager.reportAdError(3, this.task.adInfo, "TTNativeBannerAD显示成功");
         this.task.adManager.bannerLayout.removeAllViews();
         this.task.adManager.bannerLayout.addView(new TtNativeBannerView(ADManager.activity, list.get(0)));
         // bannerListener is called without a null check, so it must be set before a banner load
         // is started.
         this.task.adManager.bannerListener.onBannerAdLoad();
         this.task.adManager.logIfDebug("头条广告，原生横幅,优先级：" + this.task.adInfo.getAdLevel());
      }
   }
}
