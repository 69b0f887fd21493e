package com.renvelix.sdk;

import com.baidu.mobads.AdView;
import com.renvelix.sdk.entity.AdInfoData;

/**
 * Creates a BD banner view and puts it into the container, replacing any previous ad.
 */
class ADManager$32
        implements Runnable
{
    final ADManager manager;
    final AdInfoData adEntity;

    ADManager$32(ADManager manager, AdInfoData adEntity)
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
        AdView localAdView = new AdView(ADManager.activity, adEntity.getAdPosId());
        localAdView.setListener(new ADManager$32$1(this));
        manager.bannerLayout.removeAllViews();
        manager.bannerLayout.addView(localAdView);
    }
}
