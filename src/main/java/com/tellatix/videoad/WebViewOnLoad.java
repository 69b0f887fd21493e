/*
 * One boolean reports both outcomes, and no error detail is passed on.
 */
package com.tellatix.videoad;

/** Page load finished (true) or failed (false). */
public interface WebViewOnLoad {
    void onLoad(boolean success);
}
