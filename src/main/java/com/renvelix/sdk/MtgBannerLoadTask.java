/*
 * Creates the MTG banner view, stores it in manager.mtgBanner and configures its size, close
 * button, refresh and listener. It then starts the load and places the view as the only child of
 * manager.bannerLayout.
 */
package com.renvelix.sdk;

import android.widget.FrameLayout;

import com.renvelix.sdk.entity.AdInfoData;
import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.MTGBannerView;

/**
 * Builds an MTG banner view from the container's measured size and swaps it into the container.
 */
class MtgBannerLoadTask
        implements Runnable
{
    final ADManager manager;
    final AdInfoData adEntity;

    MtgBannerLoadTask(ADManager manager, AdInfoData adEntity)
    {
        this.manager = manager;
        this.adEntity = adEntity;
    }

    @Override
    public void run()
    {
        // Any earlier view in mtgBanner is overwritten here. MtgBannerReleaseTask acts on whatever
        // this field holds at the time it runs.
        manager.mtgBanner = new MTGBannerView(ADManager.activity);
        // The size comes from the container's measured height and width, so the container must
        // already be laid out.
        manager.mtgBanner.init(new BannerSize(BannerSize.SMART_TYPE, manager.bannerLayout.getMeasuredHeight(), manager.bannerLayout.getMeasuredWidth()), adEntity.getAdPosId());
        manager.mtgBanner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        manager.mtgBanner.setAllowShowCloseBtn(true);
        // Refresh interval passed to the SDK. Each refresh fires the listener's load callbacks
        // again, which is why the counters there grow per refresh.
        manager.mtgBanner.setRefreshTime(10);
        // A new listener is made per run, so its first-load flag starts fresh for this view.
        manager.mtgBanner.setBannerAdListener(new MtgBannerListener(this));
        manager.mtgBanner.load();
        // Loading starts before the view is attached. Clearing the container keeps this banner as
        // its only child.
        manager.bannerLayout.removeAllViews();
        manager.bannerLayout.addView(manager.mtgBanner);
    }
}
