package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.layout.TtNativeBannerView;

import java.util.List;

class ADManager$26$1 implements TTAdNative.NativeAdListener {
   final ADManager$26 outer;

   ADManager$26$1(ADManager$26 outer) {
      this.outer = outer;
   }

   /**
    * Only isTtNativeBannerTimeOut is set; bannerListener is not told of the failure.
    */
   public void onError(int code, String message) {
      ADManager.reportAdStatus(this.outer.adManager, 0, this.outer.adInfo, "TTNativeBannerAD加载失败");
      AdConfig.isTtNativeBannerTimeOut = true;
      ADManager.findNextAd(this.outer.adManager, this.outer.adManager.badADList);
   }

   /**
    * Both flags are cleared so neither the native nor the generic banner timer falls back. Status
    * 3 and the exposure are reported at load time, without a show callback.
    */
   public void onNativeAdLoad(List<TTNativeAd> list) {
      if(list.get(0) != null) {
         AdConfig.isTtNativeBannerTimeOut = false;
         AdConfig.isBannerTimeOut = false;
         ADManager.reportAdStatus(this.outer.adManager, 3, this.outer.adInfo, "TTNativeBannerAD显示成功");
         this.outer.adManager.bannerContainer.removeAllViews();
         this.outer.adManager.bannerContainer.addView(new TtNativeBannerView(ADManager.activity, list.get(0)));
         ADManager.reportExposure(this.outer.adManager, "头条广告，原生横幅,优先级：" + this.outer.adInfo.getAdLevel());
      }
   }
}
