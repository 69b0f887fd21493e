/*
 * onResult receives the reply text; onError carries no cause, so callers cannot tell failures
 * apart.
 */
package com.tellatix.videoad;

/** Result of an init/info request. */
public interface LoadPayInfoListener {
    void onResult(String result);

    void onError();
}
