/*
 * Records each InteractionAdListener callback as a short word in one list, so tests can compare
 * the order of load, show, click, dismiss, noAD and error; onError drops its code and message.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.interfaces.InteractionAdListener;

import java.util.ArrayList;
import java.util.List;

/** An interstitial listener that writes down what it hears, in order. */
class HeardInteraction implements InteractionAdListener {
    final List<String> heard = new ArrayList<>();

    public void onInteractionAdLoad() { heard.add("load"); }
    public void onError(int code, String message) { heard.add("error"); }
    public void onNoAD() { heard.add("noAD"); }
    public void onInteractionAdShow() { heard.add("show"); }
    public void onInteractionAdClick() { heard.add("click"); }
    public void onInteractionAdDismiss() { heard.add("dismiss"); }
}
