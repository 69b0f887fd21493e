package com.renvelix.sdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.renvelix.sdk.log.AdLog;

class ADManager$24$1$1 implements TTBannerAd.AdInteractionListener {
   final ADManager$24$1 outer;
   boolean firstShow = true;

   ADManager$24$1$1(ADManager$24$1 outer) {
      this.outer = outer;
   }

   public void onAdClicked(View view, int type) {
      AdLog.logDebug("TTBannerAD onAdClicked");
   }

   /**
    * reportExposure runs on every show, but status 3 goes out only for this listener's first show.
    */
   public void onAdShow(View view, int type) {
      AdLog.logDebug("TTBannerAD onAdShow");
      this.outer.outer.adManager.logIfDebug("头条广告，横幅,优先级：" + this.outer.outer.adInfo.getAdLevel());
      if(this.firstShow) {
         this.firstShow = false;
         this.outer.outer.adManager.reportAdError(3, this.outer.outer.adInfo, "TT横幅广告显示成功");
      }

   }
}
