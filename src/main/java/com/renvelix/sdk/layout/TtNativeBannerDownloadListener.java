/*
 * Mirrors the app-download state of a download-type banner ad in the banner's action button text.
 * Idle shows a start label, active and paused show a percentage, a failure shows a retry label, a
 * finished download shows an install label and an installed app shows an open label. The SDK calls
 * these once the banner has set this listener on the ad.
 */
package com.renvelix.sdk.layout;

import android.annotation.SuppressLint;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

class TtNativeBannerDownloadListener implements TTAppDownloadListener {
    final TtNativeBannerView bannerView;

    TtNativeBannerDownloadListener(TtNativeBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onIdle() {
        // actionButton is assigned in the banner's initView, after this listener already exists,
        // so each callback checks it for null first.
        if (bannerView.actionButton != null) {
            bannerView.actionButton.setText("开始下载");
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
        if (bannerView.actionButton != null) {
            // A non-positive total would divide by zero, so progress shows 0. Otherwise 250 of
            // 1000 bytes gives 25, and the long division truncates, so 999 of 1000 shows 99.
            if (totalBytes <= 0L) {
                bannerView.actionButton.setText("下载中 percent: 0");
            } else {
                bannerView.actionButton.setText("下载中 percent: " + (currentBytes * 100 / totalBytes));
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
        if (bannerView.actionButton != null) {
            if (totalBytes <= 0L) {
                bannerView.actionButton.setText("下载暂停 percent: 0");
            } else {
                bannerView.actionButton.setText("下载暂停 percent: " + (currentBytes * 100 / totalBytes));
            }
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
        if (bannerView.actionButton != null) {
            bannerView.actionButton.setText("重新下载");
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (bannerView.actionButton != null) {
            bannerView.actionButton.setText("点击打开");
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (bannerView.actionButton != null) {
            bannerView.actionButton.setText("点击安装");
        }
    }
}
