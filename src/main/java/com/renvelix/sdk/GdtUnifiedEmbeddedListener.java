/*
 * Loads results for a GDT self-rendered embedded ad and builds its UI. On load the first ad is
 * stored in gdtEmbeddedAdData and bound to a layout inflated once and kept on the manager as
 * embeddedAdView, mediaView, animView, embeddedTextView, nativeAdContainer and aQuery. The view is
 * then added to embeddedContainer unless the slot is closed. On no ad the source is disabled and
 * embeddedAd is handed the next ready entry of eadADList. GdtUnifiedEmbeddedEventListener calls
 * back into setButtonText when the app status changes.
 */
package com.renvelix.sdk;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.log.DrawableUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener for a GDT self-rendered embedded ad. On load it binds the first ad to one shared layout
 * and shows it in embeddedContainer. On no ad it falls through to the next entry of eadADList.
 */
class GdtUnifiedEmbeddedListener implements NativeADUnifiedListener {
    /**
     * Owns every view and flag this listener reads and writes.
     */
    final ADManager manager;
    /**
     * The ad entry passed to every report for this load.
     */
    final AdInfoData ad;

    GdtUnifiedEmbeddedListener(ADManager manager, AdInfoData ad) {
        this.manager = manager;
        this.ad = ad;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        AdLog.logDebug("GdtNativeUnifiedEmbeddedAD onADLoaded list = " + list);
        // A null or empty list is ignored. Nothing is reported, the timeout flag stays set and no
        // next ad is tried.
        if (list != null && list.size() > 0) {
            AdLog.logDebug("GdtNativeUnifiedEmbeddedAD onADLoaded");
            if (this.manager.embeddedListener != null) {
                this.manager.embeddedListener.onAdLoad();
            }
            // Cleared before reporting so the pending timeout check does not also report one.
            AdConfig.gdtUnifiedEmbeddedLoading = false;
            this.manager.reportAdError(1, this.ad, "GDT自渲染内嵌广告加载成功");
            // Only the first ad is used. The data is stored on the manager before binding so that
            // other code can reach the current ad.
            this.manager.gdtEmbeddedAdData = list.get(0);
            bindAdToView(this.manager.gdtEmbeddedAdData);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        AdLog.logError("GdtNativeUnifiedEmbeddedAD onNoAD:" + error.getErrorCode() + "," + error.getErrorMsg());
        if (this.manager.embeddedListener != null) {
            this.manager.embeddedListener.onError(error.getErrorCode(), error.getErrorMsg());
        }
        this.manager.reportAdError(0, this.ad, "GDT自渲染内嵌广告加载失败");
        // The source is disabled before selecting so that fallback moves past GDT self-rendered
        // ads.
        AdConfig.gdtUnifiedEmbeddedEnabled = false;
        this.manager.embeddedAd(this.manager.selectFirstReadyAd(this.manager.eadADList));
    }

    /**
     * Must run before renderAdUi and binding, because it creates the views those steps use.
     */
    private void initView() {
        // The layout and its child views are inflated once and reused for every later ad. The
        // background animation and button visibility are still reapplied on every call.
        if (this.manager.embeddedAdView == null) {
            this.manager.embeddedAdView = View.inflate(ADManager.activity, R.layout.activity_native_unified_ad_simple, null);
            this.manager.mediaView = this.manager.embeddedAdView.findViewById(R.id.gdt_media_view);
            this.manager.mediaView.setBackgroundColor(Color.TRANSPARENT);
            this.manager.animView = this.manager.embeddedAdView.findViewById(R.id.animView);
            this.manager.embeddedTextView = this.manager.embeddedAdView.findViewById(R.id.btn_download);
            this.manager.nativeAdContainer = this.manager.embeddedAdView.findViewById(R.id.native_ad_container);
            // AQuery is rooted at the root view so that renderAdUi can find the title and
            // description by id.
            this.manager.aQuery = new AQuery(this.manager.embeddedAdView.findViewById(R.id.root));
        }
        // The cast requires getAdBackground to return an AnimationDrawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) DrawableUtil.getAdBackground(ADManager.activity);
        this.manager.animView.setBackground(animationDrawable);
        animationDrawable.start();
        // The button is shown only when unifiedOnly is set. Otherwise it stays hidden even though
        // it is still bound and labelled.
        if (!this.manager.unifiedOnly) {
            this.manager.embeddedTextView.setVisibility(View.GONE);
        } else {
            this.manager.embeddedTextView.setVisibility(View.VISIBLE);
        }
    }

    private void renderAdUi(NativeUnifiedADData nativeUnifiedADData) {
        AdLog.logDebug("GdtNativeUnifiedEmbeddedAD renderAdUi");
        int adPatternType = nativeUnifiedADData.getAdPatternType();
        // Title and description are set only for pattern types 1 and 2. Other types leave these
        // text views unchanged here.
        if (adPatternType == 1 || adPatternType == 2) {
            AdLog.logDebug("GdtNativeUnifiedEmbeddedAD-> NATIVE_2IMAGE_2TEXT or NATIVE_VIDEO");
            this.manager.aQuery.id(R.id.text_title).text(nativeUnifiedADData.getTitle());
            this.manager.aQuery.id(R.id.text_desc).text(nativeUnifiedADData.getDesc());
        }
    }

    /**
     * Order matters: views are made ready and filled, then handed to the ad, and only then shown
     * in the container.
     */
    private void bindAdToView(NativeUnifiedADData ad) {
        initView();
        renderAdUi(ad);
        // These views are handed to the ad as its clickable views. The download button is also
        // bound as a CTA view below.
        List<View> clickableViews = new ArrayList();
        clickableViews.add(this.manager.embeddedTextView);
        clickableViews.add(this.manager.embeddedAdView.findViewById(R.id.text_title));
        clickableViews.add(this.manager.embeddedAdView.findViewById(R.id.text_desc));
        clickableViews.add(this.manager.mediaView);
        // The ad's click handling covers the listed views inside nativeAdContainer.
        ad.bindAdToView(ADManager.activity, this.manager.nativeAdContainer, null, clickableViews);
        // Pattern type 2 is video. The options ask for muted autoplay without a progress bar or
        // user control. The unmute call then runs after bindMediaView.
        if (ad.getAdPatternType() == 2) {
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(true);
            builder.setNeedCoverImage(true);
            builder.setNeedProgressBar(false);
            builder.setEnableDetailPage(true);
            builder.setEnableUserControl(false);
            ad.bindMediaView(this.manager.mediaView, builder.build(), new GdtUnifiedEmbeddedMediaListener(this));
            // Mute is turned off after binding, so the video starts muted per the options and is
            // then unmuted.
            ad.setVideoMute(false);
        }
        // A new event listener is set on each bind and holds this ad's data for later relabels.
        ad.setNativeAdEventListener(new GdtUnifiedEmbeddedEventListener(this, ad));
        // The status label is set first. A non-empty CTA text from the ad then replaces it.
        setButtonText(this.manager.embeddedTextView, ad);
        List<View> ctaViews = new ArrayList();
        ctaViews.add(this.manager.embeddedTextView);
        // Binding the CTA views after labelling lets the SDK handle clicks on the button as a call
        // to action.
        ad.bindCTAViews(ctaViews);
        String ctaText = ad.getCTAText();
        if (!TextUtils.isEmpty(ctaText)) {
            this.manager.embeddedTextView.setText(ctaText);
        }
        // Reset on each bind so that the shared views stay transparent.
        this.manager.mediaView.setBackgroundColor(Color.TRANSPARENT);
        this.manager.nativeAdContainer.setBackgroundColor(Color.TRANSPARENT);
        // Any earlier embedded view is removed even when isCloseEmbeddedAD keeps this one out.
        // onAdShow fires only when the view is actually added.
        this.manager.embeddedContainer.removeAllViews();
        AdLog.logDebug("EAdContainer.addView(inflate) isCloseEmbeddedAD = " + this.manager.embeddedClosed);
        if (!this.manager.embeddedClosed) {
            if (this.manager.embeddedListener != null) {
                this.manager.embeddedListener.onAdShow();
            }
            this.manager.embeddedContainer.addView(this.manager.embeddedAdView);
        }
        // The source's show counter grows even when the view was not added.
        AdConfig.gdtUnifiedEmbeddedTimes++;
    }

    /**
     * Maps app status codes to a button label. Non-app ads and unlisted codes get the browse
     * label. Code 4 shows download progress, e.g. progress 37 gives "37%".
     */
    final void setButtonText(TextView textView, NativeUnifiedADData nativeUnifiedADData) {
        if (!nativeUnifiedADData.isAppAd()) {
            textView.setText("浏 览");
            return;
        }
        // Example: status 1 gives the launch label, and status 16 gives the failed-download retry
        // label. Each case returns at once.
        switch (nativeUnifiedADData.getAppStatus()) {
            case 0:
                textView.setText("下 载");
                return;
            case 1:
                textView.setText("启 动");
                return;
            case 2:
                textView.setText("更 新");
                return;
            case 4:
                textView.setText(nativeUnifiedADData.getProgress() + "%");
                return;
            case 8:
                textView.setText("安 装");
                return;
            case 16:
                textView.setText("下载失败，重新下载");
                return;
            default:
                textView.setText("浏 览");
                return;
        }
    }
}
