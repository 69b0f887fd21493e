/*
 * Handles a TT native interstitial load. On success it puts the first ad in a
 * TTNativeInterstitialView inside a full-screen, focusable PopupWindow centred over the activity,
 * then counts the show and notifies the app; dismissing the popup hands adInfo to
 * manager.onInterstitialClosed. On error it reports, sets ttNativeInterstitialFailed, tells the
 * app and shows the ad that selectFirstReadyAd picks.
 */
package com.renvelix.sdk;

import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.renvelix.sdk.layout.TTNativeInterstitialView;
import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdConfig;

import java.util.List;

/**
 * 穿山甲原生插屏广告加载监听
 */
class TTNativeInterstitialListener implements TTAdNative.NativeAdListener {

    final TTNativeInterstitialLoadTask task;

    TTNativeInterstitialListener(TTNativeInterstitialLoadTask task) {
        this.task = task;
    }

    @Override
    public void onError(int code, String message) {
        AdLog.logDebug("TTNativeInterstitialAD onError:" + code + "," + message);
        task.manager.reportAdError(0, task.adInfo, "TTNativeInterstitialAD加载失败：" + code + "," + message);
        // The flag is set before showInterstitial, so it is already in place when the next ad is
        // chosen.
        AdConfig.ttNativeInterstitialFailed = true;
        if (task.manager.interactionListener != null) {
            task.manager.interactionListener.onError(code, message);
        }
        task.manager.showInterstitial(task.manager.selectFirstReadyAd(task.manager.iadADList));
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> ads) {
        AdLog.logDebug("TTNativeInterstitialAD onNativeAdLoad");
        // A null first entry ends the callback quietly: nothing is reported, the app is not called
        // and no other ad is tried.
        if (ads.get(0) == null) {
            return;
        }
        if (task.manager.interactionListener != null) {
            task.manager.interactionListener.onInteractionAdLoad();
        }
        AdConfig.ttNativeInterstitialFailed = false;
        TTNativeInterstitialView mTTNativeInterstitialView = new TTNativeInterstitialView(ADManager.activity, ads.get(0));
        // The final true makes the popup focusable, so it receives key events and Back dismisses
        // it, which runs the dismiss listener.
        final PopupWindow popupWindow = new PopupWindow(mTTNativeInterstitialView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        // A touch outside the popup does not dismiss it; it closes through the popup passed to
        // bindCloseButton or through Back.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                task.manager.onInterstitialClosed(task.adInfo);
            }
        });
        mTTNativeInterstitialView.bindCloseButton(popupWindow);
        // The activity's window gives the popup its parent; in touch mode no view need hold the
        // focus, so getCurrentFocus() may be null.
        popupWindow.showAtLocation(ADManager.activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // The popup is shown right here, so the impression is counted straight after
        // showAtLocation rather than in a separate exposure callback.
        AdConfig.interstitialTimes++;
        AdConfig.ttInterstitialTimes++;
        if (task.manager.interactionListener != null) {
            task.manager.interactionListener.onInteractionAdShow();
        }
        task.manager.reportAdError(3, task.adInfo, "TTNativeInterstitialAD显示成功");
    }
}
