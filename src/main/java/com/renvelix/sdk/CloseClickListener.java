/*
 * Click handler that hides the manager's interstitialAdView with GONE, so it takes no layout
 * space; the view stays attached and can be shown again.
 */
package com.renvelix.sdk;

import android.view.View;

/**
 * 广告关闭监听
 */
class CloseClickListener implements View.OnClickListener {

    final AdContainerTask task;

    CloseClickListener(AdContainerTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.manager.interstitialAdView.setVisibility(View.GONE);
    }
}
