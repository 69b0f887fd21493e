/*
 * The value reaches onValue through an unchecked cast, so a mismatched T fails only where the
 * value is used.
 */
package com.tellatix.videoad;

/**
 * Receives the value a page's JS handler returned to {@link com.tellatix.videoad.Views.DWebView#callHandler}.
 */
public interface OnReturnValue<T> {
    void onValue(T retValue);
}
