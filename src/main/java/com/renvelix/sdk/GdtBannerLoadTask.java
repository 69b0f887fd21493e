/*
 * Creates a GDT unified banner for one ad with a new GdtBannerListener, starts its load, and swaps
 * it into manager.bannerLayout in place of any earlier view. Its size comes from the display width
 * in pixels.
 */
package com.renvelix.sdk;

import android.graphics.Point;
import android.widget.FrameLayout;

import com.renvelix.sdk.entity.AdInfoData;
import com.qq.e.ads.banner2.UnifiedBannerView;

class GdtBannerLoadTask implements Runnable {
   final ADManager adManager;
   final AdInfoData adInfo;

   GdtBannerLoadTask(ADManager manager, AdInfoData info) {
      this.adManager = manager;
      this.adInfo = info;
   }

   public void run() {
      // loadAD is called before the view is attached; the callbacks only update state and report,
      // so attaching afterwards is enough.
      UnifiedBannerView bannerView = new UnifiedBannerView(ADManager.activity, this.adInfo.getAdAppId(), this.adInfo.getAdPosId(), new GdtBannerListener(this));
      bannerView.loadAD();
      this.adManager.bannerLayout.removeAllViews();
      Point screenSize = new Point();
      ADManager.activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
      // Banner spans the screen width with a 6.4:1 aspect ratio
      this.adManager.bannerLayout.addView(bannerView, new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4F)));
   }
}
