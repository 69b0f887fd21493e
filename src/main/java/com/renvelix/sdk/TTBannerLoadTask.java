/*
 * Requests one TT banner for adInfo's position. It builds ttAdNative on first use and sends the
 * result to a new TTBannerListener.
 */
package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.renvelix.sdk.entity.AdInfoData;

class TTBannerLoadTask implements Runnable {
   final ADManager adManager;
   final AdInfoData adInfo;

   TTBannerLoadTask(ADManager manager, AdInfoData info) {
      this.adManager = manager;
      this.adInfo = info;
   }

   public void run() {
      // ttAdNative is created once and shared with the native banner loader, so it keeps the app
      // id of whichever ad created it.
      if(this.adManager.ttAdNative == null) {
         this.adManager.ttAdNative = AdManagerHolder.getManager(ADManager.activity, this.adInfo.getAdAppId()).createAdNative(ADManager.activity);
      }

      // The slot asks for deep link support and a 600x257 image size, and takes its code id from
      // adInfo's position id.
      AdSlot slot = (new AdSlot.Builder()).setCodeId(this.adInfo.getAdPosId()).setSupportDeepLink(true).setImageAcceptedSize(600, 257).build();
      this.adManager.ttAdNative.loadBannerAd(slot, new TTBannerListener(this));
   }
}
