/*
 * Starts an AWD splash for one position into the manager's splash container with a new
 * AwdSplashListener, using the manager's shared awdFullScreenAd; the call's other arguments are
 * fixed values.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdInfoData;

class AwdSplashLoadTask implements Runnable {
   final ADManager adManager;
   final AdInfoData adInfo;

   AwdSplashLoadTask(ADManager manager, AdInfoData info) {
      this.adManager = manager;
      this.adInfo = info;
   }

   /**
    * Does nothing while the AWD ad object is not set up, so no listener is created and no callback
    * fires.
    */
   public void run() {
      if(this.adManager.awdFullScreenAd != null) {
         this.adManager.awdFullScreenAd.splashAd(this.adInfo.getAdPosId(), true, 5, "", "", this.adManager.splashContainer, new AwdSplashListener(this));
      }

   }
}
