/*
 * Runnable that sets the given MediaView to VISIBLE. Android allows view changes only on the
 * thread that created the view, so it must run there.
 */
package com.renvelix.sdk;

import android.view.View;

import com.qq.e.ads.nativ.MediaView;

/**
 * 显示MediaView
 */
class ShowMediaViewRunnable implements Runnable {

    final AdContainerTask task;
    final MediaView view;

    ShowMediaViewRunnable(AdContainerTask task, MediaView view) {
        this.task = task;
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
    }
}
