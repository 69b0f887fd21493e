/*
 * Stand-in for the TA (Tuia) video ad SDK's com.qs.magic.sdk.listener.MagicVideoListener.
 */
package com.qs.magic.sdk.listener;

import com.lzy.okgo.model.Response;

public interface MagicVideoListener {
    void onMagicRequestAd();

    void onMagicAdSuccessed();

    void onMagicAdEmpty();

    void onMagicAdFailed(Response<String> response);

    void onMagicAdShow();

    void onMagicRewarded(String msg);

    void onMagicAdClose(String msg);
}
