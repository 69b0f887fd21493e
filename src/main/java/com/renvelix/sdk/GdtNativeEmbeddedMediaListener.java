/*
 * Video callbacks for a GDT template embedded ad. GdtNativeEmbeddedListener attaches it only to
 * pattern type 2 views before render. Every method only logs the event name. No state changes and
 * no reports are made, so video failures never trigger the eadADList fallback.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

class GdtNativeEmbeddedMediaListener implements NativeExpressMediaListener {
	/**
	 * Kept from construction, but no callback reads it.
	 */
	final GdtNativeEmbeddedListener listener;

	GdtNativeEmbeddedMediaListener(GdtNativeEmbeddedListener listener) {
		this.listener = listener;
	}

	public void onVideoCached(NativeExpressADView nativeExpressADView) {
		AdLog.logDebug("GdtNativeEmbeddedAD onVideoCached");
	}

	public void onVideoComplete(NativeExpressADView nativeExpressADView) {
		AdLog.logDebug("GdtNativeEmbeddedAD onVideoComplete");
	}

	public void onVideoError(NativeExpressADView nativeExpressADView,
			AdError adError) {
		// The error code and message are not logged, only the event.
		AdLog.logDebug("GdtNativeEmbeddedAD onVideoError");
	}

	public void onVideoInit(NativeExpressADView nativeExpressADView) {
		AdLog.logDebug("GdtNativeEmbeddedAD onVideoInit");
	}

	public void onVideoLoading(NativeExpressADView nativeExpressADView) {
		AdLog.logDebug("GdtNativeEmbeddedAD onVideoLoading");
	}

	public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
		AdLog.logDebug("GdtNativeEmbeddedAD onVideoPageClose");
	}

	public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
		AdLog.logDebug("GdtNativeEmbeddedAD onVideoPageOpen");
	}

	public void onVideoPause(NativeExpressADView nativeExpressADView) {
		AdLog.logDebug("GdtNativeEmbeddedAD onVideoPause");
	}

	/**
	 * The duration argument is ignored.
	 */
	public void onVideoReady(NativeExpressADView nativeExpressADView, long l1) {
		AdLog.logDebug("GdtNativeEmbeddedAD onVideoReady");
	}

	public void onVideoStart(NativeExpressADView nativeExpressADView) {
		AdLog.logDebug("GdtNativeEmbeddedAD onVideoStart");
	}
}
