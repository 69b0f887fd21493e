/*
 * Stand-in for the Mintegral (MTG) ad SDK's com.mintegral.msdk.out.MTGBannerView: a real view that,
 * on load with a unit id, shows the stand-in placeholder "MTG banner" in itself; a click on it
 * reaches onClick. Refresh time and close button are stored only.
 */
package com.mintegral.msdk.out;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import standin.AdPlaceholder;

public class MTGBannerView extends FrameLayout {
    private String unitId;
    private BannerSize size;
    private boolean allowShowCloseBtn;
    private int refreshTime;
    private BannerAdListener listener;

    public MTGBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String unitId) {
        this.size = size;
        this.unitId = unitId;
    }

    public void setAllowShowCloseBtn(boolean allow) {
        this.allowShowCloseBtn = allow;
    }

    /**
     * The Mintegral banner reloads itself at this interval, but here the value is never read.
     */
    public void setRefreshTime(int seconds) {
        this.refreshTime = seconds;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!AdPlaceholder.hasId(unitId)) {
                    listener.onLoadFailed("unit id is empty");
                    return;
                }
                removeAllViews();
                addView(AdPlaceholder.create(getContext(), "MTG", "banner", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick();
                        }
                    }
                }), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                listener.onLoadSuccessed();
                listener.onLogImpression();
            }
        });
    }

    public void release() {
        removeAllViews();
        listener = null;
    }
}
