/*
 * Shows one interstitial from the platform named by AdConfig.interstitialAdSource, using the
 * handlers and the iadADList kept on the manager. For OW and MTG it first picks which list entry
 * to honour. It then checks that entry's sub-type together with the availability and loading flags
 * in AdConfig before showing anything. When nothing can be shown, the OW branch falls back to the
 * manager's showInterstitial with the first ready ad, while the MTG branch just ends. TT and MTG
 * handlers are cleared after a show, so a new load has to come before the next show of that kind.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.log.AdSelector;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.Ad.OWInterstitialImageAd;

/**
 * Shows the interstitial of the platform named in AdConfig.interstitialAdSource. Any other name does
 * nothing.
 */
class InterstitialShowTask implements Runnable {
    /**
     * Supplies the SDK handlers, iadADList and the lookup helpers. All state read in this task
     * lives either on the manager or in AdConfig.
     */
    final ADManager manager;

    InterstitialShowTask(ADManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // interstitialAdSource must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (AdConfig.interstitialAdSource) {
            case "BD":
                //百度广告
                this.manager.logIfDebug("baidu广告");
                AdLog.logDebug("BD  showIAD");
                // BD, GDT and TT are shown without consulting any flag in AdConfig, unlike OW and
                // MTG.
                this.manager.baiduInterstitial.showAd(ADManager.activity);
                break;
            case "OW":

                //Oneway广告
                AdInfoData owIAD = null;
                // When both entries exist, AdSelector.selectAdPair picks one. Otherwise whichever
                // single entry exists is used, and owIAD stays null if neither does.
                if (this.manager.findAdByTypeAndSub(this.manager.iadADList, 5, 1) != null && this.manager.findAdByTypeAndSub(this.manager.iadADList, 5, 2) != null) {
                    owIAD = AdSelector.selectAdPair(
                            this.manager.findAdByType(this.manager.iadADList, 5), this.manager.findAdByTypeAndSub(this.manager.iadADList, 5, 2));

                } else if (this.manager.findAdByTypeAndSub(this.manager.iadADList, 5, 1) != null) {
                    owIAD = this.manager.findAdByTypeAndSub(this.manager.iadADList, 5, 1);
                } else if (this.manager.findAdByTypeAndSub(this.manager.iadADList, 5, 2) != null) {
                    owIAD = this.manager.findAdByTypeAndSub(this.manager.iadADList, 5, 2);

                }
                // Sub-type 1 goes to the image ad and sub-type 2 to the video ad. Each is shown only when
                // enabled, not timed out and reported ready by the SDK.
                if (owIAD != null && owIAD.getSubType() == 1 && AdConfig.owInterstitialAvailable && !AdConfig.owInterstitialLoading
                        && OWInterstitialImageAd.isReady()) {
                    AdLog.logDebug("OW  showIAD");
                    // Reached only with sub-type 1, owInterstitialAvailable true,
                    // owInterstitialLoading false and isReady true. For example, an image ad that
                    // is ready while the loading flag is still set is skipped.
                    OWInterstitialImageAd.show(ADManager.activity);
                    break;
                } else if (owIAD != null && owIAD.getSubType() == 2 && AdConfig.owInterstitialVideoAvailable && !AdConfig.owInterstitialVideoLoading
                        && OWInterstitialAd.isReady()) {
                    AdLog.logDebug("OW  showIVAD");
                    OWInterstitialAd.show(ADManager.activity);
                    break;

                } else {
                    // Anything else, including a null pick or an ad that is not ready, moves on to
                    // the next ad of iadADList.
                    this.manager.showInterstitial(this.manager.selectFirstReadyAd(this.manager.iadADList));
                    break;
                }
            // Reached only through its own label, because every OW path ends in a break.
            case "GDT":
                AdLog.logDebug("GDT  showIAD");
                this.manager.unifiedInterstitial.show();
                break;
            case "MTG":
                //Mintegral广告
                AdInfoData mtgIAD = null;
                // Same pick rule as for OW, with 7 in place of 5.
                if (this.manager.findAdByType(this.manager.iadADList, 7) != null && this.manager.findAdByTypeAndSub(this.manager.iadADList, 7, 2) != null) {
                    mtgIAD = AdSelector.selectAdPair(
                            this.manager.findAdByType(this.manager.iadADList, 7), this.manager.findAdByTypeAndSub(this.manager.iadADList, 7, 2));

                } else if (this.manager.findAdByType(this.manager.iadADList, 7) != null) {
                    mtgIAD = this.manager.findAdByType(this.manager.iadADList, 7);
                } else if (this.manager.findAdByTypeAndSub(this.manager.iadADList, 7, 2) != null) {
                    mtgIAD = this.manager.findAdByTypeAndSub(this.manager.iadADList, 7, 2);

                }
                // A sub-type 2 pick shows the video and drops the handler, so MtgInterstitialVideoLoadTask builds a
                // new one on the next load. A dropped handler is not shown.
                if (mtgIAD != null && mtgIAD.getSubType() == 2 && this.manager.mtgInterstitialVideo != null && AdConfig.mtgInterstitialVideoAvailable && !AdConfig.mtgInterstitialVideoLoading) {
                    AdLog.logDebug("MTG  showIVAD");
                    this.manager.mtgInterstitialVideo.show();
                    this.manager.mtgInterstitialVideo = null;
                    break;
                }
                // Otherwise the image interstitial is tried whatever the pick's type. The field is
                // cleared after show so the same ad is not shown again.
                if (this.manager.mtgInterstitial != null && AdConfig.mtgInterstitialAvailable && !AdConfig.mtgInterstitialLoading) {
                    AdLog.logDebug("MTG  showIAD");
                    this.manager.mtgInterstitial.show();
                    this.manager.mtgInterstitial = null;
                }
                // When neither MTG handler qualifies, the case ends with no fallback, unlike OW.
                break;
            case "TT":
                AdLog.logDebug("TT  showIAD");
                this.manager.ttInteraction.showInteractionAd(ADManager.activity);
                // Cleared after show, so a new TT ad must be loaded before the next show.
                this.manager.ttInteraction = null;
                break;
            default:
                break;
        }
    }
}
