/*
 * Starts a TT native banner request for one ad entry, creating the shared manager.ttAdNative on
 * first use. It hands the result to a TTNativeBannerLoadListener that holds this task.
 */
package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.renvelix.sdk.entity.AdInfoData;

class TTNativeBannerLoadTask implements Runnable {
   final ADManager adManager;
   final AdInfoData adInfo;

   TTNativeBannerLoadTask(ADManager manager, AdInfoData info) {
      this.adManager = manager;
      this.adInfo = info;
   }

   public void run() {
      if(this.adManager.ttAdNative == null) {
         this.adManager.ttAdNative = AdManagerHolder.getManager(ADManager.activity, this.adInfo.getAdAppId()).createAdNative(ADManager.activity);
      }

      // setAdCount(1) matches the listener using only the first list entry.
      AdSlot slot = (new AdSlot.Builder()).setCodeId(this.adInfo.getAdPosId()).setSupportDeepLink(true).setImageAcceptedSize(600, 257).setNativeAdType(1).setAdCount(1).build();
      // The fixed 600 by 257 image size does not depend on the banner container.
      this.adManager.ttAdNative.loadNativeAd(slot, new TTNativeBannerLoadListener(this));
   }
}
