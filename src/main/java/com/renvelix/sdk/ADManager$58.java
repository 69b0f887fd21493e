package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.log.AdSelector;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.Ad.OWInterstitialImageAd;

/**
 * Shows the interstitial of the platform named in AdConfig.iadPlatform. Any other name does
 * nothing.
 */
class ADManager$58 implements Runnable {
    final ADManager manager;

    ADManager$58(ADManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        switch (AdConfig.iadPlatform) {
            case "BD":
                //百度广告
                ADManager.access$14900(this.manager, "baidu广告");
                AdLog.logDebug("BD  showIAD");
                this.manager.baiduInterstitialAd.showAd(ADManager.activity);
                break;
            case "OW":

                //Oneway广告
                AdInfoData owIAD = null;
                // When both entries exist, AdSelector.selectBetween picks one. Otherwise whichever
                // single entry exists is used, and owIAD stays null if neither does.
                if (ADManager.access$7700(this.manager, this.manager.iadADList, 5, 1) != null && ADManager.access$7700(this.manager, this.manager.iadADList, 5, 2) != null) {
                    owIAD = AdSelector.selectBetween(
                            ADManager.access$7600(this.manager, this.manager.iadADList, 5), ADManager.access$7700(this.manager, this.manager.iadADList, 5, 2));

                } else if (ADManager.access$7700(this.manager, this.manager.iadADList, 5, 1) != null) {
                    owIAD = ADManager.access$7700(this.manager, this.manager.iadADList, 5, 1);
                } else if (ADManager.access$7700(this.manager, this.manager.iadADList, 5, 2) != null) {
                    owIAD = ADManager.access$7700(this.manager, this.manager.iadADList, 5, 2);

                }
                // Type 1 goes to the image ad and type 2 to the video ad. Each is shown only when
                // enabled, not timed out and reported ready by the SDK.
                if (owIAD != null && owIAD.getAdType() == 1 && AdConfig.owIadEnabled && !AdConfig.owIadTimeOut
                        && mobi.oneway.export.Ad.OWInterstitialImageAd.isReady()) {
                    AdLog.logDebug("OW  showIAD");
                    OWInterstitialImageAd.show(ADManager.activity);
                    break;
                } else if (owIAD != null && owIAD.getAdType() == 2 && AdConfig.owIvadEnabled && !AdConfig.owIvadTimeOut
                        && mobi.oneway.export.Ad.OWInterstitialAd.isReady()) {
                    AdLog.logDebug("OW  showIVAD");
                    OWInterstitialAd.show(ADManager.activity);
                    break;

                } else {
                    // Anything else, including a null pick or an ad that is not ready, moves on to
                    // the next ad of iadADList.
                    this.manager.showNextAd(ADManager.access$7500(this.manager, this.manager.iadADList));
                    break;
                }
            case "GDT":
                AdLog.logDebug("GDT  showIAD");
                this.manager.gdtInterstitialAd.show();
                break;
            case "MTG":
                //Mintegral广告
                AdInfoData mtgIAD = null;
                // Same pick rule as for OW, with 7 in place of 5.
                if (ADManager.access$7600(this.manager, this.manager.iadADList, 7) != null && ADManager.access$7700(this.manager, this.manager.iadADList, 7, 2) != null) {
                    mtgIAD = AdSelector.selectBetween(
                            ADManager.access$7600(this.manager, this.manager.iadADList, 7), ADManager.access$7700(this.manager, this.manager.iadADList, 7, 2));

                } else if (ADManager.access$7600(this.manager, this.manager.iadADList, 7) != null) {
                    mtgIAD = ADManager.access$7600(this.manager, this.manager.iadADList, 7);
                } else if (ADManager.access$7700(this.manager, this.manager.iadADList, 7, 2) != null) {
                    mtgIAD = ADManager.access$7700(this.manager, this.manager.iadADList, 7, 2);

                }
                // A type 2 pick shows the video and drops the handler, so ADManager$59 builds a
                // new one on the next load.
                if (mtgIAD != null && mtgIAD.getAdType() == 2 && AdConfig.mtgIvadEnabled && !AdConfig.mtgIvadTimeOut) {
                    AdLog.logDebug("MTG  showIVAD");
                    this.manager.mtgIvHandler.show();
                    this.manager.mtgIvHandler = null;
                    break;
                }
                // Otherwise the image interstitial is tried whatever the pick's type. The field is
                // cleared after show so the same ad is not shown again.
                if (AdConfig.mtgIadEnabled && !AdConfig.mtgIadTimeOut) {
                    AdLog.logDebug("MTG  showIAD");
                    this.manager.mtgInterstitialAd.show();
                    this.manager.mtgInterstitialAd = null;
                }
                break;
            case "TT":
                AdLog.logDebug("TT  showIAD");
                this.manager.ttInteractionAd.showInteractionAd(ADManager.activity);
                // Cleared after show, so a new TT ad must be loaded before the next show.
                this.manager.ttInteractionAd = null;
                break;
            default:
                break;
        }
    }
}
