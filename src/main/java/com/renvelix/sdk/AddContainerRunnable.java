/*
 * Attaches the manager's interstitialAdView to ADManager.activity on top of its existing content,
 * full width, content height and centred.
 */
package com.renvelix.sdk;

import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * 将广告容器加到Activity上
 */
class AddContainerRunnable implements Runnable {

    final AdContainerTask task;

    AddContainerRunnable(AdContainerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        fl.gravity = Gravity.CENTER;
        // Run it once per view: Android throws IllegalStateException when a view that already has
        // a parent is added again.
        ADManager.activity.addContentView(task.manager.interstitialAdView, fl);
    }
}
