/*
 * Stand-in for the OneWay ad SDK's mobi.oneway.export.Ad.OWSplashAd: with a placement id (or, for
 * the static show, a configured publish id) it puts the placeholder "OW splash" into the container,
 * reports ready and shown, and finishes after a short fixed delay; a click reaches onAdClick.
 * Without an id it answers onSdkError. All callbacks on the main thread.
 */
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;
import standin.AdPlaceholder;

public class OWSplashAd {
    private static final long SHOW_MILLIS = 3000L;

    private final Activity activity;
    private final String placementId;
    private final OWSplashAdListener listener;

    public OWSplashAd(Activity activity, String placementId, OWSplashAdListener listener) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void show(Activity activity, FrameLayout container, OWSplashAdListener listener, long timeout) {
        new OWSplashAd(activity, OnewaySdk.publishId, listener).show(container);
    }

    public void show(final FrameLayout container) {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (!AdPlaceholder.hasId(placementId)) {
                    listener.onSdkError(OnewaySdkError.INITIALIZE_FAILED, "placement id is empty");
                    return;
                }
                final View view = AdPlaceholder.create(activity, "OW", "splash", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                });
                container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdReady();
                listener.onAdShow();
                AdPlaceholder.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(view);
                        listener.onAdFinish(OnewayAdCloseType.COMPLETED, "finished");
                    }
                }, SHOW_MILLIS);
            }
        });
    }
}
