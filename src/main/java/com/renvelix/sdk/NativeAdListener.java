/*
 * Loads the unified native interstitial into a layout laid over the activity's content. On each
 * load, the first returned ad becomes ADManager.gdtInterstitialAdData, and the layout is inflated
 * and added once and reused after that. Its texts are filled, the download button is bound as the
 * click target, pattern 2 ads get the media view, and a close button is added. Closing hides the
 * layout and passes ADManager the iadADList entry found by type 2 and sub 10, and a no-ad result
 * goes to interactionListener.onError.
 */
package com.renvelix.sdk;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.log.DensityUtil;
import com.renvelix.sdk.log.DrawableUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

class NativeAdListener implements NativeADUnifiedListener {
    final ADManager adManager;
    /**
     * Set from the layout on every load and used as the container the ad is bound to.
     */
    NativeAdContainer adContainer;

    NativeAdListener(ADManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> adList) {
        AdLog.logDebug("GdtNativeUnifiedInterstitialAD onADLoaded");
        // A null or empty list does nothing: no view changes and no listener call.
        if (adList != null && adList.size() > 0) {
            this.adManager.gdtInterstitialAdData = adList.get(0);
            // Inflated on the first load only; later loads reuse the same view, so addContentView
            // is not repeated.
            if (this.adManager.interstitialAdView == null) {
                this.adManager.interstitialAdView = View.inflate(ADManager.activity, R.layout.activity_native_unified_ad_simple, null);
                // Only the attach step is posted to the UI thread; the view lookups below run at
                // once on the inflated view, attached or not.
                ADManager.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // The layout covers the whole content area.
                        ADManager.activity.addContentView(NativeAdListener.this.adManager.interstitialAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                });
            }

            if (this.adManager.interactionListener != null) {
                this.adManager.interactionListener.onInteractionAdLoad();
            }

            final MediaView mediaView = (MediaView) this.adManager.interstitialAdView.findViewById(R.id.gdt_media_view);
            RelativeLayout mediaContainer = (RelativeLayout) this.adManager.interstitialAdView.findViewById(R.id.mediaContainer);
            final TextView downloadButton = (TextView) this.adManager.interstitialAdView.findViewById(R.id.btn_download);
            this.adContainer = (NativeAdContainer) this.adManager.interstitialAdView.findViewById(R.id.native_ad_container);
            AQuery query = new AQuery(this.adManager.interstitialAdView.findViewById(R.id.root));
            // Created fresh on every load and added to mediaContainer after the ad is bound.
            final TextView close = new TextView(ADManager.activity);
            close.setClickable(true);
            // The close button is 25dp square, pinned to the parent's top and right edges.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(ADManager.activity, 25), DensityUtil.dpToPx(ADManager.activity, 25));
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            close.setLayoutParams(params);
            close.setBackground(DrawableUtil.getDrawable(ADManager.activity, R.drawable.ic_clear_black_24dp));
            close.setPadding(DensityUtil.dpToPx(ADManager.activity, 5), DensityUtil.dpToPx(ADManager.activity, -10), 0, 0);
            close.setTextColor(Color.BLACK);
            close.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // INVISIBLE hides the layout but leaves it in the content view for the next
                    // load to show again, while the close view is taken out of layout with GONE.
                    NativeAdListener.this.adManager.interstitialAdView.setVisibility(View.INVISIBLE);
                    close.setVisibility(View.GONE);
                    ADManager manager = NativeAdListener.this.adManager;
                    manager.onInterstitialClosed(manager.findAdByTypeAndSub(manager.iadADList, 2, 10));
                }
            });
            // Fills the text views before binding; renderAdUi decides which patterns get text.
            this.renderAdUi(this.adManager.gdtInterstitialAdData, query);
            List<View> clickableViews = new ArrayList<>();
            // The download button is the only view registered as clickable for the ad.
            clickableViews.add(downloadButton);
            this.adManager.gdtInterstitialAdData.bindAdToView(ADManager.activity, this.adContainer, null, clickableViews);
            // Only pattern 2 gets the media view and the video options; every pattern gets the
            // close button.
            if (this.adManager.gdtInterstitialAdData.getAdPatternType() == 2) {
                // Only the visibility change is posted; the media binding below runs right away on
                // the calling thread.
                ADManager.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        mediaView.setVisibility(View.VISIBLE);
                    }
                });
                // Builds the options for muted autoplay with a cover image, progress bar and
                // detail page and without user controls; the video is also muted on the ad data
                // before binding.
                VideoOption.Builder builder = new VideoOption.Builder();
                builder.setAutoPlayPolicy(1);
                builder.setAutoPlayMuted(true);
                builder.setNeedCoverImage(true);
                builder.setNeedProgressBar(true);
                builder.setEnableDetailPage(true);
                builder.setEnableUserControl(false);
                VideoOption option = builder.build();
                this.adManager.gdtInterstitialAdData.setVideoMute(true);
                this.adManager.gdtInterstitialAdData.bindMediaView(mediaView, option, new NativeAdVideoListener(this));
            }
            mediaContainer.addView(close);

            // Attached after binding and given the download button, so later status changes
            // relabel it.
            this.adManager.gdtInterstitialAdData.setNativeAdEventListener(new NativeAdEventHandler(this, downloadButton));
            this.updateAdAction(downloadButton, this.adManager.gdtInterstitialAdData);
            // Makes the layout visible again after a close has left it INVISIBLE.
            this.adManager.interstitialAdView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the title and description only for patterns 1 and 2; for other patterns the text views
     * keep whatever an earlier load wrote, since the layout is reused.
     */
    private void renderAdUi(NativeUnifiedADData data, AQuery query) {
        AdLog.logDebug("GdtNativeUnifiedInterstitialAD renderAdUi");
        int adPatternType = data.getAdPatternType();
        if (adPatternType == 1 || adPatternType == 2) {
            query.id(R.id.text_title).text(data.getTitle());
            query.id(R.id.text_desc).text(data.getDesc());
        }

    }

    /**
     * Passes the SDK's error code and message straight on; no loading flag, counter or report is
     * touched.
     */
    @Override
    public void onNoAD(AdError error) {
        AdLog.logError("GdtNativeUnifiedInterstitialAD onNoAD:" + error.getErrorCode() + "," + error.getErrorMsg());
        if (this.adManager.interactionListener != null) {
            this.adManager.interactionListener.onError(error.getErrorCode(), error.getErrorMsg());
        }

    }

    /**
     * Labels the button from the ad: any non-app ad gets the same label as an unlisted app status.
     * App statuses 0, 1, 2, 8 and 16 each map to a fixed label, and status 4 shows progress, so
     * getProgress 42 gives "42%".
     */
    void updateAdAction(TextView button, NativeUnifiedADData data) {
        AdLog.logDebug("GdtNativeUnifiedInterstitialAD  updateAdAction");
        AdLog.logDebug("");
        if (!data.isAppAd()) {
            button.setText("浏览");
        } else {
            switch (data.getAppStatus()) {
                case 0:
                    button.setText("下载");
                    break;
                case 1:
                    button.setText("启动");
                    break;
                case 2:
                    button.setText("更新");
                    break;
                case 4:
                    button.setText(data.getProgress() + "%");
                    break;
                case 8:
                    button.setText("安装");
                    break;
                case 16:
                    button.setText("下载失败，重新下载");
                    break;
                default:
                    button.setText("浏览");
            }
        }

    }
}
