/*
 * Handles the results of a GDT native express request and shows the single returned view in
 * manager.frameHolder. On no-ad or a render failure it reports the error and asks the manager to
 * show the ad that selectFirstReadyAd picks from iadADList. Exposure counts the show and notifies
 * the app. Closing only hides the holder.
 */
package com.renvelix.sdk;

import android.view.View;

import com.renvelix.sdk.log.AdLog;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.renvelix.sdk.entity.AdConfig;

import java.util.List;

/**
 * 优量汇原生广告加载监听
 */
class GdtNativeAdListener implements NativeExpressAD.NativeExpressADListener {

    /**
     * Handles GDT native express events. It renders into manager.frameHolder, which the
     * load task creates first.
     */
    final GdtNativeLoadTask task;

    GdtNativeAdListener(GdtNativeLoadTask task) {
        this.task = task;
    }

    @Override
    public void onNoAD(AdError adError) {
        AdLog.logError("GdtNativeInterstitialAD onNoAD code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
        task.manager.reportAdError(0, task.adInfo, "GdtNativeInterstitialAD加载失败");
        // The flag is set before showInterstitial, so it is already in place when the next ad is
        // chosen.
        AdConfig.gdtNativeInterstitialFailed = true;
        task.manager.showInterstitial(task.manager.selectFirstReadyAd(task.manager.iadADList));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        AdLog.logDebug("GdtNativeInterstitialAD onADLoaded");

        // The manager keeps one express view, so the previous view is destroyed before its
        // reference is overwritten.
        if (null != task.manager.gdtNativeExpressView) {
            task.manager.gdtNativeExpressView.destroy();
        }
        AdConfig.gdtNativeInterstitialFailed = false;
        // Only the first view is used, matching the single ad that GdtNativeLoadTask requests.
        task.manager.gdtNativeExpressView = list.get(0);
        // 视频广告
        if (task.manager.gdtNativeExpressView.getBoundData().getAdPatternType() == 2) {
            // The media listener is attached only for this pattern, and before render is called.
            task.manager.gdtNativeExpressView.setMediaListener(new GdtNativeMediaListener(this));
        }
        task.manager.gdtNativeExpressView.render();

        if (task.manager.interactionListener != null) {
            task.manager.interactionListener.onInteractionAdLoad();
        }
        // Any earlier ad view is cleared, so the holder holds only the new one.
        if (task.manager.frameHolder.getChildCount() > 0) {
            task.manager.frameHolder.removeAllViews();
        }
        // Visibility is restored here because onADClosed leaves the holder GONE.
        task.manager.frameHolder.setVisibility(View.VISIBLE);
        task.manager.frameHolder.addView(task.manager.gdtNativeExpressView);
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        AdLog.logError("GdtNativeInterstitialAD onRenderFail");
        // Unlike onNoAD, this leaves gdtNativeInterstitialFailed unchanged before moving on.
        task.manager.reportAdError(0, task.adInfo, "GdtNativeInterstitialAD加载失败");
        task.manager.showInterstitial(task.manager.selectFirstReadyAd(task.manager.iadADList));
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeInterstitialAD onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeInterstitialAD onADExposure");
        // Both counters rise on exposure, not on load, so an ad that loads but is never seen is
        // not counted.
        AdConfig.interstitialTimes++;
        AdConfig.gdtInterstitialTimes++;
        if (task.manager.interactionListener != null) {
            task.manager.interactionListener.onInteractionAdShow();
        }
        task.manager.reportAdError(3, task.adInfo, "GdtNativeInterstitialAD显示成功");
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeInterstitialAD onADClicked");

        if (task.manager.interactionListener != null) {
            task.manager.interactionListener.onInteractionAdClick();
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeInterstitialAD onADClosed");
        // The holder is hidden, not emptied; its child stays until the next onADLoaded removes it.
        task.manager.frameHolder.setVisibility(View.GONE);

        if (task.manager.interactionListener != null) {
            task.manager.interactionListener.onInteractionAdDismiss();
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeInterstitialAD onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeInterstitialAD onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeInterstitialAD onADCloseOverlay");
    }
}
