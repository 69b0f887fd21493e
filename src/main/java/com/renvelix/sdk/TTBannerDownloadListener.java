/*
 * Download listener that TTBannerListener registers on a loaded TT banner. Each callback writes
 * one debug line.
 */
package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.renvelix.sdk.log.AdLog;

/**
 * Only logs download progress; it changes no ad state and makes no reports.
 */
class TTBannerDownloadListener implements TTAppDownloadListener {
   /**
    * Kept as a back reference only; no callback here reads it.
    */
   final TTBannerListener listener;

   TTBannerDownloadListener(TTBannerListener listener) {
      this.listener = listener;
   }

   public void onIdle() {
      AdLog.logDebug("TTBannerAD onIdle ");
   }

   /**
    * The byte counts and names are not logged, so download progress cannot be read from these
    * lines.
    */
   public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
      AdLog.logDebug("TTBannerAD onDownloadActive ");
   }

   public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
      AdLog.logDebug("TTBannerAD onDownloadPaused ");
   }

   /**
    * A failed download changes nothing here; bannerListener is not told.
    */
   public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
      AdLog.logDebug("TTBannerAD onDownloadFailed ");
   }

   public void onDownloadFinished(long totalBytes, String fileName, String appName) {
      AdLog.logDebug("TTBannerAD onDownloadFinished");
   }

   public void onInstalled(String fileName, String appName) {
      AdLog.logDebug("TTBannerAD onInstalled ");
   }
}
