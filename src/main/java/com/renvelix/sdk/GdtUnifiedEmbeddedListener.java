package com.renvelix.sdk;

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
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener for a GDT self-rendered embedded ad. On load it binds the first ad to one shared layout
 * and shows it in embeddedContainer. On no ad it falls through to the next entry of eadADList.
 */
class GdtUnifiedEmbeddedListener implements NativeADUnifiedListener {
    final ADManager this$0;
    final AdInfoData val$ad;

    GdtUnifiedEmbeddedListener(ADManager aDManager, AdInfoData adInfoData) {
        this.this$0 = aDManager;
        this.val$ad = adInfoData;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        AdLog.logDebug("GdtNativeUnifiedEmbeddedAD onADLoaded list = " + list);
        // A null or empty list is ignored. Nothing is reported, the timeout flag stays set and no
        // next ad is tried.
        if (list != null && list.size() > 0) {
            AdLog.logDebug("GdtNativeUnifiedEmbeddedAD onADLoaded");
            if (this.this$0.embeddedListener != null) {
                this.this$0.embeddedListener.onAdLoad();
            }
            // Cleared before reporting so the pending timeout check does not also report one.
            AdConfig.gdtUnifiedEmbeddedLoading = false;
            this.this$0.reportAdError(1, this.val$ad, "GDT自渲染内嵌广告加载成功");
            this.this$0.gdtEmbeddedAdData = list.get(0);
            bindAdToView(this.this$0.gdtEmbeddedAdData);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        AdLog.logError("GdtNativeUnifiedEmbeddedAD onNoAD:" + error.getErrorCode() + "," + error.getErrorMsg());
        if (this.this$0.embeddedListener != null) {
            this.this$0.embeddedListener.onError(error.getErrorCode(), error.getErrorMsg());
        }
        this.this$0.reportAdError(0, this.val$ad, "GDT自渲染内嵌广告加载失败");
        AdConfig.gdtUnifiedEmbeddedEnabled = false;
        this.this$0.embeddedAd(this.this$0.selectFirstReadyAd(this.this$0.eadADList));
    }

    private void initView() {
        // The layout and its child views are inflated once and reused for every later ad. The
        // background animation and button visibility are still reapplied on every call.
        if (this.this$0.embeddedAdView == null) {
            this.this$0.embeddedAdView = View.inflate(ADManager.activity, R.layout.activity_native_unified_ad_simple, null);
            this.this$0.mediaView = (MediaView) this.this$0.embeddedAdView.findViewById(R.id.gdt_media_view);
            this.this$0.mediaView.setBackgroundColor(0);
            this.this$0.animView = this.this$0.embeddedAdView.findViewById(R.id.animView);
            this.this$0.embeddedTextView = (TextView) this.this$0.embeddedAdView.findViewById(R.id.btn_download);
            this.this$0.nativeAdContainer = (NativeAdContainer) this.this$0.embeddedAdView.findViewById(R.id.native_ad_container);
            this.this$0.aQuery = new AQuery(this.this$0.embeddedAdView.findViewById(R.id.root));
        }
        // The cast requires getAdBackground to return an AnimationDrawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) DrawableUtil.getAdBackground(ADManager.activity);
        this.this$0.animView.setBackground(animationDrawable);
        animationDrawable.start();
        if (!this.this$0.unifiedOnly) {
            // 8 and 0 are View.GONE and View.VISIBLE.
            this.this$0.embeddedTextView.setVisibility(8);
        } else {
            this.this$0.embeddedTextView.setVisibility(0);
        }
    }

    private void renderAdUi(NativeUnifiedADData nativeUnifiedADData) {
        AdLog.logDebug("GdtNativeUnifiedEmbeddedAD renderAdUi");
        int adPatternType = nativeUnifiedADData.getAdPatternType();
        // Title and description are set only for pattern types 1 and 2. Other types leave these
        // text views unchanged here.
        if (adPatternType == 1 || adPatternType == 2) {
            AdLog.logDebug("GdtNativeUnifiedEmbeddedAD-> NATIVE_2IMAGE_2TEXT or NATIVE_VIDEO");
            ((AQuery) this.this$0.aQuery.id(R.id.text_title)).text(nativeUnifiedADData.getTitle());
            ((AQuery) this.this$0.aQuery.id(R.id.text_desc)).text(nativeUnifiedADData.getDesc());
        }
    }

    private void bindAdToView(NativeUnifiedADData ad) {
        initView();
        renderAdUi(ad);
        // These views are handed to the ad as its clickable views. The download button is also
        // bound as a CTA view below.
        List<View> arrayList = new ArrayList();
        arrayList.add(this.this$0.embeddedTextView);
        arrayList.add(this.this$0.embeddedAdView.findViewById(R.id.text_title));
        arrayList.add(this.this$0.embeddedAdView.findViewById(R.id.text_desc));
        arrayList.add(this.this$0.mediaView);
        ad.bindAdToView(ADManager.activity, this.this$0.nativeAdContainer, null, arrayList);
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
            ad.bindMediaView(this.this$0.mediaView, builder.build(), new GdtUnifiedEmbeddedMediaListener(this));
            ad.setVideoMute(false);
        }
        ad.setNativeAdEventListener(new GdtUnifiedEmbeddedEventListener(this, ad));
        // The status label is set first. A non-empty CTA text from the ad then replaces it.
        setButtonText(this.this$0.embeddedTextView, ad);
        List<View> arrayList2 = new ArrayList();
        arrayList2.add(this.this$0.embeddedTextView);
        ad.bindCTAViews(arrayList2);
        String cTAText = ad.getCTAText();
        if (!TextUtils.isEmpty(cTAText)) {
            this.this$0.embeddedTextView.setText(cTAText);
        }
        this.this$0.mediaView.setBackgroundColor(0);
        this.this$0.nativeAdContainer.setBackgroundColor(0);
        // Any earlier embedded view is removed even when isCloseEmbeddedAD keeps this one out.
        // onAdShow fires only when the view is actually added.
        this.this$0.embeddedContainer.removeAllViews();
        AdLog.logDebug("EAdContainer.addView(inflate) isCloseEmbeddedAD = " + this.this$0.embeddedClosed);
        if (!this.this$0.embeddedClosed) {
            if (this.this$0.embeddedListener != null) {
                this.this$0.embeddedListener.onAdShow();
            }
            this.this$0.embeddedContainer.addView(this.this$0.embeddedAdView);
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
