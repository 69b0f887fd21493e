/*
 * Lays out a native banner ad. The ad's first valid image fills the whole view, a top row holds
 * the title and an action label, and the ad description sits on a bottom-aligned row. The action
 * label's text and visibility follow the ad's interaction type, and for download ads the download
 * listener rewrites the label as the download progresses. Finally, the whole view is registered as
 * the click area and the action label as the creative view.
 */
package com.renvelix.sdk.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.renvelix.sdk.log.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TtNativeBannerView extends RelativeLayout {
    /**
     * Field initializers run before the constructor body, so this listener exists before initView
     * creates actionButton. The listener reads actionButton through the package-private field and
     * checks it for null.
     */
    private final TTAppDownloadListener downloadListener = new TtNativeBannerDownloadListener(this);
    TextView actionButton;

    public TtNativeBannerView(Context context, TTNativeAd tnAd) {
        super(context);
        initView(context, tnAd);
    }

    private void initView(Context context, TTNativeAd tnAd) {
        this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView bgImageView = new ImageView(context);
        bgImageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bgImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // With no valid first image, the background view is still added and simply stays empty.
        if (tnAd.getImageList() != null && !tnAd.getImageList().isEmpty()) {
            TTImage image = tnAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                Glide.with(context).load(image.getImageUrl()).into(bgImageView);
            }
        }
        this.addView(bgImageView);

        LinearLayout adView = new LinearLayout(context);
        adView.setOrientation(LinearLayout.HORIZONTAL);
        adView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.addView(adView);

        TextView title = new TextView(context);
        // Zero width with weights 3 and 1 splits the row's free space, so 400 free pixels give 300
        // to the title and 100 to the action label.
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3);
        titleLayoutParams.setMargins(DensityUtil.dpToPx(context, 10), 0, 0, 0);
        title.setLayoutParams(titleLayoutParams);
        title.setText(tnAd.getTitle());
        title.setTextColor(Color.GRAY);

        adView.addView(title);
        actionButton = new TextView(context);
        actionButton.setClickable(true);
        actionButton.setBackgroundColor(Color.TRANSPARENT);
        actionButton.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1);
        actionButton.setLayoutParams(params);
        // Download-type ads get no text here; their label stays empty until the download
        // listener's first callback. Any type not matched hides the label.
        switch (tnAd.getInteractionType()) {
            case 2:
            case 3:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("查看详情");
                break;
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                actionButton.setVisibility(View.VISIBLE);
                tnAd.setDownloadListener(downloadListener);
                break;
            case 5:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("立即拨打");
                break;
            default:
                actionButton.setVisibility(View.GONE);
                break;
        }

        adView.addView(actionButton);
        LinearLayout tipView = new LinearLayout(context);
        tipView.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams tipLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Aligned to the parent's bottom, while the title row has no rule and sits at the top, so
        // the two rows stay apart over the image.
        tipLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.addView(tipView, tipLayoutParams);
        TextView tip = new TextView(context);
        LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bottomLayoutParams.gravity = Gravity.BOTTOM;
        tip.setLayoutParams(bottomLayoutParams);
        tip.setText(tnAd.getDescription());
        tipView.addView(tip);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(this);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(actionButton);
        tnAd.registerViewForInteraction(this, clickViews, creativeViews, null, new TtNativeBannerListener(this));

    }
}
