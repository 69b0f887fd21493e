/*
 * Handles a click on the self-served interstitial, choosing the action from ADManager.iadOpenType
 * and the link in iadDownload. "url" opens JumpActicity with the link as its "url" extra,
 * "browser" calls onSelfInterstitialClosed and opens the link through openBrowser, and "file"
 * starts a DownloadTask unless one is already running. Any other value only sends the click
 * report, which follows every branch.
 */
package com.renvelix.sdk;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.renvelix.sdk.log.ApiClient;
import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.log.DownloadTask;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;

class JumpClickListener implements View.OnClickListener {
    final ADManager adManager;
    final AdInfoData adInfo;

    JumpClickListener(ADManager adManager, AdInfoData adInfo) {
        this.adManager = adManager;
        this.adInfo = adInfo;
    }

    @Override
    public void onClick(View view) {
        AdLog.logDebug("FunuInterstitialAD onClick");
        Intent intent;
        // iadOpenType must not be null, since a switch on a null String throws
        // NullPointerException.
        switch (this.adManager.iadOpenType) {
            case "url":
                intent = new Intent(ADManager.activity, JumpActicity.class);
                intent.putExtra("url", this.adManager.iadDownload);
                ADManager.activity.startActivity(intent);
                break;
            case "browser":
                this.adManager.onSelfInterstitialClosed();
                ADManager.openBrowser(ADManager.activity, this.adManager.iadDownload);
                this.adManager.reportAdError(1, this.adInfo, "自有插屏广告被点击，调起浏览器下载");
                break;
            case "file":
                if (this.adManager.interactionListener != null) {
                    this.adManager.interactionListener.onInteractionAdClick();
                }

                // downloadUrl allows one download at a time, with null or empty meaning idle.
                // Repeat clicks on the same URL and clicks on other URLs only show a message.
                if (TextUtils.isEmpty(AdConfig.downloadUrl)) {
                    // Set before the task starts, so a second click during the download takes one
                    // of the branches below; JumpDownloadCallback clears it when the task finishes
                    // or fails.
                    AdConfig.downloadUrl = this.adManager.iadDownload;
                    AdLog.logDebug("downLoadURL = " + AdConfig.adGetSimpleUrl);
                    DownloadTask downloadTask = new DownloadTask(ADManager.activity, new JumpDownloadCallback(this));
                    downloadTask.execute(new String[]{this.adManager.iadDownload});
                    this.adManager.showToast("开始下载");
                    this.adManager.reportAdError(1, this.adInfo, "自有插屏广告被点击并开始下载");
                } else if (AdConfig.downloadUrl.equals(this.adManager.iadDownload)) {
                    this.adManager.showToast("正在下载");
                } else {
                    this.adManager.showToast("正在下载其他游戏，请稍后再下载...");
                }
        }

        // Sent for every click, with the ids that ADManager holds at click time.
        ApiClient.reportAdClick(this.adManager.iadCodeId, this.adManager.iadId, 3, 2);
    }
}
