/*
 * Closes the popup of a native interstitial when its close button is tapped. Only the window is
 * dismissed, and nothing is reported to the interstitial view.
 */
package com.renvelix.sdk.layout;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Close button of a TTNativeInterstitialView: dismisses the popup window that shows it.
 */
class CloseButtonClickListener implements View.OnClickListener {
    final TTNativeInterstitialView interstitialView;
    final PopupWindow window;

    CloseButtonClickListener(TTNativeInterstitialView interstitialView, PopupWindow window) {
        this.interstitialView = interstitialView;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        window.dismiss();
    }
}
