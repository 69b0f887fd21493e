/*
 * Builds a BD banner for one ad entity and gives it a BaiduBannerListener that reports back
 * through the manager. Views in manager.bannerLayout are removed before the new one is added, so
 * afterwards the layout holds only this banner. The task adds views, so it needs the UI thread.
 */
package com.renvelix.sdk;

import com.baidu.mobads.AdView;
import com.renvelix.sdk.entity.AdInfoData;

/**
 * Creates a BD banner view and puts it into the container, replacing any previous ad.
 */
class BaiduBannerLoadTask
        implements Runnable
{
    final ADManager manager;
    final AdInfoData adEntity;

    BaiduBannerLoadTask(ADManager manager, AdInfoData adEntity)
    {
        this.manager = manager;
        this.adEntity = adEntity;
    }

    @Override
    public void run()
    {
        // The app id is registered on the static AdView before the view is built with the position
        // id.
        AdView.setAppSid(ADManager.activity, adEntity.getAdAppId());
        AdView adView = new AdView(ADManager.activity, adEntity.getAdPosId());
        adView.setListener(new BaiduBannerListener(this));
        manager.bannerLayout.removeAllViews();
        manager.bannerLayout.addView(adView);
    }
}
