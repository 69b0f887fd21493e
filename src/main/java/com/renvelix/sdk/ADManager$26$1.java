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
    * Only ttNativeBannerFailed is set; bannerListener is not told of the failure.
    */
   public void onError(int code, String message) {
      this.outer.adManager.reportAdError(0, this.outer.adInfo, "TTNativeBannerAD加载失败");
      AdConfig.ttNativeBannerFailed = true;
      this.outer.adManager.selectFirstReadyAd(this.outer.adManager.badADList);
   }

   /**
    * The flag is cleared so the native banner timer does not fall back. Status 3 and the exposure
    * are reported at load time, without a show callback.
    */
   public void onNativeAdLoad(List<TTNativeAd> list) {
      if(list.get(0) != null) {
         AdConfig.ttNativeBannerFailed = false;
         AdConfig.bannerLoaded = true;
         this.outer.adManager.reportAdError(3, this.outer.adInfo, "TTNativeBannerAD显示成功");
         this.outer.adManager.bannerLayout.removeAllViews();
         this.outer.adManager.bannerLayout.addView(new TtNativeBannerView(ADManager.activity, list.get(0)));
         this.outer.adManager.bannerListener.onBannerAdLoad();
         this.outer.adManager.logIfDebug("头条广告，原生横幅,优先级：" + this.outer.adInfo.getAdLevel());
      }
   }
}
